/*
 * Base of the SdkHttpClient answer handlers: takes the raw body or the failure on okhttp's thread
 * and delivers the subclass callbacks on the handler's looper.
 */
package ad.net.http.client;

import android.os.Handler;
import android.os.Looper;

public abstract class ResponseHandler {
    private final Handler handler;

    protected ResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    void deliver(final HttpCall call, final int code, final String body) {
        handler.post(() -> onBody(call, code, body));
    }

    void deliverFailure(final HttpCall call, final Throwable t) {
        handler.post(() -> onError(call, t));
    }

    protected abstract void onBody(HttpCall call, int code, String body);

    public abstract void onError(HttpCall call, Throwable t);
}
