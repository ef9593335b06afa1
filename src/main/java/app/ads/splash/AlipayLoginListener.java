package app.ads.splash;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelvirio.wswdw.App;
import com.pelvirio.wswdw.module.home.ui.SplashActivity;
import com.qb.report.OnGetListener;
import com.ut.device.UTDevice;

import app.home.presenter.callback.LoginPresenter;
import ad.bridge.MmkvStore;

/**
 * Callback that receives an identifier from the reporting library and starts login through the
 * splash activity's LoginPresenter. It first logs a trace line with the code masked, then resolves
 * the device id from MmkvStore and checks whether an app handles the alipays scheme. All of these
 * go to login() together with the captured code and agreeProtocol flag.
 */
public final class AlipayLoginListener implements OnGetListener {
    public final String code;
    public final SplashActivity activity;
    public final boolean agreeProtocol;

    public AlipayLoginListener(String str, SplashActivity splashActivity, boolean z) {
        this.code = str;
        this.activity = splashActivity;
        this.agreeProtocol = z;
    }

    @Override // com.qb.report.OnGetListener
    public final void onGet(String str) {
        boolean z;
        String str2 = this.code;
        SplashActivity splashActivity = this.activity;
        boolean z2 = this.agreeProtocol;
        int i = SplashActivity.STATE_NONE;
        // The code is written as *** so its value never appears in the log.
        StringBuilder v = new StringBuilder().append("gotoLogin did:").append(str).append(" code:").append("***").append(" umengId:");
        App.Companion companion = App.Companion;
        App instance2 = companion.getInstance2();
        String string = MmkvStore.getString("DEVICE_ID");
        // With the privacy flag set, an empty or all-f stored id is replaced by the UTDevice id
        // and saved; without the flag, an empty id becomes the all-f string and nothing is saved.
        if (MmkvStore.getBoolean("AGREE_PRIVATE_FLAG")) {
            if (TextUtils.isEmpty(string) || "ffffffffffffffffffffffff".equals(string)) {
                string = UTDevice.getUtdid(instance2);
                MmkvStore.put("DEVICE_ID", string);
            }
        } else if (TextUtils.isEmpty(string)) {
            string = "ffffffffffffffffffffffff";
        }
        v.append(string);
        Log.i("LoginTrace", v.toString());
        LoginPresenter loginPresenter = (LoginPresenter) splashActivity.getPresenter();
        App instance22 = companion.getInstance2();
        // The id is resolved again for the login call. When the first pass saved a UTDevice id,
        // this read finds it and skips the lookup: with the flag set and nothing stored, the first
        // pass fetches and saves an id, and the second reads that same id.
        String string2 = MmkvStore.getString("DEVICE_ID");
        if (MmkvStore.getBoolean("AGREE_PRIVATE_FLAG")) {
            if (TextUtils.isEmpty(string2) || "ffffffffffffffffffffffff".equals(string2)) {
                string2 = UTDevice.getUtdid(instance22);
                MmkvStore.put("DEVICE_ID", string2);
            }
        } else if (TextUtils.isEmpty(string2)) {
            string2 = "ffffffffffffffffffffffff";
        }
        // True when an app can handle the Alipay scheme
        if (new Intent("android.intent.action.VIEW", Uri.parse("alipays://platformapi/startApp")).resolveActivity(splashActivity.getPackageManager()) != null) {
            z = true;
        } else {
            z = false;
        }
        // Argument order: the received identifier, the device id, the captured code, whether an
        // Alipay-capable app exists, then agreeProtocol.
        loginPresenter.login(str, string2, str2, z, z2);
    }
}
