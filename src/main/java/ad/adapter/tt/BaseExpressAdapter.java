/*
 * Shared loading and showing for Pangle template (express) ads. load() turns adParam into an ad
 * slot, requests ads, rejects an empty result with error -30002, and passes a non-empty list to
 * the subclass's onAdsLoaded, which decides how many ads to report. ExpressResponse.show() sets
 * the dislike and interaction listeners and starts rendering. The rendered view is added to the
 * container in onRenderSuccess and cached, so a later show with an activity context reuses it
 * instead of rendering again.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;

import ad.policy.AdInfo;
import ad.sdk.core.adapter.base.AdapterBase;
import ad.sdk.core.adapter.base.AdResponseBase;

import java.util.List;

/**
 *  穿山甲模板Express视图处理
 */
public abstract class BaseExpressAdapter<T> extends AdapterBase<AdNativeExpressResponse.AdNativeExpressInteractionListener, T> {

    /**
     * Called only with a non-null, non-empty list. Subclasses must report the result through
     * notifySuccess.
     */
    public abstract void onAdsLoaded(List<TTNativeExpressAd> ads);

    @Override
    public void load() {
        QBAdLog.d("TTNativeExpressAdapter load unitId {}", adInfo.unitId);
        onLoadStart();
        //加载广告数量
        int adCount = adParam == null ? 1 : adParam.adCount;
        // -1 and -2 are the values used when adParam is null, and only those exact values are
        // replaced. With no adParam the request is 350 wide and 0 high.
        float adWidth = adParam == null ? -1 : adParam.width;
        float adHeight = adParam == null ? -2 : adParam.height;
        if (adWidth == -1) {
            adWidth = 350;
        }
        if (adHeight == -2) {
            adHeight = 0;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adInfo.unitId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(640, 320);
        AdSlot adSlot = builder.build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                QBAdLog.d("TTNativeExpressAdapter onError code({}) message({}) = ", i, s);
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, i, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("TTNativeExpressAdapter onNativeExpressAdLoad size {} ", list == null ? 0 : list.size());
                }
                // notifyError is used for an empty result here, while SDK errors above go straight
                // to loadListener.
                if (list == null || list.isEmpty()) {
                    notifyError(-30002, "暂无广告");
                    return;
                }
                onAdsLoaded(list);
            }
        });
    }

    @Override
    public int getECPM() {
        return 0;
    }

    public static class ExpressResponse extends AdResponseBase implements AdNativeExpressResponse {

        public TTNativeExpressAd expressAd;
        public AdInfo config;
        /**
         * Set on the first successful render and reused by later shows. It stays null if rendering
         * fails.
         */
        public View expressView;

        public ExpressResponse(AdapterBase<?, ?> builderFactory, TTNativeExpressAd expressAd, AdInfo config) {
            super(builderFactory);
            this.expressAd = expressAd;
            this.config = config;
        }

        @Override
        public void destroy() {
            if(expressAd != null){
                expressAd.destroy();
            }
        }

        @Override
        public void show(ViewGroup adContainer, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
            Context context = adContainer.getContext();
            Activity activity = getActivity(context);
            // The reuse and dislike steps run only when an activity is found. With no activity,
            // every show renders the ad again.
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                if (expressView != null) {
                    //已有渲染好的视图, 直接复用
                    adContainer.removeAllViews();
                    ViewParent parent = expressView.getParent();
                    // A view can have only one parent, so it is detached from its old container
                    // before being added to the new one.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(expressView);
                    }
                    adContainer.addView(expressView);
                }
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        QBAdLog.d("TTNativeExpressAdapter onSelected");
                        // Detaches the SDK's express view and then reports this response as
                        // dismissed.
                        View expressAdView = expressAd.getExpressAdView();
                        if(expressAdView.getParent() != null){
                            ((ViewGroup)expressAdView.getParent()).removeView(expressAdView);
                        }
                        listener.onAdDismiss(ExpressResponse.this);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
            // Set on every show, so the listener from the latest call replaces any earlier one.
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    QBAdLog.d("TTNativeExpressAdapter onAdClicked");
                    listener.onAdClick();
                }

                @Override
                public void onAdShow(View view, int i) {
                    QBAdLog.d("TTNativeExpressAdapter onAdShow");
                    listener.onAdShow();
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    QBAdLog.d("TTNativeExpressAdapter onRenderFail");
                    // The SDK gives the message before the code, and the two are passed to
                    // onAdShowError in code, message order.
                    listener.onAdShowError(i, s);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    QBAdLog.d("TTNativeExpressAdapter onRenderSuccess");
                    // Runs asynchronously after render(). It uses the adContainer and listener
                    // captured from this show call and caches the view the callback was given.
                    View expressAdView = expressAd.getExpressAdView();
                    if(expressAdView.getParent() != null){
                        ((ViewGroup)expressAdView.getParent()).removeView(expressAdView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(expressAdView);
                    expressView = view;
                }
            });
            //开始渲染广告
            if (activity == null || expressView == null) {
                expressAd.render();
            }
        }

        @Override
        public void show(ViewGroup adContainer, String s, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
            config.scene = s;
            show(adContainer, listener);
        }

        @Override
        public void show(ViewGroup adContainer, String s, int i, AdNativeExpressResponse.AdNativeExpressInteractionListener adNativeExpressInteractionListener) {
            // The style id is ignored for template ads, and the call simply becomes the scene-only
            // show.
            show(adContainer, s, adNativeExpressInteractionListener);
        }

        /**
         * 上下文到activity
         */
        private Activity getActivity(Context view) {
            // Walks the ContextWrapper chain to its Activity, and returns null if the chain has
            // none.
            while (!(view instanceof Activity) && view instanceof ContextWrapper) {
                view = ((ContextWrapper) view).getBaseContext();
            }
            return (view instanceof Activity) ? (Activity) view : null;
        }

    }
}
