package app.ads.splash;

import com.pelvirio.wswdw.databinding.FragmentHomeBinding;
import com.pelvirio.wswdw.module.home.ui.HomeFragment;

/**
 * Ends the home countdown: clears the countdownRunning flag, hides the countdown text (8 is
 * View.GONE), shows the hint text (0 is View.VISIBLE), then resets the question.
 */
public final class HomeResetRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeResetRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.STATE_NONE;
        homeFragment.countdownRunning = false;
        ((FragmentHomeBinding) homeFragment.getBinding()).countdownText.setVisibility(8);
        ((FragmentHomeBinding) homeFragment.getBinding()).hintText.setVisibility(0);
        // resetQuestion() runs last, after the flag is already false and the views have been
        // switched.
        homeFragment.resetQuestion();
    }
}
