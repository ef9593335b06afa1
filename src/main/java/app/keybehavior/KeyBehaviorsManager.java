/*
 * Fetches the key-behaviour config from the SDK API for new users and retries on a delay through
 * RequestTask until the server gives a final answer. Shared preferences hold the state: k_req_end
 * (0 pending, 1 config received, 2 finished) stops all further requests, k_c_time is sent back as
 * createTimeMillis, and k_i_time sets the retry delay. A status of 2 with a config goes to
 * listener.onConfig. A status of 1, or 2 without a config, ends with onComplete. Failures, empty
 * or bad bodies and JSON errors reschedule.
 */
package app.keybehavior;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DeviceUtil;
import com.qb.adsdk.util.HttpUtils;
import com.qb.adsdk.util.SPUtils;

import ad.policy.AdSdkManager;
import ad.policy.DeviceInfoProvider;
import app.ad.load.AdLoader;

import ad.net.http.client.ApiParams;
import ad.net.http.client.HttpCall;
import ad.net.http.client.HttpResult;
import ad.net.http.client.SdkHttpClient;
import ad.net.http.client.StringResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键行为配置下载
 */
public class KeyBehaviorsManager {

    /**
     * May be null, in which case config and completion callbacks are skipped.
     */
    public ConfigCallback listener;
    /**
     * requestConfig calls put on this when a create time is stored, so it must be assigned before
     * such a call.
     */
    public ApiParams params = null;

