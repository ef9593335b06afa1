/*
 * The shared ad-SDK client (HttpUtils.getDefaultClient()): headers holds the common request
 * headers AdManager.init fills (deviceId, appVersion, channel, sdkVersion ...), sent with every
 * request. request(url, params, handler) sends a GET with the params in the query string and
 * answers the handler on its looper.
 */
package ad.net.http.client;

import android.util.Pair;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sdk.toolkit.core.http.HttpClient;

public class SdkHttpClient extends HttpClient {
    public final Map<String, String> headers = new HashMap<>();

    public void request(String url, ApiParams params, final ResponseHandler handler) {
        Request request = buildRequest("GET", url, params, headers, null);
        Call call = okHttpClient.newCall(request);
        final HttpCall httpCall = new HttpCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                handler.deliverFailure(httpCall, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body;
                try (ResponseBody rb = response.body()) {
                    body = rb == null ? null : rb.string();
                } catch (IOException e) {
                    handler.deliverFailure(httpCall, e);
                    return;
                }
                handler.deliver(httpCall, response.code(), body);
            }
        });
    }

    @Override
    public Request buildRequest(String method, String url, sdk.toolkit.core.http.RequestParams params,
                                Map<String, String> extraHeaders, sdk.toolkit.core.http.HttpCallback<?> callback) {
        Map<String, String> all = new HashMap<>(headers);
        if (extraHeaders != null) all.putAll(extraHeaders);
        return super.buildRequest(method, url, params, all, callback);
    }

    /** The request's URL with its query string, for the debug log ("url?a=1&b=2"). */
    public static String buildRequestUrlForDebug(boolean withParams, String url, ApiParams params) {
        if (!withParams || params == null) return url;
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Pair<String, String> p : params.getParamsList()) {
            sb.append(sep).append(p.first).append('=').append(p.second);
            sep = '&';
        }
        return sb.toString();
    }
}
