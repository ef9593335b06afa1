package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

import app.home.model.entity.AnswerRightEntity;

/**
 * Shows a reward through HomeFragment.showReward, using the amount and balance from the captured
 * AnswerRightEntity.
 */
public final class RewardShowRunnable implements Runnable {
    public final HomeFragment fragment;
    public final AnswerRightEntity answerRightEntity;

    public RewardShowRunnable(HomeFragment homeFragment, AnswerRightEntity answerRightEntity) {
        this.fragment = homeFragment;
        this.answerRightEntity = answerRightEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        AnswerRightEntity answerRightEntity = this.answerRightEntity;
        Integer reward = answerRightEntity.getReward();
        // A null reward is passed as 0 and a reward of 30 stays 30, while the balance is passed on
        // unchanged.
        HomeFragment.showReward(homeFragment, reward != null ? reward.intValue() : 0, answerRightEntity.getBalance());
    }
}
