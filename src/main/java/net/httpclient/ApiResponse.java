/*
 * The answer of an HttpExecutor: HTTP code, headers (may be null), content length and the body stream. getBody()
 * reads the stream once, as text (UTF-8). The report tasks also build one with code -1 around an error text.
 */
package net.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ApiResponse {
    public final int code;
    public final Map<String, List<String>> headers;
    public final long length;
    private final Body body;

    public ApiResponse(int code, Map<String, List<String>> headers, long length, InputStream stream) {
        this.code = code;
        this.headers = headers;
        this.length = length;
        this.body = new Body(stream);
    }

    public Body getBody() {
        return body;
    }

    public static final class Body {
        private final InputStream stream;
        private String text;

        Body(InputStream stream) {
            this.stream = stream;
        }

        /** The whole body as text; "" when there is none or it can't be read. */
        public synchronized String asString() {
            if (text == null) {
                text = "";
                if (stream != null) {
                    try (InputStream in = stream) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        text = out.toString(StandardCharsets.UTF_8.name());
                    } catch (IOException ignored) {
                    }
                }
            }
            return text;
        }
    }
}
