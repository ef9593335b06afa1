/*
 * Opens the privacy policy from settings: after logging set_up_user_privacy_policy_200 it starts
 * HtmlWebActivity with the page title and a fixed policy address as the title and url extras.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvirio.wswdw.module.general.ui.SettingsActivity;
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity;

import ad.bridge.AnalyticsTracker;

public final class PrivacyPolicyClickListener  implements View.OnClickListener {

    public final SettingsActivity activity;
    public PrivacyPolicyClickListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // The settings activity serves as the Context that both builds and launches the Intent.
        Context context = (Context)this.activity;
        AnalyticsTracker.INSTANCE.trackEvent("set_up_user_privacy_policy_200");
        Intent intent = new Intent(context, HtmlWebActivity.class);
        intent.putExtra("title", "隐私协议");
        intent.putExtra("url", "https://www.policy-site.example/protocol/app/privacy.html");
        context.startActivity(intent);
    }
}
