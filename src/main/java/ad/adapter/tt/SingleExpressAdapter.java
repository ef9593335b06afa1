/*
 * Loads Pangle template (express) ads through BaseExpressAdapter and reports only the first
 * returned ad as a single response.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.List;

/**
 *  穿山甲模板Express视图处理
 *  单张列表
 */
public class SingleExpressAdapter extends BaseExpressAdapter<AdNativeExpressResponse> {

    /**
     * The base class calls this only after rejecting a null or empty list, so get(0) always has an
     * element; any further ads are dropped.
     */
    @Override
    public void onAdsLoaded(List<TTNativeExpressAd> list) {
        //只取第一条广告
        notifySuccess(new ExpressResponse(SingleExpressAdapter.this, list.get(0), adInfo));
    }

}
