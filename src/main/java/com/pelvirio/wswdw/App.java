/*
 * The Application. onCreate keeps the instance for the many callers that need a Context outside a screen, opens the
 * key-value store that the whole app reads through MmkvStore.mmkv, and starts the app-wide parts. Callers reach the
 * instance under several names (App.instance, App.getInstance(), App.get(), App.getInstance2(), App.appInstance,
 * App.getAppContext(), App.Companion/App.companion from Java); all of them give this one object.
 */
package com.pelvirio.wswdw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvirio.wswdw.module.home.ui.SplashActivity;
import com.tencent.mmkv.MMKV;

import ad.bridge.AdManager;
import ad.bridge.AnalyticsTracker;
import ad.bridge.AppInfo;
import ad.bridge.MmkvStore;
import app.manager.DatabaseHelper;
import app.manager.DatabaseHolder;
import app.manager.ActivityManager2;
import app.manager.UserSession;

public class App extends Application {

    public static App instance;
    public static App appInstance;
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static App getInstance() {
        return instance;
    }

    public static App get() {
        return instance;
    }

    public static App getInstance2() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The same accessors for callers that go through App.Companion or App.companion. */
    public static final class Companion {
        public App getInstance() {
            return instance;
        }

        public App getInstance2() {
            return instance;
        }

        public Context getAppContext() {
            return instance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appInstance = this;
        MMKV.initialize(this);
        MmkvStore.mmkv = MMKV.defaultMMKV();
        // The local question bank ships in assets; QuestionLoader reads it through DatabaseHolder.
        DatabaseHolder.dbHelper = new DatabaseHelper(this);
        try {
            DatabaseHolder.dbHelper.copyDatabaseFromAssets();
        } catch (java.io.IOException e) {
            android.util.Log.w("App", "question bank not copied", e);
        }
        String channel = AppInfo.INSTANCE.getMetaData(this, "UMENG_CHANNEL");
        AdManager.INSTANCE.init(channel);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The reporting library (device active / startup reports) and ThinkingData analytics.
        AdManager.INSTANCE.initReporter(this, channel, false);
        AnalyticsTracker.INSTANCE.initSdk();
    }

    /**
     * Keeps ActivityManager2's stack in step with the activities that are alive, so exitApp can finish them, and
     * counts the started ones: when the app of a logged-in user comes back after all of its screens had stopped (it
     * was in the background), the splash opens over it with launchFlag (hot start) to show a splash ad.
     */
    private static final class ActivityTracker implements ActivityLifecycleCallbacks {
        private int started;
        private boolean wentBackground;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityManager2.INSTANCE.addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityManager2.INSTANCE.removeActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && wentBackground && UserSession.INSTANCE.isLoggedIn() && !(activity instanceof SplashActivity)) {
                activity.startActivity(new Intent(activity, SplashActivity.class).putExtra("launchFlag", true));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                wentBackground = !activity.isChangingConfigurations();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
