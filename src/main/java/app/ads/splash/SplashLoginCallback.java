/*
 * Handles the result of a device-configuration lookup on the splash screen. It ignores the
 * returned value and stores the config in UserSession. When AnalyticsTracker is enabled, it logs
 * in with the device id, calibrates the SDK clock, registers static and dynamic super properties
 * and turns on auto tracking. It may then record app_register, and it finishes by handing control
 * back to SplashActivity.checkLogin. Each analytics block rechecks isEnabled on its own, so a
 * disabled tracker skips all of them while the config store and checkLogin still run.
 */
package app.ads.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.pelvirio.wswdw.App;
import com.pelvirio.wswdw.module.home.ui.SplashActivity;
import com.qb.report.DeviceConfigure;
import com.qb.report.OnGetListener;

import app.manager.UserSession;
import app.home.model.entity.ConfigEntity;
import ad.bridge.AnalyticsTracker;
import ad.bridge.AppLogger;
import ad.bridge.SuperPropertiesTracker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashLoginCallback implements OnGetListener {
    /**
     * Config fetched before this callback was built; it becomes UserSession.userConfig when onGet
     * runs.
     */
    public final ConfigEntity configEntity;
    /**
     * Activity whose agreedPrivacy flag and checkLogin method decide how onGet ends.
     */
    public final SplashActivity splashActivity;

    public SplashLoginCallback(ConfigEntity configEntity, SplashActivity splashActivity) {
        this.configEntity = configEntity;
        this.splashActivity = splashActivity;
    }

    /**
     * The value argument is never read; all input comes from the two fields, DeviceConfigure and
     * global singletons.
     */
    @Override // com.qb.report.OnGetListener
    public final void onGet(String value) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        if (analyticsTracker.isEnabled()) {
            // The account id is set first, so the app_register event tracked further down is sent
            // after login.
            analyticsTracker.getSdk().login(DeviceConfigure.getDid());
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.error("eventId set_account_id：" + DeviceConfigure.getDid());
        }
        // Stored whether or not analytics is enabled, so readers of UserSession.userConfig always
        // see this config once onGet has run.
        UserSession.userConfig = this.configEntity;
        Long timestamp = this.configEntity.getTime();
        // A null or zero time skips calibration. A time of 0 leaves the SDK clock alone, while any
        // other value is passed on unchanged.
        if (!(timestamp == null || timestamp.longValue() == 0)) {
            long time = timestamp.longValue();
            if (analyticsTracker.isEnabled()) {
                ThinkingAnalyticsSDK.calibrateTime(time);
                AppLogger appLogger = AppLogger.INSTANCE;
                appLogger.error("eventId set calibrate time：" + time);
            }
        }
        if (analyticsTracker.isEnabled()) {
            try {
                JSONObject superProperties = new JSONObject();
                superProperties.put("os_version", Build.VERSION.RELEASE);
                superProperties.put("device_name", Build.BRAND);
                superProperties.put("device_model", Build.MODEL);
                App.Companion companion = App.Companion;
                Context appContext = companion.getAppContext();
                PackageManager packageManager = appContext.getPackageManager();
                // Stays empty if the package lookup throws, so app_version is still put rather
                // than left out of the properties.
                String versionName = "";
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                    String packageVersion = packageInfo.versionName;
                    versionName = packageVersion;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                superProperties.put("app_version", versionName);
                analyticsTracker.getSdk().setSuperProperties(superProperties);
                AppLogger appLogger = AppLogger.INSTANCE;
                appLogger.error("eventId public：" + superProperties);
            } catch (JSONException e) {
                // A JSON failure is rethrown unchecked, so onGet stops here and neither auto
                // tracking nor checkLogin runs.
                throw sneakyThrow(e);
            }
        }
        // Same singleton as analyticsTracker above; the separate isEnabled checks below each
        // decide on their own.
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        if (tracker.isEnabled()) {
            tracker.getSdk().setDynamicSuperPropertiesTracker(SuperPropertiesTracker.INSTANCE);
        }
        if (tracker.isEnabled()) {
            // Raw list of six auto-track types, handed to the SDK in one enableAutoTrack call and
            // then echoed to the log.
            ArrayList eventTypes = new ArrayList();
            eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
            eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            tracker.getSdk().enableAutoTrack(eventTypes);
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.error("eventId set_auto_track_event：" + eventTypes);
        }
        // app_register is tracked only while the privacy flag is false, and only after all tracker
        // setup above.
        if (!this.splashActivity.agreedPrivacy) {
            tracker.trackEvent("app_register");
        }
        // Runs last, after the config and analytics state are in place.
        this.splashActivity.checkLogin();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable error) throws E {
        // The cast to E is unchecked and erased, so the original exception escapes as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (E) error;
    }
}
