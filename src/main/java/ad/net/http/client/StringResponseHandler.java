/*
 * Answer handler that hands over the body as text (the cfg request): onSuccess with the status
 * and body, onError on a network failure; both on the given looper.
 */
package ad.net.http.client;

import android.os.Looper;

public abstract class StringResponseHandler extends ResponseHandler {
    public StringResponseHandler(Looper looper) {
        super(looper);
    }

    @Override
    protected void onBody(HttpCall call, int code, String body) {
        onSuccess(call, new HttpResult<>(code, body));
    }

    public abstract void onSuccess(HttpCall call, HttpResult<String> result);
}
