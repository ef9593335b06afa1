package app.ads.splash;

import com.pelvirio.wswdw.databinding.FragmentHomeBinding;
import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Hides the banner layout in the home fragment's binding by setting it to View.GONE (8), so the
 * banner no longer takes up space in the layout.
 */
public final class BannerHideRunnable implements Runnable {
    public final HomeFragment fragment;

    public BannerHideRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.STATE_NONE;
        ((FragmentHomeBinding) homeFragment.getBinding()).bannerLayout.setVisibility(8);
    }
}
