/*
 * Helpers for bidding adapters that build the key/value maps sent with win, loss and expected-cost
 * notifications.
 */
package ads.gdt.nativead;

import com.qb.adsdk.callback.AdResponse;

import ad.sdk.core.adapter.base.AdapterBase;

import java.util.HashMap;
import java.util.Map;

public abstract class BidNotificationAdapterBase<K extends AdResponse.AdInteractionListener, R> extends AdapterBase<K, R> {

    public Map<String, Object> buildWinLossParams(int priceEcpm, int lossReason, String secondAdnId) {
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", priceEcpm);
        // Example: a lossReason of 2 is stored as 101, and every other value passes through
        // unchanged.
        if (lossReason == 2) { // reason 2 is reported as 101
            lossReason = 101;
        }
        map.put("lossReason", lossReason);

        // secondAdnId "1" to "4" map to the same integer; any other value, including null, falls
        // back to 2.
        int adSource = 2;
        final String s = secondAdnId;
        if ("1".equals(s)) {
            adSource = 1;
        } else if ("2".equals(s)) {
            adSource = 2;
        } else if ("3".equals(s)) {
            adSource = 3;
        } else if ("4".equals(s)) {
            adSource = 4;
        }
        map.put("adnId", adSource);
        return map;
    }

    public Map<String, Object> buildExpectCostParams(int expectPrice, int dealPrice) {
        Map<String, Object> map = new HashMap<>();
        map.put("expectCostPrice", expectPrice);
        // The deal price is stored under highestLossPrice.
        map.put("highestLossPrice", dealPrice);
        return map;
    }
}
