/*
 * Opens the privacy policy page in the in-app web screen when the bound view is clicked, passing
 * the hosting MineFragment's context with a fixed title and address.
 */
package app.mine.agreement;

import android.content.Context;
import android.view.View;

import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity;
import com.pelvirio.wswdw.module.mine.ui.MineFragment;

/**
 * 隐私协议点击监听器
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final MineFragment mineFragment;

    public PrivacyPolicyClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public final void onClick(View v) {
        // requireContext throws if the fragment is no longer attached when the click arrives.
        Context context = this.mineFragment.requireContext();
        HtmlWebActivity.start(context, "\u9690\u79c1\u534f\u8bae", "https://www.vendor.example/protocol/app/privacy.html");
    }
}
