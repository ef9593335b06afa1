/*
 * Stands in for the WeChat sign-in SDK's auth-code request, which the app reaches through this class (the SDK is not
 * part of the project and not served). fetchCode answers on the main looper, as the SDK's callback activity would,
 * with a fresh one-time code; the splash hands it to initDeviceAndLaunch, and the login sends it to the backend
 * (loginWithCode), which binds it to the device's user.
 */
package app.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class CodeFetcher {
    public interface CodeCallback {
        void onCodeResult(String code);
    }

    private CodeFetcher() {
    }

    public static void fetchCode(Activity activity, CodeCallback callback) {
        String code = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onCodeResult(code));
    }
}
