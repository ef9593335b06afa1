/*
 * Sends a "startup" event to ReportConfig.eventUrl once a device id is available, with only the
 * app id, device id and IPv6 address in the body. The response code, or -1 when the request
 * throws, is logged as a "cs_startup_status" event through AdLoader. No file is written, so each
 * time StartupCheckTask finds the activation lock file, another startup event is sent.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qb.report.DeviceConfigure;
import com.qb.report.Properties;

import ad.policy.DeviceInfoProvider;
import app.ad.load.AdLoader;
import app.report.DebugLog;

import net.httpclient.ApiRequest;
import net.httpclient.ApiResponse;
import net.httpclient.BasicApiRequest;
import net.httpclient.FallbackHttpExecutor;
import net.httpclient.HttpExecutor;
import net.httpclient.PrimaryHttpExecutor;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class StartupReportTask implements Runnable {
    public final ReportConfig config;
    public final Context context;

    @Override
    public final void run() {
        ReportConfig reportConfig = this.config;
        Context context = this.context;
        // This check sits outside the try, so a null config throws NullPointerException out of run
        // before any waiting.
        Objects.requireNonNull(reportConfig);

        // Wait until the device id is available
        while (TextUtils.isEmpty(DeviceConfigure.getDid())) {
            // The loop polls every 200 ms with no upper bound, and an interrupt is swallowed, so
            // this executor thread stays blocked until a device id appears.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }


        // Any later failure, such as a JSONException from put, is caught at the end and only
        // printed.
        try {
            Properties instance = Properties.getInstance();
            String appId = instance.getAppId();

            String did = DeviceConfigure.getDid();

            HttpExecutor httpClient;
            try {
                httpClient = new PrimaryHttpExecutor();
            } catch (Throwable th) {
                // Any Throwable while building the primary executor, including an Error, switches
                // to FallbackHttpExecutor.
                httpClient = new FallbackHttpExecutor(null);
            }
            ApiRequest params = new BasicApiRequest();
            params.url = reportConfig.eventUrl;
            params.method = 1;


            // The body looks like {"event":"startup","appId":…,"smDid":…,"ipv6":…}, and the string
            // is kept for the debug log.
            JSONObject json = new JSONObject();
            json.put("event", "startup");
            json.put("appId", appId);
            json.put("smDid", did);
            json.put("ipv6", AdLoader.getIpv6());
            String data = json.toString();
            params.body = data.getBytes();

            System.currentTimeMillis();


            ApiResponse httpResponse;
            try {
                httpResponse = httpClient.execute(params);
            } catch (Exception exception) {
                // A failed request becomes a response with code -1 whose body is the stack trace
                // plus CRLF, so the code below runs unchanged.
                Log.e("HttpOrOkHttpClient", "HttpOrOkHttpClient.execite error", exception);
                String str = "";
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    exception.printStackTrace(pw);
                    str = "" + sw.toString() + "\r\n";
                } catch (Exception exception2) {
                }
                httpResponse = new ApiResponse(-1, null, str.length(), new ByteArrayInputStream(str.getBytes()));
            }
            String result = httpResponse.getBody().asString();


            // Debug output gives the URL, the headers as one "key:value" line each, then the
            // request and response bodies.
            if (DebugLog.isEnabled()) {
                DebugLog.log("", params.url);
                Map<String, String> headers = params.headers;
                StringBuilder sb = new StringBuilder();
                if (headers != null) {
                    for (String str2 : headers.keySet()) {
                        sb.append(str2);
                        sb.append(":");
                        sb.append(headers.get(str2));
                        sb.append("\n");
                    }
                }
                DebugLog.log("", sb.toString());
                DebugLog.log("", data);
                DebugLog.log("", result);
            }

            int resCode = httpResponse.code;

            // The label is the response code as text, e.g. "200", or "-1" after a transport
            // failure; unlike activation, no code changes any local state.
            com.aliyun.sls.android.producer.Log log = AdLoader.createLog(DeviceInfoProvider.DeviceInfoHolder.instance.buildDeviceParams(context));
            log.putContent("action", "cs_startup_status");
            log.putContent("label", String.valueOf(resCode));
            AdLoader.sendLog(context, log);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StartupReportTask(ReportConfig reportConfig, Context context) {
        this.config = reportConfig;
        this.context = context;
    }
}
