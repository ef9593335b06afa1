package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Deferred call to updateState(true) on the captured home fragment; the true argument is fixed,
 * and the runnable takes no other input.
 */
public final class HomeFlagRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeFlagRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.STATE_NONE;
        homeFragment.updateState(true);
    }
}
