/*
 * Wraps only the first feed ad of a load result into one template response and reports it; the
 * base load only calls handleFeedAds with a non-empty list, so get(0) has an element there.
 */
package ad.kuaishou.express;

import com.kwad.sdk.api.KsFeedAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.List;

/** 单个信息流广告 */
public class SingleFeedAdapter extends FeedExpressAdapter<AdNativeExpressResponse> {

	@Override
	public void handleFeedAds(List<KsFeedAd> ksFeedAds) {
		final FeedExpressResponse response = new FeedExpressResponse(this, ksFeedAds.get(0), this.adInfo);
		notifySuccess(response);
	}


}
