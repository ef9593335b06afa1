/*
 * HttpExecutor on HttpURLConnection, for when OkHttp can't be used. An optional SSLSocketFactory (null for the
 * system's) is set on HTTPS connections. Error answers (4xx/5xx) are returned with their code, not thrown.
 */
package net.httpclient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class FallbackHttpExecutor implements HttpExecutor {
    /**
     * When this is null, HTTPS connections keep the system's default socket factory.
     */
    private final SSLSocketFactory sslSocketFactory;

    public FallbackHttpExecutor(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public ApiResponse execute(ApiRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // Plain http connections are not HttpsURLConnection, so the factory applies only to https
        // URLs.
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        // These are 15 seconds each for connect and read, matching the OkHttp client in
        // PrimaryHttpExecutor.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (request.method == ApiRequest.POST) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The check is an exact, case-sensitive key match, so only "Content-Type" spelled this
            // way stops the JSON default.
            if (request.headers == null || !request.headers.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            }
            // Try-with-resources closes the stream, which sends the body; with a null body the
            // POST goes out empty.
            try (OutputStream out = connection.getOutputStream()) {
                if (request.body != null) out.write(request.body);
            }
        }
        int code = connection.getResponseCode();
        // getInputStream throws for 4xx/5xx, so the error stream is read instead; a null stream
        // becomes an empty body, which asString reads as "".
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // getContentLengthLong is -1 when the server sends no length.
        return new ApiResponse(code, connection.getHeaderFields(), connection.getContentLengthLong(),
                in == null ? new ByteArrayInputStream(new byte[0]) : in);
    }
}
