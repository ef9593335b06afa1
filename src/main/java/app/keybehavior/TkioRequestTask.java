/*
 * Queries an attribution service to classify the install as organic or non-organic and passes the
 * result to CallbackHolder. It builds up to three query parameters from device identifiers and
 * tries them in order, stopping at the first HTTP 200. That response's info object decides the
 * result, which is persisted under k_loc_tio (1 organic, 2 non-organic) along with channel and
 * account id. If every attempt fails, the install is treated as organic. Both paths send a log
 * entry and call callback.complete().
 */
package app.keybehavior;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.SPUtils;
import com.qb.report.DeviceConfigure;

import ad.policy.DeviceInfoProvider;
import app.ad.load.AdLoader;
import app.tracking.ReportConfig;
import net.httpclient.ApiRequest;
import net.httpclient.ApiResponse;
import net.httpclient.BasicApiRequest;
import net.httpclient.FallbackHttpExecutor;
import net.httpclient.HttpExecutor;
import net.httpclient.PrimaryHttpExecutor;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

// Tkio 请求任务
public class TkioRequestTask implements Runnable {
    public final Context context;
    public final String appKey;
    public final CallbackHolder callback;

    public TkioRequestTask(CallbackHolder callback, Context context, String appKey) {
        this.callback = callback;
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        Context context = this.context;
        String imei = DeviceConfigure.getImei(context);
        String oaid = DeviceConfigure.getOaid();
        String androidId = DeviceConfigure.getAndroidID(context);
        if (oaid != null) {
            oaid = oaid.toUpperCase();
        }
        if (androidId != null) {
            androidId = androidId.toUpperCase();
        }
        // On API 29+, the order is oaid then androidId, both labelled oaid. Below 29 with an IMEI,
        // the order is imei, oaid, then androidId labelled imei. Otherwise oaid or androidId is
        // used. For example, API 28 with an IMEI and no oaid gives ["imei=<imei>",
        // "imei=<androidId>", ""], so at most two requests are made.
        String oaidUrlParam = "";
        String imeiUrlParam = "";
        String androidUrlParam = "";
        if (Build.VERSION.SDK_INT >= 29) {
            if (!TextUtils.isEmpty(oaid)) {
                imeiUrlParam = "oaid=" + oaid;
                oaidUrlParam = "oaid=" + androidId;
            } else {
                imeiUrlParam = "oaid=" + androidId;
            }
        } else if (!TextUtils.isEmpty(imei)) {
            imeiUrlParam = "imei=" + imei;
            if (!TextUtils.isEmpty(oaid)) {
                oaidUrlParam = "oaid=" + oaid;
                androidUrlParam = "imei=" + androidId;
            } else {
                oaidUrlParam = "imei=" + androidId;
            }
        } else if (!TextUtils.isEmpty(oaid)) {
            imeiUrlParam = "oaid=" + oaid;
            oaidUrlParam = "oaid=" + androidId;
        } else {
            imeiUrlParam = "imei=" + androidId;
        }
        String urlparams[] = {imeiUrlParam, oaidUrlParam, androidUrlParam};
        HttpExecutor client;
        // Any Throwable while constructing the primary executor falls back to FallbackHttpExecutor.
        try {
            client = new PrimaryHttpExecutor();
        } catch (Throwable e) {
            client = new FallbackHttpExecutor(null);
        }
        StringBuilder codeBuilder = new StringBuilder();
        StringBuilder urlParamBuilder = new StringBuilder();
        StringBuilder sbUrl = new StringBuilder();

        for (int i = 0; i < urlparams.length; i++) {
            String param = urlparams[i];
            // Empty slots are skipped, so the third parameter is used only in the pre-29
            // IMEI-plus-oaid case.
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            // The buffer is reused and cleared for each attempt.
            sbUrl.setLength(0);
            sbUrl.append(ReportConfig.host()).append("tkio/attributionquery?appkey=")
                    .append(appKey).append("&os=android").append("&").append(param);
            if (QBAdLog.isDebug()) {
                QBAdLog.d("KeyBehaviorsNewData#requesturl {} ", sbUrl.toString());
            }
            ApiRequest request = new BasicApiRequest();
            request.url = sbUrl.toString();

            long snt = System.currentTimeMillis();
            ApiResponse response;
            // An exception becomes a synthetic response with code -1 and the stack trace as its
            // body, so the loop records it and moves on to the next parameter.
            try {
                response = client.execute(request);
            } catch (Exception e) {
                Log.e("HttpOrOkHttpClient", "HttpOrOkHttpClient.execite error", e);
                // 请求异常时把堆栈作为响应内容
                String error = "bad getErrorInfoFromException";
                try {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    error = "\r\n" + writer.toString() + "\r\n";
                } catch (Exception e2) {
                }
                response = new ApiResponse(-1, null, error.length(), new ByteArrayInputStream(error.getBytes()));
            }

            String body = response.getBody().asString();
            int code = response.code;
            QBAdLog.d("KeyBehaviorsNewData#request: code = {} body = {}", code, body);
            // Only 200 ends the search. Other codes are accumulated, so a 500 followed by an
            // exception yields "500--1-" in codeBuilder.
            if (code == 200) {
                CallbackHolder.TkioResult result = CallbackHolder.TkioResult.ORGANIC;
                JSONObject info = null;
                // Unparseable JSON leaves info null, which is treated as organic.
                try {
                    JSONObject json = new JSONObject(body);
                    info = json.optJSONObject("info");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any info whose result is not exactly "organic", including a missing result,
                // counts as non-organic. Known channel names map to short codes, and others become
                // empty.
                if (info != null && !"organic".equals(info.optString("result"))) {
                    String accountId = info.optString("accountid");
                    String channel = info.optString("channel");
                    result = new CallbackHolder.TkioResult();
                    result.isNonOrganic = true;
                    result.accountId = accountId;
                    if ("今日头条".equals(channel)) {
                        result.channel = "jl";
                    } else if ("快手".equals(channel)) {
                        result.channel = "ks";
                    } else if ("优量汇".equals(channel)) {
                        result.channel = "ylh";
                    } else {
                        result.channel = "";
                    }
                    //SDK自定义key为：k_loc_tio  定义值{1，2}，{自然量，非自然量}
                    SPUtils.put("qb_ad_key_behaviors", this.context, "k_loc_tio", 2);
                    //SDK自定义key为：k_loc_tio_ch  记录对应的渠道值
                    SPUtils.put("qb_ad_key_behaviors", this.context, "k_loc_tio_ch", result.channel);
                    SPUtils.put("qb_ad_key_behaviors", this.context, "k_loc_tio_adid", result.accountId);
                } else {
                    SPUtils.put("qb_ad_key_behaviors", this.context, "k_loc_tio", 1);
                }
                // The result is stored before complete() so that the holder can read it.
                callback.result = result;
                com.aliyun.sls.android.producer.Log log = AdLoader.createLog(
                        DeviceInfoProvider.DeviceInfoHolder.instance.buildDeviceParams(this.context));
                log.putContent("action", "keybehavior_tkio");
                log.putContent("code", String.valueOf(code));
                log.putContent("cause", body);
                log.putContent("urlParam", urlparams[i]);
                log.putContent("label", callback.result.isNonOrganic ? "non_organic" : "organic");
                AdLoader.sendLog(this.context, log);
                callback.complete();
                return;
            } else {

                codeBuilder.append(code);
                codeBuilder.append("-");
                urlParamBuilder.append(param);
                urlParamBuilder.append("-");
            }
        }
        // Reached only when no attempt returned 200. The log lists every failed code and
        // parameter, labelled "unknow".
        callback.result = CallbackHolder.TkioResult.ORGANIC;
        SPUtils.put("qb_ad_key_behaviors", this.context, "k_loc_tio", 1);
        com.aliyun.sls.android.producer.Log log = AdLoader.createLog(
                DeviceInfoProvider.DeviceInfoHolder.instance.buildDeviceParams(this.context));
        log.putContent("action", "keybehavior_tkio");
        log.putContent("code", codeBuilder.toString());
        log.putContent("urlParam", urlParamBuilder.toString());
        log.putContent("label", "unknow");
        AdLoader.sendLog(this.context, log);
        callback.complete();
    }

}
