/*
 * Hosts an already-loaded splash or native ad in its own full-screen activity. The static open
 * method parks the response and listener in static fields and starts the activity. onCreate takes
 * them, wraps them in a MixSplashResponse or MixNativeResponse proxy and clears the static slots.
 * The proxy then receives the activity and scenario, builds its views and shows the ad, and resume
 * and destroy are forwarded to it. Only one handoff can be pending at a time.
 */
package com.qb.adsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qb.adsdk.R;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.filter.QBAdLog;

public class MixActivity extends Activity {

    public AdSplashResponse mSplashResponse;

    public String scenario = "";
    
    private static AdResponse sAdResponse = null;
    private static AdResponse.AdInteractionListener sAdInteractionListener = null;
    
    private MixResponseProxy mixResponseProxy;

    /**
     * 通过Intent方式打开
     */
    public static boolean open(Activity activity, String scenario, AdResponse adResponse,
                               AdResponse.AdInteractionListener adInteractionListener) {
        // An earlier handoff that onCreate has not yet taken blocks this one: the new listener
        // gets onAdShowError with code 0, and false is returned without starting anything.
        if (sAdResponse != null || sAdInteractionListener != null) {
            if (adInteractionListener != null) {
                adInteractionListener.onAdShowError(0, "Mix页面打开异常");
            }
            return false;
        } else {
            // The response and listener go into static fields because the Intent carries only the
            // scenario string; onCreate reads them back.
            sAdResponse = adResponse;
            sAdInteractionListener = adInteractionListener;
            Intent intent = new Intent(activity, MixActivity.class);
            intent.putExtra("scenario", scenario);
            activity.startActivity(intent);
            return true;
        }
    }
    
    private void reset() {
        sAdResponse = null;
        sAdInteractionListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qb_activity_mix);
        
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("scenario")) {
            scenario = intent.getStringExtra("scenario");
        }

        // If nothing is parked, for example because the activity was recreated after the slots
        // were cleared, it closes at once.
        if (sAdResponse == null) {
            reset();
            finish();
            return;
        }
        
        // Both type checks run, so a response matching both types ends up with the native proxy.
        if (sAdResponse instanceof AdSplashResponse) {
            mixResponseProxy = new MixSplashResponse((AdSplashResponse) sAdResponse, sAdInteractionListener);
        }
        if (sAdResponse instanceof AdNativeExpressResponse) {
            mixResponseProxy = new MixNativeResponse((AdNativeExpressResponse) sAdResponse, sAdInteractionListener);
        }
        // The slots are cleared as soon as they are captured, so another open call can succeed
        // while this page is still showing.
        reset();

        // A response of any other type leaves no proxy, and the page closes without any listener
        // callback.
        if (mixResponseProxy == null) {
            finish();
            return;
        }

        // This must come before initView, because the proxies look up their views through the
        // activity.
        mixResponseProxy.setActivity(this);
        mixResponseProxy.setScenario(scenario);

        initView();
        initAd();
    }

    private void initView() {
        mixResponseProxy.initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initAd() {
        if (QBAdLog.isDebug()) {
            QBAdLog.d("MixActivity show[{}] Splash:{}", scenario, mSplashResponse == null);
        }
        mixResponseProxy.show();
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mixResponseProxy != null) {
            mixResponseProxy.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The proxy is null when onCreate finished early, hence the guard.
        if (mixResponseProxy != null) {
            mixResponseProxy.onDestroy();
        }
    }
}
