/*
 * Runs an Alipay authorization request and hands the result map, with the callback, to the UI
 * thread. authV2 blocks, so this belongs on a background thread; the activity is held weakly, and
 * if it is gone once authorization returns the result is only logged.
 */
package ad.bridge;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.Map;

/**
 * 支付宝授权任务
 */
public final class AlipayAuthTask implements Runnable {
    public final WeakReference weakActivity;
    public final String autoInfo;
    public final Function1<AlipayAuth.AuthResult, Unit> callback;

    public AlipayAuthTask(WeakReference weakActivity, String autoInfo, Function1<AlipayAuth.AuthResult, Unit> callback) {
        this.weakActivity = weakActivity;
        this.autoInfo = autoInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Map<String, String> result = new AuthTask((Activity) this.weakActivity.get()).authV2(this.autoInfo, true);
        // The activity is read again after authV2 because it may have been collected while
        // waiting.
        Activity activity = (Activity) this.weakActivity.get();
        if (activity != null) {
            activity.runOnUiThread(new AlipayResultTask(result, this.callback));
        } else {
            AppLogger.INSTANCE.info("\u652f\u4ed8\u5b9d\u652f\u4ed8\uff0cActivity\u91ca\u653e\u9519\u8bef");
        }
    }
}
