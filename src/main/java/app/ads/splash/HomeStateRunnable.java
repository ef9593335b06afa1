package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Deferred call to refreshState() on the captured home fragment; the fragment holds all the logic,
 * and this class only carries the reference.
 */
public final class HomeStateRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeStateRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.STATE_NONE;
        homeFragment.refreshState();
    }
}
