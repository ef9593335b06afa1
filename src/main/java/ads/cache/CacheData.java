/*
 * Wraps one cached ad response together with the price used to rank it and a showTime value.
 */
package ads.cache;

import com.qb.adsdk.callback.AdResponse;

public class CacheData<T extends AdResponse> {
    public T response;
    /**
     * AdCache sets this to the ECPM for bidding ads and to the floor price otherwise.
     */
    public int price;
    public long showTime;

    @Override
    public String toString() {
        return "CacheData{" +
                "adUnitId=" + response.getAdUnitId() +
                ", price=" + price +
                ", showTime=" + showTime +
                '}';
    }
}
