/*
 * Loads unified native ads from the ad SDK and turns each returned item into a response that draws
 * itself into a caller's container. load creates the SDK loader, and its callback wraps every item
 * in a GdtNativeAdResponse or reports a load error. show picks a layout binder, fills in the
 * title, description, icon and either an image or a video view, then wraps it in the SDK's
 * NativeAdContainer. Exposure, click and error events reach the caller through
 * NativeEventListener. Bidding notices and eCPM go through each response to both the adapter and
 * the SDK item.
 */
package ads.gdt.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse.AdNativeExpressInteractionListener;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DensityUtils;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import com.nostra13.universalimageloader.core.ImageLoader;
import ad.policy.AdInfo;
import ad.policy.ExpressViewBinder;
import ad.sdk.core.adapter.base.AdapterBase;
import ad.sdk.core.adapter.base.AdResponseBase;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdapter extends AdapterBase<AdNativeExpressInteractionListener,
        List<AdNativeExpressResponse>> {

    /**
     * Each load call replaces this with a new loader; only the latest one is kept.
     */
    public NativeUnifiedAD unifiedAd;

    @Override
    public void load() {
        QBAdLog.d("GDTNativeAdapter load unitId {}", adInfo.unitId);
        onLoadStart();
        // Without adParam, one ad is requested and the width is 350 (as the other native
        // adapters use). Otherwise expectWidth is cut to an int, so 360.8 becomes 360. Every
        // response gets this same width.
        int adCount = adParam != null ? adParam.adCount : 1;
        float expectWidth = adParam == null ? -1 : adParam.expectWidth;
        int width = expectWidth == -1 ? 350 : (int) expectWidth;
        unifiedAd = new NativeUnifiedAD(context, adInfo.unitId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("GDTNativeAdapter onADLoaded size {} ", list.size());
                }
                // An empty list is reported as load error -30002, so a load never succeeds with
                // zero ads.
                if (list.isEmpty()) {
                    notifyError(-30002, "暂无广告");
                    return;
                }
                List<AdNativeExpressResponse> ads = new ArrayList<>(list.size());
                for (NativeUnifiedADData adData : list) {
                    // All responses share this adapter and the same adInfo object, so a tip
                    // written through one response's slot is seen by the others.
                    ads.add(new GdtNativeAdResponse(GdtNativeAdapter.this, adData, adInfo, width));
                }
                notifySuccess(ads);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's error code and message are passed on unchanged.
                int code = adError.getErrorCode();
                String msg = adError.getErrorMsg();
                QBAdLog.d("GDTNativeAdapter onError code({}) message({}) = ", code, msg);
                notifyError(code, msg);
            }
        });
        unifiedAd.loadData(adCount);
    }

    @Override
    public int getECPM() {
        // The adapter always reports 0; a real price comes only from each response's getECPM.
        return 0;
    }

    public static class GdtNativeAdResponse extends AdResponseBase
            implements AdNativeExpressResponse, AdNativeExpressInteractionListener {

        /**
         * -1 means the binder is built from adInfo.styleConfig. The three-argument show stores an
         * explicit style here, and later calls keep using it.
         */
        public int styleId = -1;
        public NativeUnifiedADData adData;
        public AdInfo slot;
        public int width;

        public GdtNativeAdResponse(AdapterBase<?, ?> adapter, NativeUnifiedADData adData,
                AdInfo slot, int width) {
            super(adapter);
            this.adData = adData;
            this.slot = slot;
            this.width = width;
        }

        @Override
        public void show(ViewGroup container,
                AdNativeExpressInteractionListener listener) {
            Context context = container.getContext();
            // If the Activity is finishing, show returns without building views and without
            // calling the listener.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            ExpressViewBinder binder;
            if (styleId == -1) {
                binder = ExpressViewBinder.createDefault(context, container, width, adapter.adInfo.styleType);
            } else {
                binder = ExpressViewBinder.createWithStyle(context, container, width, styleId);
            }
            // No binder means no usable layout, so the listener gets AD_SHOW_FAIL_NOT_STYLE and
            // nothing is added to the container.
            if (binder == null) {
                Err err = Err.AD_SHOW_FAIL_NOT_STYLE;
                listener.onAdShowError(err.code, err.msg);
                return;
            }
            List<View> customViewList = new ArrayList<>();

            binder.setTitle(adData.getTitle());
            binder.setDescription(adData.getDesc());
            binder.setIconUrl(adData.getIconUrl());
            // pattern type 2 is a video ad
            if (adData.getAdPatternType() == 2) {
                // The media container is emptied so the MediaView added after binding is its only
                // child.
                binder.mediaContainer.removeAllViews();
            } else {
                List<View> imgList = new ArrayList<>();
                imgList.add(binder.imageView);
                // Left and right padding come from the image view's grandparent, so the image fits
                // inside that padded box.
                ViewParent parent = binder.imageView.getParent();
                int paddingX = 0;
                if (parent != null && (parent.getParent() instanceof ViewGroup)) {
                    ViewGroup paddingContainer = (ViewGroup) parent.getParent();
                    paddingX = paddingContainer.getPaddingLeft() + paddingContainer.getPaddingRight();
                }
                // This cast needs the image view's parent to be a FrameLayout; any other parent
                // type throws ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        binder.imageView.getLayoutParams();
                // Width is in dp and converted to pixels, and height keeps a 16:9 ratio. At
                // density 3 with width 360 and padding 32+32: 1080 − 64 = 1016 wide, and 1016*9/16
                // = 571 high after integer division.
                int fullWidth = DensityUtils.dip2px(context, width);
                layoutParams.width = fullWidth - paddingX;
                int height = layoutParams.width * 9 / 16;
                Log.i("jdoe", "width:" + fullWidth + " height: " + height + " paddingx: " + paddingX);
                layoutParams.height = height;
                binder.imageView.requestLayout();
                ImageLoader.getInstance().displayImage(adData.getImgUrl(), binder.imageView);
                customViewList.add(binder.imageView);
            }
            // The action view is optional, so it is registered only when the binder has one.
            if (binder.actionView != null) {
                customViewList.add(binder.actionView);
            }

            List<View> clickViewList = new ArrayList<>();
            NativeAdContainer adContainer = new NativeAdContainer(context);
            // The wrapper copies the content view's size and is centred inside its parent.
            FrameLayout.LayoutParams layoutParams = 
                    new FrameLayout.LayoutParams(binder.contentView.getLayoutParams());
            layoutParams.gravity = Gravity.CENTER;

            Log.i("jdoe", "NativeAdContainer " + layoutParams.width + " " + layoutParams.height);
            adContainer.setLayoutParams(layoutParams);
            adContainer.addView(binder.layout.root);
            // Both lists must be filled before this call, because binding registers those views
            // with the SDK.
            adData.bindAdToView(context, adContainer, null, customViewList, clickViewList);
            if (adData.getAdPatternType() == 2) {
                // The video gets its own view sized like the image path but with no padding
                // deducted. At density 3 and width 360 it is 1080 by 607.
                MediaView mediaView = new MediaView(context);
                int w = DensityUtils.dip2px(context, width);
                int h = w * 9 / 16;
                binder.mediaContainer.addView(mediaView,
                        new FrameLayout.LayoutParams(w, h));
                adData.bindMediaView(mediaView, null, new GdtVideoListener());
            }
            // A new event listener is set on every show, so events go to the listener from the
            // latest call.
            adData.setNativeAdEventListener(new NativeEventListener(listener));
            // The container is cleared first so it holds only this ad.
            container.removeAllViews();
            container.addView(adContainer);
        }

        @Override
        public void show(ViewGroup container, String tip,
                AdNativeExpressInteractionListener listener) {
            // The tip is written to the shared slot before delegating, so the binder can read it
            // while it builds the views.
            slot.tip = tip;
            show(container, listener);
        }

        @Override
        public void show(ViewGroup container, String tip, int style,
                AdNativeExpressInteractionListener listener) {
            // The style stays on this response for all later shows, including the two-argument
            // one.
            this.styleId = style;
            slot.tip = tip;
            show(container, listener);
        }

        @Override
        public void destroy() {
            // Calling destroy a second time reaches the SDK item again, since the field is never
            // cleared.
            if (adData != null) {
                adData.destroy();
            }
        }

        @Override
        public int getECPM() {
            if (adData != null) {
                // eCPM comes from the SDK item; 0 is returned only when there is none.
                return adData.getECPM();
            }
            return 0;
        }

        @Override
        public void sendWinNotification(int price, int secondPrice) {
            // The adapter is told first. The SDK item gets only the winning price, not
            // secondPrice.
            adapter.sendWinNotification(price, secondPrice);
            if (adData != null) {
                adData.sendWinNotification(price);
            }
        }

        @Override
        public void sendLossNotification(int lossPrice, int winPrice, String reason) {
            // The adapter and the SDK item each receive all three loss values.
            adapter.sendLossNotification(lossPrice, winPrice, reason);
            if (adData != null) {
                adData.sendLossNotification(lossPrice, winPrice, reason);
            }
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdDismiss(AdNativeExpressResponse ad) {

        }

        @Override
        public void onAdShowError(int code, String msg) {

        }

        /**
         * Passes SDK native events to the caller's listener. A null listener is allowed; the event
         * is then only logged.
         */
        public static class NativeEventListener implements NativeADEventListener {

            public final AdNativeExpressInteractionListener interactionListener;

            public NativeEventListener(AdNativeExpressInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void onADExposed() {
                QBAdLog.d("GDTNativeAdapter onADExposed");
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                QBAdLog.d("GDTNativeAdapter onADClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onADError(AdError error) {
                int code = error.getErrorCode();
                String msg = error.getErrorMsg();
                QBAdLog.d("GDTNativeAdapter onADError code({}) message({}) = ", code, msg);
                if (interactionListener != null) {
                    // Errors during display arrive here with the SDK's own code and message, not
                    // an Err constant.
                    interactionListener.onAdShowError(code, msg);
                }
            }

            @Override
            public void onADStatusChanged() {
                // A status change is only logged and never reaches the caller.
                QBAdLog.d("GDTNativeAdapter onADStatusChanged");
            }
        }
    }

}
