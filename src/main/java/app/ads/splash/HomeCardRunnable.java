package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Redisplays the fragment's question through showQuestion(). currentQuestion is read when run()
 * executes, not when the runnable is created, so a question set after posting is the one shown.
 */
public final class HomeCardRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeCardRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.STATE_NONE;
        homeFragment.showQuestion(homeFragment.currentQuestion);
    }
}
