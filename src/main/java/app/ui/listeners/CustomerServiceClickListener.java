/*
 * Opens the customer-service feedback page from settings. It logs set_up_customer_service_200,
 * reads the current user from UserSession and the did from DeviceConfigure, and starts
 * FeedbackActivity with the fixed support address plus openid, nickname and avatar extras.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvirio.wswdw.module.general.ui.FeedbackActivity;
import com.pelvirio.wswdw.module.general.ui.SettingsActivity;
import com.pelvirio.wswdw.module.home.model.bean.UserEntity;
import com.qb.report.DeviceConfigure;

import app.manager.UserSession;
import ad.bridge.AnalyticsTracker;

public final class CustomerServiceClickListener  implements View.OnClickListener{

    public final SettingsActivity activity;
    public CustomerServiceClickListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = (Context)this.activity;
        AnalyticsTracker.INSTANCE.trackEvent("set_up_customer_service_200");
        UserEntity user = UserSession.currentUser;
        String did = DeviceConfigure.getDid();
        // With no current user the nickname and avatar extras are put as null; the did is sent as
        // openid either way.
        String nickname = user != null ? user.getWxName() : null;
        String url = user != null ? user.getWxAvatar() : null;
        String host = "https://support.qq.com/product/PRODUCT_ID";
        context.startActivity(new Intent(context, FeedbackActivity.class).putExtra("url", host).putExtra("openid", did).putExtra("nickname", nickname).putExtra("avatar", url));
    }
}
