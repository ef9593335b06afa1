/*
 * Turns every feed ad from a load into its own template response and reports them together as one
 * list, in SDK order; all responses share this adapter's AdInfo.
 */
package ad.kuaishou.express;

import com.kwad.sdk.api.KsFeedAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.ArrayList;
import java.util.List;

/** 一个渠道对应列表的信息流广告 */
public class ListFeedAdapter extends FeedExpressAdapter<List<AdNativeExpressResponse>> {

	@Override
	public void handleFeedAds(List<KsFeedAd> ksFeedAds) {
		List<AdNativeExpressResponse> responseList = new ArrayList<>(ksFeedAds.size());
		for (KsFeedAd ks : ksFeedAds) {
			responseList.add(new FeedExpressResponse(this, ks, this.adInfo));
		}
		notifySuccess(responseList);
	}


}