    public final void requestConfig(final Context context) {
        long t = (long) SPUtils.get("qb_ad_key_behaviors", context, "k_c_time", 0L);
        // Zero means the server has not yet supplied a create time.
        if (t != 0) {
            this.params.put("createTimeMillis", String.valueOf(t));
        }
        final int status = (int) SPUtils.get("qb_ad_key_behaviors", context, "k_req_end", 0);
        // Nothing is rescheduled on this return, so the retry chain ends once a final status is
        // stored or the user is no longer new.
        if (status != 0 || !DeviceUtil.isNewUser()) {
            return;
        }

        String url = DeviceInfoProvider.DeviceInfoHolder.instance.sdkApiUrl + "/adsdk/api/app/core/behavioral/config";
        SdkHttpClient client = HttpUtils.getDefaultClient();
        if (QBAdLog.isDebug()) {
            QBAdLog.d("KeyBehaviorsManager#requestCfg 多账户接口 {}", SdkHttpClient.buildRequestUrlForDebug(true, url, params));
        }
        // The start event is logged at once; reportLog is created now but only filled and reported
        // from the callback, one entry per outcome.
        Log log = AdLoader.createLog(DeviceInfoProvider.DeviceInfoHolder.instance.buildDeviceParams(context));
        log.putContent("action", "keybehavior_start");
        AdLoader.sendLog(context, log);
        final Log reportLog = AdLoader.createLog(DeviceInfoProvider.DeviceInfoHolder.instance.buildDeviceParams(context));
        client.request(url, params, new StringResponseHandler(context.getMainLooper()) {
            @Override
            public void onError(HttpCall request, Throwable throwable) {
                QBAdLog.e(throwable, "多账户关键行为请求");
                reportLog.putContent("action", "keybehavior_start_failure");
                reportLog.putContent("cause", throwable == null ? "null" : throwable.getMessage());
                AdLoader.sendLog(context, reportLog);
                scheduleRequest(KeyBehaviorsManager.this);
            }

            @Override
            public void onSuccess(HttpCall request, HttpResult<String> response) {
                try {
                    // 获取数据
                    String body = extractBody(response);
                    if (TextUtils.isEmpty(body)) {
                        scheduleRequest(KeyBehaviorsManager.this);
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    // Any code other than 1 counts as not ready and is retried without a report.
                    if (json.optInt("code") != 1) {
                        scheduleRequest(KeyBehaviorsManager.this);
                        return;
                    }
                    // 日志
                    reportLog.putContent("action", "keybehavior_start_success");
                    reportLog.putContent("code", String.valueOf(response.code));
                    reportLog.putContent("cause", body);
                    AdLoader.sendLog(context, reportLog);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        handleConfig(context, data);
                    }
                } catch (JSONException e) {
                    scheduleRequest(KeyBehaviorsManager.this);
                }
            }

            /**
             * 处理响应的配置
             *
             * @param context 上下文对象
             * @param data 配置数据
             */
            public final void handleConfig(Context context, JSONObject data) {
                int status = data.optInt("status", 0);
                // Defaults when absent: a 10-second retry interval and a 600-second timeout.
                int i_time = data.optInt("interval", 10);//时间间隔
                int time = data.optInt("timeOut", 600);//超时时间
                long t1 = data.optLong("createTimeMillis", 0L);

                if (status == 2) {
                    JSONObject jsonObject = data.optJSONObject("config");
                    if (jsonObject != null) {
                        // Status 1 blocks further requests; unlike markRequestFinished, this path
                        // does not call onComplete.
                        SPUtils.put("qb_ad_key_behaviors", AdSdkManager.SdkHolder.instance.context, "k_req_end", 1);
                        if (null != listener) {
                            listener.onConfig(jsonObject);
                        }
                    } else {
                        // 无效配置时认为配置获取结束
                        markRequestFinished(KeyBehaviorsManager.this);
                    }
                } else if (status == 1) {
                    markRequestFinished(KeyBehaviorsManager.this);
                } else {
                    // A status other than 1 or 2 stores the server's timing: the create time is
                    // sent back on the next request, and the timeout is kept in milliseconds, for
                    // example 600 becomes 600000.
                    SPUtils.put("qb_ad_key_behaviors", context, "k_c_time", t1);
                    SPUtils.put("qb_ad_key_behaviors", context, "k_i_time", i_time);
                    SPUtils.put("qb_ad_key_behaviors", context, "k_req_timeout1", time * 1000);
                    scheduleRequest(KeyBehaviorsManager.this);
                }
            }

            /**
             * 提取响应的数据
             *
             * @param response 响应对象
             */
            public final String extractBody(HttpResult<String> response) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.w("KeyBehaviorsManager#onResponse: 多账户关键行为 返回code={}，data={}",
                            response.code, String.valueOf(response.body));
                }
                // A non-success HTTP status and a null body both yield an empty string, which
                // onSuccess treats as a reason to retry.
                if (!response.isSuccessful()) {
                    return "";
                }

                String body;
                body = response.body;
                if (body == null) {
                    return "";
                }
                return body;
            }
        });
    }

    /**
     * 标记请求完成
     *
     * @param manager 管理对象
     */
    public static void markRequestFinished(KeyBehaviorsManager manager) {
        // Status 2 makes requestConfig return at once from now on.
        SPUtils.put("qb_ad_key_behaviors", AdSdkManager.SdkHolder.instance.context, "k_req_end", 2);
        if (null != manager.listener) {
            manager.listener.onComplete();
        }
    }

    /**
     * <pre>
     *     在 timeout 秒后请求配置。
     * </pre>
     *
     * @param manager 配置管理对象
     */
    public static void scheduleRequest(KeyBehaviorsManager manager) {
        final int timeout = (int) SPUtils.get("qb_ad_key_behaviors", AdSdkManager.SdkHolder.instance.context, "k_i_time", 10);
        // The interval is in seconds, so the default 10 gives 10000 ms; a stored 0 or negative
        // value schedules nothing and stops retrying.
        long delayMillis = timeout * 1000;
        if (delayMillis > 0) {
            AdSdkManager.SdkHolder.instance.handler.postDelayed(new RequestTask(manager), delayMillis);
        } else if (QBAdLog.isDebug()) {
            QBAdLog.w("KeyBehaviorsManager#requestCfg delayMillis is error");
        }
    }
}
