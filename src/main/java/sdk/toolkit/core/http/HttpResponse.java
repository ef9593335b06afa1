/*
 * An HTTP answer for HttpCallback: status code and the body decoded to T.
 */
package sdk.toolkit.core.http;

public class HttpResponse<T> {
    public final int code;
    public final T data;

    public HttpResponse(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
