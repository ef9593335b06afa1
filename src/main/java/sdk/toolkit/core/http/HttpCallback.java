/*
 * Callback of HttpClient.execute: onSuccess with the status and the JSON body parsed into T (the
 * subclass's type argument), or onFailure; on the main looper when handleInMainLoop, else on
 * okhttp's thread (the crash upload must not wait for a looper that the crash stopped).
 */
package sdk.toolkit.core.http;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ad.net.http.json.JsonCodec;

public abstract class HttpCallback<T> {
    public final boolean handleInMainLoop;

    public HttpCallback(boolean handleInMainLoop) {
        this.handleInMainLoop = handleInMainLoop;
    }

    void deliver(HttpCall call, int code, String body) {
        T value = null;
        try {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            value = new JsonCodec().fromJson(body, type);
        } catch (RuntimeException ignored) {
            // not JSON of the expected shape
        }
        final HttpResponse<T> response = new HttpResponse<>(code, value);
        run(() -> onSuccess(call, response));
    }

    void deliverFailure(HttpCall call, Throwable t) {
        run(() -> onFailure(call, t));
    }

    private void run(Runnable r) {
        if (handleInMainLoop && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }

    public abstract void onFailure(HttpCall call, Throwable t);

    public abstract void onSuccess(HttpCall call, HttpResponse<T> response);
}
