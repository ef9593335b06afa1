package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Calls showQuestion() with the fragment's currentQuestion as it stands at run time, so the shown
 * question follows any change made after posting.
 */
public final class HomeCardRefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeCardRefreshRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        homeFragment.showQuestion(homeFragment.currentQuestion);
    }
}
