/*
 * Click handler that closes a MixNativeResponse and then tells its reward listener the ad was
 * dismissed.
 */
package app.ads.click;

import android.view.View;

import com.qb.adsdk.activity.MixNativeResponse;
import com.qb.adsdk.callback.AdRewarResponse;

public final class ClickDismissListener implements View.OnClickListener {
    public final MixNativeResponse response;

    public ClickDismissListener(MixNativeResponse response) {
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        MixNativeResponse mixNativeResponse = this.response;
        mixNativeResponse.finish();
        // The listener is read after finish; if none is set, the click only closes the response.
        AdRewarResponse.AdRewardInteractionListener mRewardInteractionListener = mixNativeResponse.mRewardInteractionListener;
        if (mRewardInteractionListener != null) {
            mRewardInteractionListener.onAdDismiss();
        }
    }
}
