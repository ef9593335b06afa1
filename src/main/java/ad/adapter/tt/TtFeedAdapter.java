/*
 * Loads Pangle native feed ads and shows them through the host's own layout templates. load()
 * builds an ad slot, requests feed ads, and wraps each returned TTFeedAd in a FeedResponse that
 * shares the adapter's adInfo and the chosen width. FeedResponse.show() picks an ExpressViewBinder
 * layout, fills in the title, description, icon, logo and either an image or the SDK's video view,
 * and sizes the media from the width and the media's aspect ratio. It then registers the content
 * view with the SDK for click and show tracking, using FeedInteractionListener, and puts the
 * layout into the container.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DensityUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import ad.policy.AdInfo;
import ad.policy.ExpressViewBinder;
import ad.sdk.core.adapter.base.AdapterBase;
import ad.sdk.core.adapter.base.AdResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 *  穿山甲原生视图处理
 */
public class TtFeedAdapter extends AdapterBase<AdNativeExpressResponse.AdNativeExpressInteractionListener, List<AdNativeExpressResponse>> {

    public TtFeedAdapter() {
    }

    @Override
    public void load() {
        QBAdLog.d("TTNativeAdapter load unitId {}", adInfo.unitId);
        onLoadStart();
        //加载广告数量
        int adCount = adParam == null ? 1 : adParam.adCount;
        // Only the exact value -1, which is also used when adParam is null, is replaced by 350.
        // Any other width is cut to an int, so 360.7 becomes 360 and 0 stays 0.
        float adWidth = adParam == null ? -1 : adParam.width;
        int loadWidth = 0;
        if (adWidth == -1) {
            loadWidth = 350;
        } else {
            loadWidth = (int) adWidth;
        }
        // The SDK always gets a fixed 350x300 express size. The computed loadWidth is used only
        // later, when the binder is laid out at show time.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adInfo.unitId)
                .setImageAcceptedSize(640, 320)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350f, 300)
                .setSupportDeepLink(true)
                .setAdCount(adCount);
        AdSlot adSlot = builder.build();
        // A final copy is needed because the anonymous listener below captures it.
        final int finalLoadWidth = loadWidth;
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                QBAdLog.d("TTNativeAdapter onError code({}) message({}) = ", i, s);
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, i, s);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("TTNativeAdapter onFeedAdLoad size {} ", list == null ? 0 : list.size());
                }
                // A null or empty result is reported as error -30002 through notifyError rather
                // than as an empty success.
                if (list == null || list.isEmpty()) {
                    notifyError(-30002, "暂无广告");
                    return;
                }
                // Builds one response per ad, in SDK order, and all of them share the same adInfo
                // and width.
                ArrayList<AdNativeExpressResponse> responses = new ArrayList<>(list.size());
                for (TTFeedAd ttFeedAd : list) {
                    responses.add(new FeedResponse(TtFeedAdapter.this, ttFeedAd, adInfo, finalLoadWidth));
                }
                notifySuccess(responses);
            }
        });
    }

    @Override
    public int getECPM() {
        return 0;
    }

    /**
     * 包装一下
     */
    public static class FeedResponse extends AdResponseBase implements AdNativeExpressResponse {

        /**
         * Holds the SDK ad. destroy() releases it, and the show methods read it directly.
         */
        public TTFeedAd feedAd;
        public AdInfo config;
        /**
         * The layout width in dp, which show() turns into pixels for the media size.
         */
        public int widthDp;
        /**
         * -1 means no style was chosen, so show() uses the style type from the ad config. The
         * four-argument show() sets it, and it stays set for later calls.
         */
        public int styleId = -1;

        public FeedResponse(AdapterBase<?, ?> builderFactory, TTFeedAd feedAd, AdInfo config, int widthDp) {
            super(builderFactory);
            this.feedAd = feedAd;
            this.config = config;
            this.widthDp = widthDp;
        }

        @Override
        public void destroy() {
            if(feedAd != null){
                feedAd.destroy();
            }
        }

        @Override
        public void show(ViewGroup adContainer, AdNativeExpressResponse.AdNativeExpressInteractionListener interactionListener) {
            Context context = adContainer.getContext();
            Activity activity = getActivity(context);
            // When the context does not lead to an activity, the dislike callback is skipped and
            // showing still goes on. A finishing activity stops the show with no callback at all.
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        QBAdLog.d("TTNativeAdapter onSelected");
                        // Detaches the SDK's ad view from whatever parent holds it before telling
                        // the caller the ad was dismissed.
                        View adView = feedAd.getAdView();
                        if(adView != null && adView.getParent() != null){
                            ((ViewGroup)adView.getParent()).removeView(adView);
                        }
                        interactionListener.onAdDismiss(FeedResponse.this);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
            if (QBAdLog.isDebug()) {
                QBAdLog.d("TTNativeAdapter adLogoUrl {}", feedAd.getAdLogo());
            }
            ExpressViewBinder binder = null;
            // Default binder uses the config's styleType. An explicit styleId from the
            // four-argument show() takes priority over it.
            if (styleId == -1) {
                // 未指定样式时使用广告配置中的样式
                binder = ExpressViewBinder.createDefault(
                        context,
                        adContainer,
                        widthDp,
                        getAdInfo().styleType);
            } else {
                binder = ExpressViewBinder.createWithStyle(
                        context,
                        adContainer,
                        widthDp,
                        styleId);
            }

            // A null binder means no layout for the style could be built, and the caller gets
            // AD_SHOW_FAIL_NOT_STYLE.
            if(binder == null){
                Err err = Err.AD_SHOW_FAIL_NOT_STYLE;
                interactionListener.onAdShowError(err.code, err.msg);
                return;
            }

            List<View> viewList = new ArrayList<>();
            List<View> clickViewList = new ArrayList<>();
            binder.setTitle(feedAd.getTitle());
            binder.setDescription(feedAd.getDescription());
            if (feedAd.getIcon() != null) {
                binder.setIconUrl(feedAd.getIcon().getImageUrl());
            }
            // Modes 5, 15 and 166 are the ones this code treats as video. The same test is
            // repeated below for sizing.
            int imageMode = feedAd.getImageMode();
            if (imageMode == 5 ||
                    imageMode == 15 ||
                    imageMode == 166
            ) {
                // 视频广告
                binder.mediaContainer.removeAllViews();
                clickViewList.add(binder.mediaContainer);
            } else {
                // Only the first image is used, and only if it is non-null and isValid().
                // Otherwise the image view keeps its existing size and content.
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        QBAdLog.d("TTNativeAdapter getImageUrl {} width {} height {}", image.getImageUrl(), image.getWidth(), image.getHeight());
                        int dpWidth = image.getWidth();
                        int dpHeight = image.getHeight();
                        int adViewWidth = DensityUtils.dip2px(context, widthDp);
                        int adViewHeight = 0;
                        // A portrait image gets a 16:9 box, and a landscape one keeps its own
                        // ratio. Example: if dip2px turns 350 dp into 1050 px, a 600x900 image
                        // gives 1050*9/16 = 590 px, and a 1200x400 image gives 1050*400/1200 = 350
                        // px. Integer division truncates.
                        if (dpWidth < dpHeight) {
                            //竖图
                            adViewHeight = adViewWidth * 9 / 16;
                        } else {
                            //横图
                            adViewHeight = adViewWidth * dpHeight / dpWidth;
                        }
                        setViewSize(binder.imageView, adViewWidth, adViewHeight);
                        ImageLoader.getInstance().displayImage(image.getImageUrl(), binder.imageView);
                    }
                }
                // The image view is registered even when no valid image was loaded into it.
                viewList.add(binder.imageView);
                clickViewList.add(binder.imageView);
            }
            if (binder.logoView != null) {
                //广告标识
                binder.logoView.setImageBitmap(feedAd.getAdLogo());
            }
            //如果是视频需要额外处理
            if (imageMode == 5 ||
                    imageMode == 15 ||
                    imageMode == 166) {
                // The video box height is found from the SDK view's aspect ratio. Any ratio
                // narrower than 16:9 is held at 16:9. Example: with 1050 px of width, a 720x1280
                // video (ratio 0.5625) gets 1050/1.777... = 590 px, and a 1200x400 video (ratio 3)
                // gets 1050/3 = 350 px.
                View adView = feedAd.getAdView();
                int adViewWidth = DensityUtils.dip2px(context, widthDp);
                int videoWidth = feedAd.getAdViewWidth();
                int videoHeight = feedAd.getAdViewHeight();
                QBAdLog.d("current video width {} height {}", videoWidth, videoHeight);
                int videoAdHeight = 0;
                double bl = (double) videoWidth / videoHeight;
                if(bl < 1.777777778){
                    videoAdHeight = (int) (adViewWidth / 1.7777777777777777);
                }else{
                    videoAdHeight = (int) (adViewWidth / bl);
                }
                setViewSize(binder.mediaContainer, adViewWidth, videoAdHeight);
                // The SDK view is moved into the container only when it has no parent. A view
                // still attached somewhere else is left where it is.
                if (adView != null && adView.getParent() == null) {
                    binder.mediaContainer.removeAllViews();
                    binder.mediaContainer.addView(adView);
                }
            }
            // The content view is the last view added to the list. It is also cast to ViewGroup
            // below, so the binder must supply a ViewGroup there.
            viewList.add(binder.contentView);
            ArrayList<View> creativeViewList = new ArrayList<>();
            // Registers the views with the SDK for click and show tracking, using an empty
            // creative-view list. SDK events go through FeedInteractionListener to the caller.
            feedAd.registerViewForInteraction((ViewGroup) binder.contentView, viewList, creativeViewList, new FeedInteractionListener(interactionListener));
            // Clears the container so the binder's root is its only child.
            adContainer.removeAllViews();
            adContainer.addView(binder.layout.root);
        }

        /**
         * 上下文到activity
         */
        private Activity getActivity(Context view) {
            // Unwraps nested ContextWrappers until an Activity turns up or the chain ends, in
            // which case it returns null.
            while (!(view instanceof Activity) && view instanceof ContextWrapper) {
                view = ((ContextWrapper) view).getBaseContext();
            }
            return (view instanceof Activity) ? (Activity) view : null;
        }

        public static void setViewSize(View view, int width, int height) {
            // Only FrameLayout, RelativeLayout and LinearLayout parents are handled. For any other
            // parent, or no parent, the size is left unchanged. Each branch casts the existing
            // layout params to the parent's type.
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            } else if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }else if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }

        @Override
        public void show(ViewGroup adContainer, String s, AdNativeExpressResponse.AdNativeExpressInteractionListener interactionListener) {
            // Writes the scene into the AdInfo shared by every response from the same load, then
            // shows as usual.
            config.scene = s;
            show(adContainer, interactionListener);
        }

        @Override
        public void show(ViewGroup adContainer, String s, int i, AdNativeExpressResponse.AdNativeExpressInteractionListener adNativeExpressInteractionListener) {
            // Stores the style so show() picks createWithStyle, and it also applies to later shows
            // of this response.
            this.styleId = i;
            show(adContainer, s, adNativeExpressInteractionListener);
        }
    }
}
