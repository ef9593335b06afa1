/*
 * Opens the user agreement from settings, mirroring the privacy policy listener: it logs
 * set_up_user_agreement_200 and starts HtmlWebActivity with the agreement title and a fixed url
 * extra.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvirio.wswdw.module.general.ui.SettingsActivity;
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity;

import ad.bridge.AnalyticsTracker;

public final class UserAgreementClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public UserAgreementClickListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        Context context = (Context)this.activity;
        AnalyticsTracker.INSTANCE.trackEvent("set_up_user_agreement_200");
        // The extra keys title and url are the same ones the privacy policy listener uses for this
        // activity.
        Intent intent = new Intent(context, HtmlWebActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "https://www.policy-site.example/protocol/app/user.html");
        context.startActivity(intent);
    }
}
