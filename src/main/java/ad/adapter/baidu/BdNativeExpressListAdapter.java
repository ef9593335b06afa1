/*
 * Wraps every response of a successful Baidu feed load in a BdNativeExpressAd that shares this
 * adapter's AdInfo, and delivers them as one list through onSuccess.
 */
package ad.adapter.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.ArrayList;
import java.util.List;

public class BdNativeExpressListAdapter extends BdNativeExpressAdapter<List<AdNativeExpressResponse>> {

    @Override
    public void handleLoadedAds(List<NativeResponse> nativeResponseList) {
        List<AdNativeExpressResponse> ads = new ArrayList<>(nativeResponseList.size());
        for (NativeResponse response : nativeResponseList) {
            BdNativeExpressAd ad = new BdNativeExpressAd(BdNativeExpressListAdapter.this, response, adInfo);
            ads.add(ad);
        }
        notifySuccess(ads);
    }


}
