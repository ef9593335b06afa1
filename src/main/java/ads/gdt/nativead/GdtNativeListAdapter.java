/*
 * Returns the whole list of loaded express ads to the load-success callback, unchanged.
 */
package ads.gdt.nativead;

import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.List;

public class GdtNativeListAdapter extends GdtNativeExpressAdapter<List<AdNativeExpressResponse>> {

    @Override
    public void onLoaded(List<AdNativeExpressResponse> ads) {
        notifySuccess(ads);
    }
}
