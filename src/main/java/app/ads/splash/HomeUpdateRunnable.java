package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Deferred call to the static HomeFragment.refreshHome for the captured fragment; it adds no logic
 * beyond holding that reference.
 */
public final class HomeUpdateRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeUpdateRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        HomeFragment.refreshHome(homeFragment);
    }
}
