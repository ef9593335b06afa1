/*
 * Loads Baidu feed ads and draws each one into a layout-based native view. load() builds a Baidu
 * manager for the slot's unitId and requests feed ads. On success it wraps every returned
 * NativeResponse in a BdNativeAd, which shares the adapter's AdInfo and a pixel content width
 * computed once per load. A show overload then picks a layout id, inflates it and fills title,
 * description, icon, video or picture and platform logo from the response. It attaches the result
 * to the container and registers it with Baidu, so exposure and clicks reach the caller through
 * BdAdInteractionListener; bidding results go to both the adapter and Baidu.
 */
package ad.adapter.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DensityUtils;
import com.qb.config.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import ad.policy.AdInfo;
import ad.policy.AdStateRegistry;
import ad.sdk.core.adapter.base.AdResponseBase;
import ad.sdk.core.adapter.base.AdapterBase;
import ad.util.text.format.SpanText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BdNativeAdapter extends AdapterBase<AdNativeExpressResponse.AdNativeExpressInteractionListener, List<AdNativeExpressResponse>> {

    /**
     * Created anew on every load() call, so a later load replaces the manager of an earlier one.
     */
    public BaiduNativeManager nativeManager;

    @Override
    public void load() {
        QBAdLog.d("BdNativeAdapter load unitId {}", adInfo.unitId);
        onLoadStart();
        nativeManager = new BaiduNativeManager(context, adInfo.unitId);
        // A missing param, or a width equal to MATCH_PARENT (-1), falls back to 350; any other
        // value is cast from param.width and kept, so 320 stays 320 while -1 becomes 350.
        int width = adParam == null ? ViewGroup.LayoutParams.MATCH_PARENT : (int) adParam.width;
        width = (width == ViewGroup.LayoutParams.MATCH_PARENT) ? 350 : width;

        RequestParameters.Builder requestParametersBuilder = new RequestParameters.Builder();
        // Computed once here and captured by the listener below, so every ad of this load gets the
        // same contentWidth, which later sizes both the attached view and the media area; the
        // request itself does not carry it.
        int contentWidth = DensityUtils.dip2px(context, width);

        // Only the download confirmation policy is set on the request; no size is sent to Baidu.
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
                        .begin("BdNativeAdapter onNativeLoad size")
                        .append(nativeResponseList == null ? 0 : nativeResponseList.size())
                        .toString());
                // A null or empty list counts as no fill and goes through notifyError() with the
                // adapter's own code, while the SDK error callbacks below go straight to the
                // listener.
                if (nativeResponseList != null && !nativeResponseList.isEmpty()) {
                    List<AdNativeExpressResponse> ads = new ArrayList<>(nativeResponseList.size());
                    for (NativeResponse response : nativeResponseList) {
                        // Every ad gets the same adInfo object, so a slotId written by one ad's
                        // show() is seen by the other ads and by the adapter.
                        BdNativeAd ad = new BdNativeAd(BdNativeAdapter.this, response, adInfo, contentWidth);
                        ads.add(ad);
                    }
                    // The whole list is delivered in one onSuccess call, in the order Baidu
                    // returned it.
                    notifySuccess(ads);
                } else {
                    notifyError(-30002, "暂无广告");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                QBAdLog.d("BdNativeAdapter onError code({}) message({}) = ", errorCode, message);
                // Both SDK failure callbacks report only when a listener is set; otherwise the
                // error is just logged.
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, errorCode, message);
                }
            }

            @Override
            public void onLpClosed() {
                QBAdLog.d("BdNativeAdapter onLpClosed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                QBAdLog.d("BdNativeAdapter onVideoDownloadSuccess");

            }

            @Override
            public void onVideoDownloadFailed() {
                QBAdLog.d("BdNativeAdapter onVideoDownloadFailed");

            }


            @Override
            public void onNoAd(int errorCode, String message) {
                QBAdLog.d("BdNativeAdapter onNoAd code({}) message({}) = ", errorCode, message);
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, errorCode, message);
                }
            }
        });
    }

    @Override
    public int getECPM() {
        // The adapter itself reports no price; per-ad prices come from BdNativeAd.getECPM().
        return 0;
    }

    /**
     * One loaded Baidu ad plus what is needed to render it: an optional layout override, the
     * shared slot info and the pixel width fixed at load time.
     */
    public static class BdNativeAd extends AdResponseBase implements AdNativeExpressResponse {
        /**
         * -1 marks that no layout was passed to show(), which makes show() look one up in
         * AdStateRegistry.
         */
        public int layoutId = -1;
        public NativeResponse nativeResponse;
        public AdInfo adSlot;
        public int expressWidth;

        public BdNativeAd(AdapterBase<?, ?> adapter, NativeResponse response, AdInfo adInfo, int expressWidth) {
            super(adapter);
            nativeResponse = response;
            adSlot = adInfo;
            this.expressWidth = expressWidth;
        }

        @Override
        public void show(ViewGroup container, String supplierSlotId, int layoutId, AdNativeExpressInteractionListener listener) {
            // The layout id is stored on the ad, so it also applies to later calls of the shorter
            // show overloads.
            this.layoutId = layoutId;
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
            NativeRenderer dyRenderer = new BdNativeRenderer(context);
            // Lookup goes stateKey to keyToId to layouts; if the stateKey has no id or the id has
            // no entry, the entry under key 0 is used, and with neither the id becomes 0, which
            // skips all binding below.
            if (layoutId == -1) {
                String stateKey = this.adapter.adInfo.stateKey;
                HashMap<Integer, AdStateRegistry.LayoutEntry> map = AdStateRegistry.layouts;
                Integer key = AdStateRegistry.keyToId.get(stateKey);
                AdStateRegistry.LayoutEntry entry = map.get(key);
                // fall back to the default layout entry
                if (entry == null) {
                    entry = map.get(0);
                }
                dyRenderer.layoutId = entry == null ? 0 : entry.layoutId;
            } else {
                dyRenderer.layoutId = layoutId;
            }
            dyRenderer.expressWidth = expressWidth;
            NativeResponse response = nativeResponse;
            // With no usable id nothing can be drawn: the caller gets a no-style show error.
            if (dyRenderer.layoutId <= 0) {
                QBAdLog.e("NativeRenderer failure, no layoutId");
                Err err = Err.AD_SHOW_FAIL_NOT_STYLE;
                listener.onAdShowError(err.code, err.msg);
                return;
            } else {
                // Inflated without a parent so it can be added to the container later with
                // explicit layout params.
                ViewGroup root = (ViewGroup) LayoutInflater.from(dyRenderer.context).inflate(dyRenderer.layoutId, null, false);
                dyRenderer.rootView = root;
                // Each lookup returns null when the layout lacks that id, and the binding steps
                // below check every view for null, so a layout may leave out any of them.
                TextView ctaView = (TextView) root.findViewById(R.id.qb_ad_native_cta);
                dyRenderer.titleText = (TextView) root.findViewById(R.id.qb_ad_native_title_text);
                dyRenderer.subtitleText = (TextView) root.findViewById(R.id.qb_ad_native_subtitle_text);
                dyRenderer.iconImage = (ImageView) root.findViewById(R.id.qb_ad_native_icon);
                dyRenderer.mediaContainer = (FrameLayout) root.findViewById(R.id.qb_ad_native_video_or_picture_container);
                dyRenderer.pictureImage = (ImageView) root.findViewById(R.id.qb_ad_native_picture_image);
                dyRenderer.platformImage = (ImageView) root.findViewById(R.id.qb_ad_native_platform_image);
                // The field dump runs only when the logger is in debug mode, so the getters are
                // not called for it otherwise.
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("BdNativeRenderer AdMaterialType {}\n Title {}\nAdLogoUrl {}\nAdImageUrl {}\nAdPicturls {}\n\nMainPicWidth {}\nMainPicHeight {}\nDesc {}\nIconUrl {}",
                            response.getAdMaterialType(), response.getTitle(), response.getAdLogoUrl(), response.getImageUrl(),
                            response.getMultiPicUrls(), response.getMainPicWidth(), response.getMainPicHeight(), response.getDesc(),
                            response.getIconUrl());
                }
                if (dyRenderer.titleText != null) {
                    dyRenderer.titleText.setText(response.getTitle());
                }
                if (dyRenderer.subtitleText != null) {
                    // An empty description hides the subtitle instead of leaving a blank line.
                    if (TextUtils.isEmpty(response.getDesc())) {
                        dyRenderer.subtitleText.setVisibility(View.GONE);
                    } else {
                        dyRenderer.subtitleText.setText(response.getDesc());
                    }
                }
                if (dyRenderer.iconImage != null) {
                    ImageLoader.getInstance().displayImage(response.getIconUrl(), dyRenderer.iconImage);
                }
                int mainPicWidth = response.getMainPicWidth();
                int mainPicHeight = response.getMainPicHeight();
                // Media, platform logo and the final title choice are handled only when the layout
                // has a media container; without one, only title, subtitle and icon are bound.
                if (dyRenderer.mediaContainer != null) {
                    // The material type is compared as a string with the SDK's VIDEO value, so any
                    // other type, including null, takes the picture path.
                    if (NativeResponse.MaterialType.VIDEO.getValue().equals(response.getAdMaterialType())) {
                        XNativeView videoView = new XNativeView(dyRenderer.context);
                        videoView.setPadding(0, 0, 0, 0);
                        videoView.setNativeItem(response);
                        videoView.setUseDownloadFrame(false);
                        videoView.setVideoMute(false);
                        QBAdLog.d("current video width {} height {} mExpressViewWidth {}", mainPicWidth, mainPicHeight,
                                dyRenderer.expressWidth);
                        // The height keeps the video's own aspect ratio: with expressWidth 1000
                        // and a 720x1280 video the ratio is 0.5625 and the height 1777; if either
                        // dimension is 0 the fixed 1.7777… ratio gives 562.
                        if (mainPicWidth != 0 && mainPicHeight != 0) {
                            dyRenderer.resize(dyRenderer.mediaContainer, dyRenderer.expressWidth,
                                    (int) (dyRenderer.expressWidth / ((double) mainPicWidth / mainPicHeight)));
                        } else {
                            dyRenderer.resize(dyRenderer.mediaContainer, dyRenderer.expressWidth,
                                    (int) (dyRenderer.expressWidth / 1.7777777777777777));
                        }
                        // Clearing first keeps a reused container from holding an older player
                        // next to the new one.
                        dyRenderer.mediaContainer.removeAllViews();
                        dyRenderer.mediaContainer.addView(videoView);
                        videoView.render();
                    } else if (dyRenderer.pictureImage != null) {
                        QBAdLog.d("current nomal width {} height {} mExpressViewWidth {}", mainPicWidth, mainPicHeight,
                                dyRenderer.expressWidth);
                        // Pictures are never taller than the fixed ratio allows: at width 1000 a
                        // 600x800 image (ratio 0.75) is clamped to 562, while a 2000x500 image
                        // (ratio 4) gets 250; with a zero dimension the image view keeps its
                        // layout size.
                        if (mainPicWidth != 0 && mainPicHeight != 0) {
                            double ratio = (double) mainPicWidth / mainPicHeight;
                            int height = ratio < 1.777777778
                                    ? (int) (dyRenderer.expressWidth / 1.7777777777777777)
                                    : (int) (dyRenderer.expressWidth / ratio);
                            dyRenderer.resize(dyRenderer.pictureImage, dyRenderer.expressWidth, height);
                        }
                        // The single image URL wins; only when it is empty is the first
                        // multi-picture URL shown, and with neither nothing is loaded.
                        if (TextUtils.isEmpty(response.getImageUrl())) {
                            if (response.getMultiPicUrls() != null && !response.getMultiPicUrls().isEmpty()) {
                                ImageLoader.getInstance().displayImage(response.getMultiPicUrls().get(0), dyRenderer.pictureImage);
                            }
                        } else {
                            ImageLoader.getInstance().displayImage(response.getImageUrl(), dyRenderer.pictureImage);
                        }
                    }
                    if (dyRenderer.platformImage != null) {
                        ImageLoader.getInstance().displayImage(response.getBaiduLogoUrl(), dyRenderer.platformImage);
                    }
                    // the title view shows the first non-empty text of title and description
                    TextView titleView = dyRenderer.titleText;
                    // This pass re-applies the title set earlier, so a non-empty description ends
                    // up in the title view only when the title is empty, and the view is hidden
                    // when both texts are empty.
                    String[] texts = new String[]{response.getTitle(), response.getDesc()};
                    if (titleView != null) {
                        boolean found = false;
                        for (String text : texts) {
                            if (!TextUtils.isEmpty(text)) {
                                titleView.setVisibility(View.VISIBLE);
                                titleView.setText(text);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            titleView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Previous content is removed, so showing a second ad into the same container replaces
            // the first.
            container.removeAllViews();
            // Width is the pixel width fixed at load time; the height follows the content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(expressWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(dyRenderer.rootView, layoutParams);

            // The click list stays empty while the root view is passed as a creative view;
            // exposure and click events come back through a new BdAdInteractionListener wrapping
            // the caller's listener.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(dyRenderer.rootView);

            nativeResponse.registerViewForInteraction(container, creativeViews, clickViews, new BdAdInteractionListener(listener));
        }

        @Override
        public void sendWinNotification(int ecpm, int ecpmType) {
            // The adapter is told first, then Baidu receives the winning price as a decimal
            // string, so 150 becomes "150".
            adapter.sendWinNotification(ecpm, ecpmType);
            if (nativeResponse != null) {
                nativeResponse.biddingSuccess(String.valueOf(ecpm));
            }
        }

        @Override
        public void sendLossNotification(int ecpm, int ecpmType, String code) {
            // The adapter gets the caller's price and code, while Baidu always gets the fixed
            // "203" whatever they are.
            adapter.sendLossNotification(ecpm, ecpmType, code);
            if (nativeResponse != null) {
                nativeResponse.biddingFail("203");
            }
        }

        @Override
        public void destroy() {

        }

        @Override
        public int getECPM() {
            // Baidu's ECPM level string is parsed as a decimal int: null or empty gives 0, "120"
            // gives 120, and a non-numeric string makes Integer.valueOf throw
            // NumberFormatException.
            String value = nativeResponse.getECPMLevel();
            int ecpm = 0;
            if (!TextUtils.isEmpty(value)) {
                ecpm = Integer.valueOf(value);
            }
            return ecpm;
        }
    }
}
