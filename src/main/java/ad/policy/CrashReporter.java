/*
 * Catches uncaught exceptions, serializes the stack trace to JSON and posts it with the common
 * request parameters to the SDK's crash endpoint. CrashUploadCallback passes the crash on to the
 * previous handler after the POST fails or succeeds. When ex is null or the trace serializes to
 * empty, no upload is made and defaultHandler is not called.
 */
package ad.policy;

import android.os.Looper;
import android.text.TextUtils;

import com.qb.adsdk.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import ads.params.ParamListMap;
import sdk.toolkit.core.http.HttpClient;
import sdk.toolkit.core.http.RequestParams;
import sdk.toolkit.core.json.JsonSerializer;
import sdk.toolkit.core.log.Logger;

/**
 * 异常捕获和上传
 */

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Set by whoever installs this reporter; it receives each uploaded crash after the upload
     * attempt ends.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Source of the common parameters merged into the upload body.
     */
    public AdSdkConfig requestParams;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // 获取捕获的异常信息
        if (ex != null) {
            String s = new JsonSerializer().toJson(ex.getStackTrace());
            Logger.debug("AD_SDK","sdk内部代码发生了未捕获的异常");
            Logger.debug("AD_SDK",ex.getMessage()+"\n错误栈信息 = "+s);
            if (!TextUtils.isEmpty(s)) {
                //上传异常至服务器
                Logger.debug("AD_SDK","上传异常信息");
                HttpClient defaultClient = HttpUtils.getDefaultClient();
                String crashApi = DeviceInfoProvider.DeviceInfoHolder.instance.sdkApiUrl + "/adsdk/api/crash/post";
                RequestParams params = HttpUtils.genCommonParams(requestParams, "");
                Map<String, Object> paramsMap = new HashMap<>();
                // Any other RequestParams type is ignored, leaving a fresh map that holds only
                // crashInfo.
                if (params != null && (params instanceof ParamListMap)) {
                    paramsMap = new HashMap<>(((ParamListMap) params).getParams());
                }
                paramsMap.put("crashInfo", "【" + s + "】");
                if(AdSdkManager.SdkHolder.instance.isDebug()){
                    Logger.debug("AD_SDK","crash upload url = "+crashApi);
                    Logger.debug("AD_SDK","post data = "+ new JsonSerializer().toJson(params));
                    Logger.debug("AD_SDK","post map  = "+ paramsMap.toString());
                }
                // handleInMainLoop is true for the callback's base class unless the crash is on the
                // main thread.
                CrashUploadCallback callback = new CrashUploadCallback(this,
                        thread != Looper.getMainLooper().getThread(), thread, ex);
                byte[] body = null;
                String json = new JsonSerializer().toJson(paramsMap);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        body = json.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                        // body stays null
                    }
                }
                // The same callback is given to both buildRequest and execute; a null body is
                // passed through unchanged.
                defaultClient.execute(defaultClient.buildRequest("POST", crashApi, null, null, callback), body,
                        "application/json;charset=utf-8", callback, null);
            }
        }
    }
}
