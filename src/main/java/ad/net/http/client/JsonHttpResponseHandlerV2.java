/*
 * Answer handler that parses the JSON body into T, the type argument the (anonymous) subclass
 * gives, e.g. new JsonHttpResponseHandlerV2<ApiV2Response<String>>(looper) { ... }. A body that
 * doesn't parse gives a null result body. onResponse or onFailure, then onFinish, run on the
 * looper.
 */
package ad.net.http.client;

import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ad.net.http.json.JsonCodec;

public abstract class JsonHttpResponseHandlerV2<T> extends ResponseHandler {
    public JsonHttpResponseHandlerV2(Looper looper) {
        super(looper);
    }

    @Override
    protected void onBody(HttpCall call, int code, String body) {
        T value = null;
        try {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            value = new JsonCodec().fromJson(body, type);
        } catch (RuntimeException ignored) {
            // not JSON of the expected shape
        }
        onResponse(call, new HttpResult<>(code, value));
        onFinish();
    }

    @Override
    public void onError(HttpCall call, Throwable t) {
        onFailure(call, t);
        onFinish();
    }

    public abstract void onResponse(HttpCall call, HttpResult<T> result);

    public abstract void onFailure(HttpCall call, Throwable t);

    public void onFinish() {
    }
}
