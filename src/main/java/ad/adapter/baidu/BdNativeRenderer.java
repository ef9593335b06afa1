/*
 * Fixes NativeRenderer's type parameter to Baidu's NativeResponse, adding only a context
 * constructor.
 */
package ad.adapter.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

public class BdNativeRenderer extends NativeRenderer<NativeResponse> {
    public BdNativeRenderer(Context context) {
        super(context);
    }

}
