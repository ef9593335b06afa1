/*
 * Loads Kuaishou template feed ads and hands a non-empty result to a subclass, which decides
 * whether one response or a list is reported; R is that result type. load checks the load manager
 * and the numeric unit id, then builds a scene from the ad parameters. Each FeedExpressResponse
 * shows the SDK-rendered feed view and caches it for later shows. It forwards click, show and
 * dislike events to the caller's listener.
 */
package ad.kuaishou.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DensityUtils;

import ad.policy.AdInfo;

import ad.sdk.core.adapter.base.AdapterBase;
import ad.sdk.core.adapter.base.AdResponseBase;

import java.util.List;

/**
 * 快手信息流模板广告适配器，加载到的广告交给子类封装成 response
 */
public abstract class FeedExpressAdapter<R> extends AdapterBase<AdNativeExpressResponse.AdNativeExpressInteractionListener, R> {

	@Override
	public void load() {
		QBAdLog.d("KsNativeExpressAdapter load unitId {}", adInfo.unitId);
		KsLoadManager loadManager = KsAdSDK.getLoadManager();

		if (loadManager == null) {
			notifyError(-98, "\u5e7f\u544a\u914d\u7f6e\u4ee3\u7801\u4f4did\u5f02\u5e38");
			return;
		}

		// Non-numeric ids fall through with posId 0 and hit the same -98 error as a zero id.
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

		// -1 and -2 mark width and height as unset; with no ad parameters one ad is requested.
		int adSize = 1;
		float width = -1, height = -2;
		if (adParam != null) {
			width = adParam.width;
			height = adParam.height;
			adSize = adParam.adCount;
		}

		KsScene.Builder builder = new KsScene.Builder(posId).adNum(adSize);
		if (width != -1) {
			builder.width(DensityUtils.dip2px(context, width));
		}
		if (height != -2) {
			builder.height(DensityUtils.dip2px(context, height));
		}
		KsScene scene = builder.build();

		// An SDK error goes straight to loadListener if one is set; an empty result is reported
		// through notifyError with -30002.
		loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
			@Override
			public void onError(int code, String message) {
				QBAdLog.d("KsNativeExpressAdapter onError code({}) message({}) = ", code, message);
				if (loadListener != null) {
					loadListener.onError(adInfo.unitId, code, message);
				}
			}

			@Override
			public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
				if (QBAdLog.isDebug()) {
					QBAdLog.d("KsNativeExpressAdapter onNativeExpressAdLoad size {} ", (list == null ? 0 : list.size()));
				}

				if (list != null && !list.isEmpty()) {
					// handleFeedAds is reached only from here, with at least one ad.
					handleFeedAds(list);
				} else {
					notifyError(-30002, "\u6682\u65e0\u5e7f\u544a");
				}
			}
		});
	}

	/** 处理加载到的信息流广告 */
	public abstract void handleFeedAds(List<KsFeedAd> ksFeedAds);

	@Override
	public int getECPM() {
		// Adapter-level value; each response reports its own ad's eCPM instead.
		return 0;
	}

	public static class FeedExpressResponse extends AdResponseBase implements AdNativeExpressResponse {

		public KsFeedAd feedAd;
		public AdInfo slot;
		/**
		 * Set by the first show that gets a view; once non-null, later shows only move it into the
		 * new container.
		 */
		public View feedView;

		public FeedExpressResponse(AdapterBase<?, ?> adapter, KsFeedAd feedAd, AdInfo slot) {
			super(adapter);
			this.feedAd = feedAd;
			this.slot = slot;
		}

		@Override
		public void destroy() {

		}

		@Override
		public int getECPM() {
			if (feedAd != null) {
				return feedAd.getECPM();
			}

			return 0;
		}

		@Override
		public void sendWinNotification(int secondPrice, int firstPrice) {
			// The adapter is told first, then the SDK gets the second price as the bid eCPM.
			adapter.sendWinNotification(secondPrice, firstPrice);
			if (feedAd != null) {
				feedAd.setBidEcpm(secondPrice);
			}
		}

		@Override
		public void sendLossNotification(int winEcpm, int lossReason, String adnId) {
			// The adapter is told first; the SDK then gets an exposure failure carrying the
			// winning eCPM.
			adapter.sendLossNotification(winEcpm, lossReason, adnId);
			if (feedAd != null) {
				AdExposureFailedReason reason = new AdExposureFailedReason();
				reason.winEcpm = winEcpm;

				// 失败原因 1 上报为 2，其余上报为 0
				int lossRe = lossReason != 1 ? 0 : 2;
				feedAd.reportAdExposureFailed(lossRe, reason);
			}
		}


		@Override
		public void show(ViewGroup container, String title, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
			slot.title = title;
			show(container, listener);
		}

		@Override
		public void show(ViewGroup container, String title, int styleId, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
			// styleId is ignored here, because the SDK renders its own template.
			slot.title = title;
			show(container, listener);
		}

		@Override
		public void show(ViewGroup container, AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {

			final Context context = container.getContext();
			// 已获取过 feedView 时直接复用
			// 否则：1.设置监听 2.getFeedView 3.removeView 4.add to container

			if (feedView != null) {
				// The view must leave its old parent first, since Android throws
				// IllegalStateException when a view that already has a parent is added elsewhere.
				container.removeAllViews();
				ViewParent parent = feedView.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(feedView);
				}
				container.addView(feedView);
				return;
			}

			// Reached only on the first successful show, so the listener passed then keeps
			// receiving events even if later shows pass another.
			feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
				@Override
				public void onAdClicked() {
					QBAdLog.d("KsNativeExpressAdapter onAdClicked");
					listener.onAdClick();
				}

				@Override
				public void onDislikeClicked() {
					QBAdLog.d("KsNativeExpressAdapter onDislikeClicked");

					// 广告不再展示
					View adView = feedAd.getFeedView(context);
					if (adView != null && adView.getParent() != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
					}

					listener.onAdDismiss(FeedExpressResponse.this);
				}

				@Override
				public void onAdShow() {
					QBAdLog.d("KsNativeExpressAdapter onAdShow");
					listener.onAdShow();
				}

				@Override
				public void onDownloadTipsDialogShow() {

				}

				@Override
				public void onDownloadTipsDialogDismiss() {

				}
			});

			// If getFeedView returns null nothing is added and feedView stays null, so the next
			// show tries again.
			View adView = feedAd.getFeedView(context);
			if (adView != null) {
				if (adView.getParent() != null) {
					((ViewGroup) adView.getParent()).removeView(adView);
				}

				container.removeAllViews();
				container.addView(adView);
				feedView = adView;
			}
		}
	}


}
