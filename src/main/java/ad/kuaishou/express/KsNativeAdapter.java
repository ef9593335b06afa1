/*
 * Loads Kuaishou native ads for a slot and renders each one itself into an inflated template view.
 * load checks the SDK load manager and the numeric unit id, builds a scene from the ad parameters,
 * and on success wraps every returned KsNativeAd in a KsNativeResponse, delivering them together
 * as one list. A response's show finds the host Activity and inflates a binder. It fills in title,
 * description, icon, video or first image and source logo, then registers clickable views with the
 * SDK so clicks and impressions reach the caller's listener through KsNativeInteractionListener.
 */
package ad.kuaishou.express;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DensityUtils;

import ad.policy.AdInfo;
import ad.policy.ExpressViewBinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import ad.sdk.core.adapter.base.AdapterBase;
import ad.sdk.core.adapter.base.AdResponseBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告KSSDK适配器
 * 图片的自己渲染
 */
public class KsNativeAdapter extends AdapterBase<AdNativeExpressResponse.AdNativeExpressInteractionListener, List<AdNativeExpressResponse>> {
	@Override
	public void load() {
		QBAdLog.d("KsNativeAdapter load unitId {}", adInfo.unitId);
		KsLoadManager loadManager = KsAdSDK.getLoadManager();

		// Without a load manager no request can be made, so the load fails at once with code -98.
		if (loadManager == null) {
			notifyError(-98, "\u5e7f\u544a\u914d\u7f6e\u4ee3\u7801\u4f4did\u5f02\u5e38");
			return;
		}

		// A unit id that is not a number leaves posId at 0, so a parse failure and a literal zero
		// both end in the same -98 error below.
		long posId = 0;
		try {
			posId = Long.parseLong(adInfo.unitId);
		} catch (Exception e) {
		}

		if (posId == 0) {
			notifyError(-98, "\u5e7f\u544a\u914d\u7f6e\u4ee3\u7801\u4f4did\u5f02\u5e38");
			return;
		}

		// 构造广告请求参数
		onLoadStart();

		// Defaults used when no ad parameters exist: one ad, with -1 and -2 as markers that leave
		// width and height unset on the scene.
		int adSize = 1;
		float width = -1, height = -2;
		if (adParam != null) {
			width = adParam.width;
			height = adParam.height;
			adSize = adParam.adCount;
		}

		// The requested width, truncated to int, is handed to each response as its dp render
		// width; e.g. 360.5 becomes 360. Unset (-1) renders at 350, as the other native adapters.
		final int styleId = width == -1 ? 350 : (int) width;

		KsScene.Builder builder = new KsScene.Builder(posId).adNum(adSize);
		// Sizes are held in dp and converted to pixels for the scene.
		if (width != -1) {
			builder.width(DensityUtils.dip2px(context, width));
		}
		if (height != -2) {
			builder.height(DensityUtils.dip2px(context, height));
		}
		KsScene scene = builder.build();

		// SDK errors go straight to loadListener, while an empty result goes through
		// notifyError.
		loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
			@Override
			public void onError(int code, String message) {
				QBAdLog.d("KsNativeAdapter onError code({}) message({}) = ", code, message);
				if (loadListener != null) {
					loadListener.onError(adInfo.unitId, code, message);
				}
			}

			@Override
			public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
				if (QBAdLog.isDebug()) {
					QBAdLog.d("KsNativeAdapter onNativeAdLoad size {} ", (list == null ? 0 : list.size()));
				}

				// A null or empty list counts as no fill and is reported with -30002; otherwise
				// every ad is delivered in SDK order.
				if (list != null && !list.isEmpty()) {
					List<AdNativeExpressResponse> responseList = new ArrayList<>(list.size());
					for (KsNativeAd ks : list) {
						responseList.add(new KsNativeResponse(KsNativeAdapter.this, ks, adInfo, styleId));
					}

					notifySuccess(responseList);
				} else {
					notifyError(-30002, "\u6682\u65e0\u5e7f\u544a");
				}
			}
		});
	}

	/**
	 * The adapter itself reports 0; each response reads its own eCPM from its KsNativeAd.
	 */
	@Override
	public int getECPM() {
		return 0;
	}

	/**
	 * One native ad rendered by this code; it also implements the interaction listener interface,
	 * but those callbacks of its own do nothing.
	 */
	public static class KsNativeResponse extends AdResponseBase implements AdNativeExpressResponse, AdNativeExpressResponse.AdNativeExpressInteractionListener {

		public KsNativeAd ad;
		public AdInfo adInfo;
		/**
		 * Media width in dp used for the video and image areas, taken from the adapter's requested
		 * width.
		 */
		public int width;
		/**
		 * -1 selects the default template from the slot's style; the show overload taking a style
		 * id replaces it.
		 */
		public int styleId = -1;

		public KsNativeResponse(AdapterBase<?, ?> adapter, KsNativeAd ad, AdInfo slot, int expressSize) {
			super(adapter);
			this.ad = ad;
			this.adInfo = slot;
			this.width = expressSize;
		}

		@Override
		public void destroy() {

		}

		@Override
		public int getECPM() {
			if (ad != null) {
				return ad.getECPM();
			}

			return 0;
		}

		/**
		 * Forwards the win to the adapter, then gives the second price to the SDK as the bid eCPM.
		 */
		@Override
		public void sendWinNotification(int secondPrice, int firstPrice) {
			adapter.sendWinNotification(secondPrice, firstPrice);
			if (ad != null) {
				ad.setBidEcpm(secondPrice);
			}
		}

		@Override
		public void sendLossNotification(int winEcpm, int lossReason, String adnId) {
			// The adapter is told first; the SDK then gets an exposure failure carrying the
			// winning eCPM.
			adapter.sendLossNotification(winEcpm, lossReason, adnId);
			if (ad != null) {
				AdExposureFailedReason reason = new AdExposureFailedReason();
				reason.winEcpm = winEcpm;

				// 失败原因 1 上报为 2，其余上报为 0
				int lossRe = lossReason != 1 ? 0 : 2;
				ad.reportAdExposureFailed(lossRe, reason);
			}
		}

		@Override
		public void onAdShow() {

		}

		@Override
		public void onAdShowError(int code, String msg) {

		}

		@Override
		public void onAdClick() {

		}

		@Override
		public void onAdDismiss(AdNativeExpressResponse response) {

		}

		@Override
		public void show(ViewGroup container, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {

			Context ctx = container.getContext();

			//获取Activity
			Context activityContext = ctx;
			// Unwraps ContextWrapper layers until an Activity is found or no wrapper is left; a
			// missing or finishing Activity ends with an activity-not-available show error.
			while (!(activityContext instanceof Activity) && activityContext instanceof ContextWrapper) {
				activityContext = ((ContextWrapper) activityContext).getBaseContext();
			}
			Activity activity = activityContext instanceof Activity ? (Activity) activityContext : null;
			if (activity == null || activity.isFinishing()) {
				listener.onAdShowError(Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE.code, Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE.msg);
				return;
			}

			ExpressViewBinder binder;

			// A null binder means no template was inflated, which is reported as a not-style show
			// error at the end.
			if (styleId == -1) {
				binder = ExpressViewBinder.createDefault(ctx, container, width, adapter.adInfo.style);
			} else {
				binder = ExpressViewBinder.createWithStyle(ctx, container, width, styleId);
			}

			if (binder != null) {
				String desc = "";
				// Interaction type 1 titles the ad with the app name; any other type uses the
				// product name.
				if (ad.getInteractionType() == 1) {
					desc = ad.getAppName();
				} else {
					desc = ad.getProductName();
				}
				binder.setTitle(desc);
				binder.setDescription(ad.getAdDescription());
				binder.setIconUrl(ad.getAppIconUrl());

				QBAdLog.d("KsNativeAdapter ad.getMaterialType() {}\n" +
						"getAdSource {}\n" +
						"AdSourceLogoUrl() {} ", ad.getMaterialType(), ad.getAdSource(), ad.getAdSourceLogoUrl(0));

				// Material type 1 gets the SDK video view; every other type shows the first valid
				// image.
				if (ad.getMaterialType() == 1) {
					KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().build();
					final View videoView = ad.getVideoView(ctx, videoPlayConfig);
					// A video view that already has a parent is left alone, so the media area
					// keeps its previous content.
					if (videoView != null && videoView.getParent() == null) {
						binder.mediaContainer.removeAllViews();
						int width = DensityUtils.dip2px(ctx, this.width);
						// The video area is 16:9 from the dp width; e.g. 360 dp at density 2 gives
						// 720 x 405 px.
						int height = width * 9 / 16;

						binder.imageView.requestLayout();
						binder.mediaContainer.addView(videoView, new ViewGroup.LayoutParams(width, height));
					}

				} else {

					if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
						KsImage image = ad.getImageList().get(0);
						if (image != null && image.isValid()) {

							// Padding of the image view's grandparent is subtracted so the image
							// fits inside it; e.g. 720 px minus 32 px padding gives 688 x 387.
							int paddingWidth = 0;
							ViewParent parent = binder.imageView.getParent();
							if (parent != null) {
								parent = parent.getParent();
							}
							if (parent instanceof ViewGroup) {
								ViewGroup viewGroup = (ViewGroup) parent;
								paddingWidth = viewGroup.getPaddingLeft() + viewGroup.getPaddingRight();
							}

							// The cast requires the image view to sit in a FrameLayout; other
							// layout params would throw ClassCastException.
							FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binder.imageView.getLayoutParams();
							layoutParams.width = DensityUtils.dip2px(ctx, this.width) - paddingWidth;
							layoutParams.height = layoutParams.width * 9 / 16;
							binder.imageView.requestLayout();

							ImageLoader.getInstance().displayImage(image.getImageUrl(), binder.imageView);
						}
					}
				}

				if (TextUtils.isEmpty(ad.getAdSource())) {
					binder.logoView.setVisibility(View.GONE);
				} else {
					ImageLoader.getInstance().displayImage(ad.getAdSourceLogoUrl(1), binder.logoView);
				}

				// The media area and the content view are both registered with value 1, so
				// interactions on either reach the SDK.
				Map<View, Integer> integerMap = new HashMap<>();
				integerMap.put(binder.mediaContainer, 1);
				integerMap.put(binder.contentView, 1);

				ad.registerViewForInteraction(activity, (ViewGroup) binder.rootContainer, integerMap, new KsNativeInteractionListener(listener));

				// The binder root replaces whatever the container held, so repeated shows do not
				// stack views.
				container.removeAllViews();
				container.addView(binder.layout.root);
			} else {
				listener.onAdShowError(Err.AD_SHOW_FAIL_NOT_STYLE.code, Err.AD_SHOW_FAIL_NOT_STYLE.msg);
			}
		}

		@Override
		public void show(ViewGroup container, String title, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
			// The title is written to the AdInfo shared by every response from the same load, not
			// to this response alone.
			adInfo.title = title;
			show(container, listener);
		}


		@Override
		public void show(ViewGroup container, String title, int styleId, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
			// styleId stays set on this response, so later shows without a style reuse it.
			this.styleId = styleId;
			adInfo.title = title;
			show(container, listener);
		}
	}
}
