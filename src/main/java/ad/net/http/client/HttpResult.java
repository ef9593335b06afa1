/*
 * An HTTP answer: status code and the body decoded to T (null when it couldn't be read).
 */
package ad.net.http.client;

public class HttpResult<T> {
    public final int code;
    public final T body;

    public HttpResult(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
