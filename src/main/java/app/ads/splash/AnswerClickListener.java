package app.ads.splash;

import android.view.View;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

import app.guide.core.highlight.control.GuideController;
import app.home.model.entity.AnswerEntity;
import ad.bridge.AnalyticsTracker;
import ad.bridge.AppInfo;

/**
 * Click handler for the answer guide: after a one-second debounce it records an analytics event,
 * selects the option at the entity's answer index, and removes the guide overlay if one exists.
 */
public final class AnswerClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final AnswerEntity answerEntity;

    public AnswerClickListener(HomeFragment homeFragment, AnswerEntity answerEntity) {
        this.fragment = homeFragment;
        this.answerEntity = answerEntity;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        AnswerEntity answerEntity = this.answerEntity;
        int i = HomeFragment.STATE_NONE;
        int answer = answerEntity.getAnswer();
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that come within one second of the previous one
        boolean isFastClick = true;
        if (currentTimeMillis - AppInfo.lastTime >= 1000L) {
            isFastClick = false;
        }
        // The timestamp is updated even for ignored clicks, so with taps at 0, 800 and 1600 ms
        // both later taps are ignored, since each is compared only with the tap just before it.
        AppInfo.lastTime = currentTimeMillis;
        if (!isFastClick) {
            AnalyticsTracker.INSTANCE.trackEvent("guide_correct_answer_200");
            // Index 0 or 1 picks an option; any other value selects nothing, but the event is
            // still tracked and the guide still removed.
            if (answer == 0) {
                homeFragment.selectFirstAnswer();
            } else if (answer == 1) {
                homeFragment.selectSecondAnswer();
            }
            GuideController guideController = homeFragment.guideController;
            if (guideController != null) {
                guideController.remove();
            }
        }
    }
}
