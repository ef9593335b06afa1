/*
 * The call handle the policy and cfg handlers receive (see sdk.toolkit.core.http.HttpCall).
 */
package ad.net.http.client;

import okhttp3.Call;

public class HttpCall extends sdk.toolkit.core.http.HttpCall {
    public HttpCall(Call call) {
        super(call);
    }
}
