/*
 * HttpExecutor on OkHttp. A POST body goes out as application/json (what the report server reads); the request's
 * headers are added as given. The constructor throws when OkHttp is missing, and the callers then fall back to
 * FallbackHttpExecutor.
 */
package net.httpclient;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PrimaryHttpExecutor implements HttpExecutor {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    @Override
    public ApiResponse execute(ApiRequest request) throws Exception {
        Request.Builder builder = new Request.Builder().url(request.url);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (request.method == ApiRequest.POST) {
            builder.post(RequestBody.create(request.body == null ? new byte[0] : request.body, JSON));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            return new ApiResponse(response.code(), response.headers().toMultimap(), bytes.length,
                    new ByteArrayInputStream(bytes));
        }
    }
}
