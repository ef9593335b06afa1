package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

import app.home.model.entity.AnswerRightEntity;

/**
 * When run, passes the reward and balance of the captured AnswerRightEntity to
 * HomeFragment.showReward.
 */
public final class RewardDialogRunnable implements Runnable {
    public final HomeFragment fragment;
    public final AnswerRightEntity answerRightEntity;

    public RewardDialogRunnable(HomeFragment homeFragment, AnswerRightEntity answerRightEntity) {
        this.fragment = homeFragment;
        this.answerRightEntity = answerRightEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        AnswerRightEntity answerRightEntity = this.answerRightEntity;
        Integer reward = answerRightEntity.getReward();
        // The reward is nullable: null becomes 0, so the call always gets a plain int, while the
        // balance is forwarded as it is.
        HomeFragment.showReward(homeFragment, reward != null ? reward.intValue() : 0, answerRightEntity.getBalance());
    }
}
