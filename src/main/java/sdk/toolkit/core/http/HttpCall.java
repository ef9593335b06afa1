/*
 * One HTTP call in flight; tells whether it was canceled.
 */
package sdk.toolkit.core.http;

import okhttp3.Call;

public class HttpCall {
    public final Call call;

    public HttpCall(Call call) {
        this.call = call;
    }

    public boolean isCanceled() {
        return call != null && call.isCanceled();
    }
}
