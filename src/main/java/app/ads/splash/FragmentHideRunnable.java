package app.ads.splash;

import com.pelvirio.wswdw.databinding.FragmentHomeBinding;
import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Hides the float layout in the home fragment's binding by setting it to View.GONE (8), which also
 * removes the space it took in the layout.
 */
public final class FragmentHideRunnable implements Runnable {
    public final HomeFragment fragment;

    public FragmentHideRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.STATE_NONE;
        ((FragmentHomeBinding) homeFragment.getBinding()).floatLayout.setVisibility(8);
    }
}
