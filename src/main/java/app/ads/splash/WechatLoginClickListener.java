/*
 * Click listener shared through the single instance field. Each click only records the
 * wechat_login_check_200 event on AnalyticsTracker and does nothing else.
 */
package app.ads.splash;

import android.view.View;

import ad.bridge.AnalyticsTracker;

public final class WechatLoginClickListener implements View.OnClickListener {
    public static final WechatLoginClickListener instance = new WechatLoginClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AnalyticsTracker.INSTANCE.trackEvent("wechat_login_check_200");
    }
}
