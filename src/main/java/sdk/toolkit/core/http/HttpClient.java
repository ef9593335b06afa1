/*
 * The ad SDK's HTTP client on okhttp. buildRequest(method, url, params, headers, callback) makes
 * a request (params go into the query string); execute(request, body, contentType, callback, tag)
 * sends it, with body as the request body for POST, and answers the callback asynchronously.
 * SdkHttpClient adds the common headers and the policy/cfg request on top of it.
 */
package sdk.toolkit.core.http;

import android.util.Pair;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    public final OkHttpClient okHttpClient = new OkHttpClient();

    public Request buildRequest(String method, String url, RequestParams params, Map<String, String> headers, HttpCallback<?> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Pair<String, String> p : params.getParamsList()) {
                urlBuilder.addQueryParameter(p.first, p.second);
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        // the method and body are set by execute
        return builder.tag(String.class, method).build();
    }

    public Call execute(Request request, byte[] body, String contentType, final HttpCallback<?> callback, Object tag) {
        String method = request.tag(String.class);
        Request.Builder builder = request.newBuilder();
        if ("POST".equals(method)) {
            builder.post(RequestBody.create(body == null ? new byte[0] : body, MediaType.parse(contentType)));
        }
        Call call = okHttpClient.newCall(builder.build());
        final HttpCall httpCall = new HttpCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) callback.deliverFailure(httpCall, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try (ResponseBody rb = response.body()) {
                    String text;
                    try {
                        text = rb == null ? null : rb.string();
                    } catch (IOException e) {
                        if (callback != null) callback.deliverFailure(httpCall, e);
                        return;
                    }
                    if (callback != null) callback.deliver(httpCall, response.code(), text);
                }
            }
        });
        return call;
    }
}
