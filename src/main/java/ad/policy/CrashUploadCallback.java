/*
 * Completes a crash upload started by CrashReporter: whether the request fails or succeeds, it
 * hands the saved thread and throwable to the reporter's previous handler, so the crash still
 * reaches that handler once the upload has finished.
 */
package ad.policy;

import android.util.Log;

import com.qb.adsdk.bean.ApiResponse;

import sdk.toolkit.core.http.HttpCall;
import sdk.toolkit.core.http.HttpCallback;
import sdk.toolkit.core.http.HttpResponse;
import sdk.toolkit.core.json.JsonSerializer;
import sdk.toolkit.core.log.Logger;

public class CrashUploadCallback extends HttpCallback<ApiResponse> {
    public final CrashReporter handler;
    public final Thread crashThread;
    public final Throwable crashError;

    public CrashUploadCallback(CrashReporter handler, boolean handleInMainLoop, Thread t, Throwable ex) {
        super(handleInMainLoop);
        this.handler = handler;
        this.crashThread = t;
        this.crashError = ex;
    }

    @Override
    public void onFailure(HttpCall c, Throwable ex) {
        // A canceled call only skips the logging; the handoff below still runs.
        if (!c.isCanceled()) {//手动取消不打印
            //异常处理
            String error = ex.getMessage();
            // 5 is the warn level
            if (Logger.level <= 5) {
                Log.w("AD_SDK",String.valueOf(error));
            }
        }
        // Read from the reporter when the callback runs, so a null handler means the crash goes no
        // further.
        if (handler.defaultHandler != null) {
            handler.defaultHandler.uncaughtException(crashThread, crashError);
        }
    }


    @Override
    public void onSuccess(HttpCall method, HttpResponse<ApiResponse> d) {
        // The response body is serialized to JSON only in debug mode.
        if(AdSdkManager.SdkHolder.instance.isDebug()){
            Logger.debug("AD_SDK","crash upload response data  = "+new JsonSerializer().toJson(d.data)+" code = "+d.code);
        }
        if (handler.defaultHandler != null) {
            handler.defaultHandler.uncaughtException(crashThread, crashError);
        }
    }
}
