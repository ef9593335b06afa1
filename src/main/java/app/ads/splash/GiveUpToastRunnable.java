package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;
import com.shuke.cyyhja.R;

import ad.bridge.ToastUtils;

/**
 * Shows the give-up message from string resources as a toast, then tells the home fragment that
 * the red package was given up. The toast is issued before onGiveUpRedPackage() runs.
 */
public final class GiveUpToastRunnable implements Runnable {
    public final HomeFragment fragment;

    public GiveUpToastRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.STATE_NONE;
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        String string = homeFragment.getString(R.string.dialog_force_red_package_give_up_text);
        toastUtils.showToast(string, 0);
        homeFragment.onGiveUpRedPackage();
    }
}
