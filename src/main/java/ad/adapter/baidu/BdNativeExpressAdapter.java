/*
 * Loads Baidu feed ads for template-style display and leaves the handling of loaded responses to
 * subclasses through handleLoadedAds. load() sends the requested width only when one is given; it
 * routes an empty result through notifyError() and SDK errors straight to the listener. Each
 * BdNativeExpressAd registers the host container with Baidu for exposure and clicks, then adds a
 * FeedNativeView filled from the response. Bidding results are forwarded to both the adapter and
 * Baidu.
 */
package ad.adapter.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;

import ad.policy.AdInfo;
import ad.sdk.core.adapter.base.AdResponseBase;
import ad.sdk.core.adapter.base.AdapterBase;
import ad.util.text.format.SpanText;

import java.util.ArrayList;
import java.util.List;

/**
 * R is the result type a subclass hands to onSuccess, such as the list built by
 * BdNativeExpressListAdapter.
 */
public abstract class BdNativeExpressAdapter<R> extends AdapterBase<AdNativeExpressResponse.AdNativeExpressInteractionListener, R> {

    /**
     * Replaced on every load() call.
     */
    public BaiduNativeManager nativeManager;

    @Override
    public void load() {
        QBAdLog.d("BdNativeExpressAdapter load unitId {}", adInfo.unitId);
        onLoadStart();
        nativeManager = new BaiduNativeManager(context, adInfo.unitId);
        // A missing param or a width of 0 sends no width, leaving sizing to Baidu; otherwise
        // param.width is truncated to int and set on the request.
        int width = adParam == null ? 0 : (int) adParam.width;
        RequestParameters.Builder requestParametersBuilder = new RequestParameters.Builder();
        if (width != 0) {
            requestParametersBuilder.setWidth(width);
        }

        RequestParameters requestParameters = requestParametersBuilder
                .downloadAppConfirmPolicy(1)
                .build();

        //控制是否只在WIFI下，才可下载信息流视频。
        nativeManager.setCacheVideoOnlyWifi(true);
        //获取广告数据
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                QBAdLog.d(SpanText
                        .begin("BdNativeExpressAdapter onNativeLoad size")
                        .append(nativeResponseList == null ? 0 : nativeResponseList.size())
                        .toString());
                // Subclasses only ever see non-null, non-empty lists; no fill is reported through
                // notifyError() with the adapter's own code.
                if (nativeResponseList != null && !nativeResponseList.isEmpty()) {
                    handleLoadedAds(nativeResponseList);
                } else {
                    notifyError(-30002, "暂无广告");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                QBAdLog.d("BdNativeExpressAdapter onError code({}) message({}) = ", errorCode, message);
                // Both failure callbacks skip the listener when none is set, so the error is then
                // only logged.
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, errorCode, message);
                }
            }

            @Override
            public void onLpClosed() {
                QBAdLog.d("BdNativeExpressAdapter onLpClosed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                QBAdLog.d("BdNativeExpressAdapter onVideoDownloadSuccess");

            }

            @Override
            public void onVideoDownloadFailed() {
                QBAdLog.d("BdNativeExpressAdapter onVideoDownloadFailed");

            }


            @Override
            public void onNoAd(int errorCode, String message) {
                QBAdLog.d("BdNativeExpressAdapter onNoAd code({}) message({}) = ", errorCode, message);
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, errorCode, message);
                }
            }
        });
    }

    /**
     * Called once per successful load with every response Baidu returned; the list subclass wraps
     * them and calls onSuccess.
     */
    public abstract void handleLoadedAds(List<NativeResponse> nativeResponseList);

    @Override
    public int getECPM() {
        // The adapter-level price is always 0; per-ad prices come from
        // BdNativeExpressAd.getECPM().
        return 0;
    }

    /**
     * Wraps one Baidu response together with the AdInfo shared by all ads of the same load.
     */
    public static class BdNativeExpressAd extends AdResponseBase implements AdNativeExpressResponse {

        public NativeResponse nativeResponse;
        public AdInfo adSlot;

        public BdNativeExpressAd(AdapterBase<?, ?> adapter, NativeResponse response, AdInfo adInfo) {
            super(adapter);
            nativeResponse = response;
            adSlot = adInfo;
        }

        @Override
        public void show(ViewGroup container, String supplierSlotId, int layoutId, AdNativeExpressInteractionListener listener) {
            // The layoutId argument is not used, since the look comes from Baidu's FeedNativeView;
            // slotId is written onto the shared AdInfo, visible to every ad of that load.
            adSlot.slotId = supplierSlotId;
            this.show(container, listener);
        }

        @Override
        public void show(ViewGroup container, String supplierSlotId, AdNativeExpressInteractionListener listener) {
            adSlot.slotId = supplierSlotId;
            this.show(container, listener);
        }

        @Override
        public void show(ViewGroup container, AdNativeExpressInteractionListener listener) {
            Context context = container.getContext();
            List<View> creativeViews = new ArrayList<>();
            // The container is both the creative and the click view, so a tap anywhere in it is
            // reported as a click through BdExpressInteractionListener.
            creativeViews.add(container);
            nativeResponse.registerViewForInteraction(container, creativeViews, creativeViews, new BdExpressInteractionListener(listener));

            // A new FeedNativeView is created on every call and filled from the response, which
            // must be an XAdNativeResponse for the cast below to succeed.
            FeedNativeView feedNativeView = new FeedNativeView(context);
            if (feedNativeView.getParent() != null) {
                ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
            }
            feedNativeView.setAdData((XAdNativeResponse) (nativeResponse));
            container.addView(feedNativeView);
        }

        @Override
        public void sendWinNotification(int ecpm, int ecpmType) {
            adapter.sendWinNotification(ecpm, ecpmType);
            if (nativeResponse != null) {
                nativeResponse.biddingSuccess(String.valueOf(ecpm));
            }
        }

        @Override
        public void sendLossNotification(int ecpm, int ecpmType, String code) {
            adapter.sendLossNotification(ecpm, ecpmType, code);
            if (nativeResponse != null) {
                // Baidu always gets the fixed "203" whatever code the caller passes; the adapter
                // gets the caller's values.
                nativeResponse.biddingFail("203");
            }
        }

        @Override
        public void destroy() {

        }

        @Override
        public int getECPM() {
            // Null or empty level gives 0, "80" gives 80, and a non-numeric string makes
            // Integer.valueOf throw NumberFormatException.
            String value = nativeResponse.getECPMLevel();
            int ecpm = 0;
            if (!TextUtils.isEmpty(value)) {
                ecpm = Integer.valueOf(value);
            }
            return ecpm;
        }
    }
}
