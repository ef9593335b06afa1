package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Runs the static HomeFragment.refreshHome for the fragment captured at construction; it holds
 * only that reference.
 */
public final class HomeDataRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeDataRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        HomeFragment.refreshHome(homeFragment);
    }
}
