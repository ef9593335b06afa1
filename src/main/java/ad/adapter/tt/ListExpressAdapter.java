/*
 * Loads Pangle template (express) ads through BaseExpressAdapter and reports every returned ad,
 * wrapped one by one, as a single list.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.ArrayList;
import java.util.List;

/**
 *  穿山甲模板Express视图处理
 *  多张列表
 */
public class ListExpressAdapter extends BaseExpressAdapter<List<AdNativeExpressResponse>> {

    @Override
    public void onAdsLoaded(List<TTNativeExpressAd> list) {
        // Builds one ExpressResponse per ad, in the order the SDK returned them, and all of them
        // share the adapter's adInfo.
        ArrayList<AdNativeExpressResponse> responses = new ArrayList<>(list.size());
        for (TTNativeExpressAd ad : list) {
            responses.add(new ExpressResponse(ListExpressAdapter.this ,ad, adInfo));
        }
        notifySuccess(responses);
    }

}
