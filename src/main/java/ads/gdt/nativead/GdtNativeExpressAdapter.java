/*
 * Loads template-rendered express ads from the ad SDK and hands them to subclasses through
 * onLoaded as GdtNativeExpressResponse objects. One SDK listener per load keeps a map from each ad
 * view to its response. Render failure, exposure, click and close events are looked up in that map
 * and passed through the response to whatever listener was given to show. show moves the SDK view
 * into the caller's container and only then asks it to render. Videos are set to the SDK's
 * auto-play policy 0 and start muted.
 */
package ads.gdt.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse.AdNativeExpressInteractionListener;
import com.qb.adsdk.callback.AdResponse.AdInteractionListener;
import com.qb.adsdk.filter.QBAdLog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import ad.policy.AdInfo;
import ad.sdk.core.adapter.base.AdapterBase;
import ad.sdk.core.adapter.base.AdResponseBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GdtNativeExpressAdapter<R> extends AdapterBase<AdNativeExpressInteractionListener, R> {

    public NativeExpressAD expressAd;

    @Override
    public void load() {
        QBAdLog.d("GDTNativeExpressAdapter load unitId {}", adInfo.unitId);
        onLoadStart();
        // Defaults are one ad at size (-1, -2). Any other width or height is cut to an int, so
        // 320.7 becomes 320. The sentinels are checked with exact float equality.
        int adCount = adParam != null ? adParam.adCount : 1;
        float expectWidth = adParam == null ? -1 : adParam.expectWidth;
        float expectHeight = adParam == null ? -2 : adParam.expectHeight;
        int width = -1;
        if (expectWidth != -1) {
            width = (int) expectWidth;
        }
        int height = -2;
        if (expectHeight != -2) {
            height = (int) expectHeight;
        }
        expressAd = new NativeExpressAD(context, new ADSize(width, height), adInfo.unitId, new NativeExpressAD.NativeExpressADListener() {

            // This map lives in this listener, one per load. Events for views from an earlier load
            // go through that load's own map.
            Map<NativeExpressADView, AdNativeExpressInteractionListener> listeners = new HashMap<>();

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("GDTNativeExpressAdapter onADLoaded size {} ", list.size());
                }
                // An empty result becomes load error -20000 instead of an empty success.
                if (list.isEmpty()) {
                    notifyError(-20000, "暂无广告");
                    return;
                }
                List<AdNativeExpressResponse> ads = new ArrayList<>(list.size());
                for (NativeExpressADView adData : list) {
                    GdtNativeExpressResponse response = new GdtNativeExpressResponse(GdtNativeExpressAdapter.this, adData, adInfo);
                    // Registering each view before onLoaded runs means events that arrive right
                    // after delivery still find their response.
                    listeners.put(adData, response);
                    ads.add(response);
                }
                // The subclass decides how the list is delivered, for example as the whole list.
                onLoaded(ads);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                QBAdLog.d("GDTNativeExpressAdapter onRenderSuccess");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                QBAdLog.d("GDTNativeExpressAdapter onRenderFail");
                // If the view is unknown, the failure is dropped without a callback.
                AdInteractionListener listener = listeners.get(nativeExpressADView);
                if (listener != null) {
                    listener.onAdShowError(-20001, "广告渲染失败");
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                QBAdLog.d("GDTNativeExpressAdapter onADExposure");
                AdInteractionListener listener = listeners.get(nativeExpressADView);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                QBAdLog.d("GDTNativeExpressAdapter onADClicked");
                AdInteractionListener listener = listeners.get(nativeExpressADView);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                QBAdLog.d("GDTNativeExpressAdapter onADClosed");
                AdNativeExpressInteractionListener listener = listeners.get(nativeExpressADView);
                if (listener != null) {
                    // null is passed here, but the response replaces it with itself before
                    // reaching the caller's listener.
                    listener.onAdDismiss(null);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                QBAdLog.d("GDTNativeExpressAdapter onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String msg = adError.getErrorMsg();
                QBAdLog.d("GDTNativeExpressAdapter onError code({}) message({}) = ", code, msg);
                notifyError(code, msg);
            }
        });
        // Auto-play mode 0 with sound muted applies to every ad in this load, and it is set before
        // loadAD starts the request.
        expressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        expressAd.loadAD(adCount);
    }

    /**
     * Called once per successful, non-empty load with responses in SDK order.
     */
    public abstract void onLoaded(List<AdNativeExpressResponse> ads);

    @Override
    public int getECPM() {
        // The adapter reports 0; each response reads its own price from its view.
        return 0;
    }

    public static class GdtNativeExpressResponse extends AdResponseBase
            implements AdNativeExpressResponse, AdNativeExpressInteractionListener {

        /**
         * Set only by show, so SDK events that come before the first show are silently dropped.
         */
        public AdNativeExpressInteractionListener listener;
        public NativeExpressADView expressView;
        public AdInfo slot;

        public GdtNativeExpressResponse(AdapterBase<?, ?> adapter, NativeExpressADView expressView,
                AdInfo slot) {
            super(adapter);
            this.expressView = expressView;
            this.slot = slot;
        }

        @Override
        public void show(ViewGroup container,
                AdNativeExpressInteractionListener listener) {
            Context context = container.getContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            this.listener = listener;
            // A view can have only one parent, so it is detached from any earlier container;
            // otherwise addView would throw IllegalStateException.
            if (expressView.getParent() != null) {
                ((ViewGroup) (expressView.getParent())).removeView(expressView);
            }
            container.removeAllViews();
            container.addView(expressView);
            // render comes after the view is attached; its result arrives through onRenderSuccess
            // or onRenderFail.
            expressView.render();
        }

        @Override
        public void show(ViewGroup container, String tip,
                AdNativeExpressInteractionListener listener) {
            slot.tip = tip;
            show(container, listener);
        }

        @Override
        public void show(ViewGroup container, String tip, int style,
                AdNativeExpressInteractionListener listener) {
            // The style value is not stored, so only the tip changes how this ad is shown.
            slot.tip = tip;
            show(container, listener);
        }

        @Override
        public void destroy() {
            // The view is destroyed but the reference is kept, so later getECPM or bidding calls
            // still reach it.
            if (expressView != null) {
                expressView.destroy();
            }
        }

        @Override
        public int getECPM() {
            if (expressView != null) {
                return expressView.getECPM();
            }
            return 0;
        }

        @Override
        public void sendWinNotification(int price, int secondPrice) {
            // The adapter is notified first. The view gets only the winning price.
            adapter.sendWinNotification(price, secondPrice);
            if (expressView != null) {
                expressView.sendWinNotification(price);
            }
        }

        @Override
        public void sendLossNotification(int lossPrice, int winPrice, String reason) {
            adapter.sendLossNotification(lossPrice, winPrice, reason);
            if (expressView != null) {
                expressView.sendLossNotification(lossPrice, winPrice, reason);
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdDismiss(AdNativeExpressResponse ad) {
            if (listener != null) {
                // The response passes itself as the dismissed ad, so callers know which ad closed
                // even though the SDK callback gives null.
                listener.onAdDismiss(this);
            }
        }

        @Override
        public void onAdShowError(int code, String msg) {
            // Render failures and other display errors reach the caller with the codes given here,
            // such as -20001.
            if (listener != null) {
                listener.onAdShowError(code, msg);
            }
        }
    }


}
