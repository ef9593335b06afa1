/*
 * Translates TTRewardVideoAd playback callbacks into the caller's AdRewardInteractionListener and
 * logs each one. Show, bar click, close and video completion map one-to-one, and a video error
 * becomes onAdShowError with code -30001. The reward is granted only from onRewardArrived, and
 * only when its flag is true.
 */
package ad.adapter.tt;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.filter.QBAdLog;

public class RewardListenerWrapper implements TTRewardVideoAd.RewardAdInteractionListener {

    public final AdRewarResponse.AdRewardInteractionListener listener;

    public RewardListenerWrapper(AdRewarResponse.AdRewardInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        QBAdLog.d("TTRewardVideoAdapter onAdShow");
        listener.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        QBAdLog.d("TTRewardVideoAdapter onAdVideoBarClick");
        listener.onAdClick();
    }

    @Override
    public void onAdClose() {
        QBAdLog.d("TTRewardVideoAdapter onAdClose");
        listener.onAdDismiss();
    }

    @Override
    public void onVideoError() {
        QBAdLog.d("TTRewardVideoAdapter onVideoError");
        listener.onAdShowError(-30001, "视频错误");
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
        // This callback only logs, so its verification arguments never reach the listener;
        // onReward comes from onRewardArrived alone.
        QBAdLog.d("TTRewardVideoAdapter onRewardVerify {} {} {}", b, i1, s1);
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        QBAdLog.d("TTRewardVideoAdapter onVideoComplete");
        listener.onVideoComplete();
    }

    @Override
    public void onRewardArrived(boolean b, int i, Bundle bundle) {
        QBAdLog.d("TTRewardVideoAdapter onRewardVerify {} {} {}", b, i, bundle);
        // When the flag is false the listener gets no call at all, neither a reward nor an error.
        if (b) {
            listener.onReward();
        }
    }
}
