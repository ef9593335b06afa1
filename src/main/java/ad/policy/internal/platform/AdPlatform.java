/*
 * Base of the vendor platforms (CsjAdPlatform, YlhAdPlatform, KsAdPlatform, BdAdPlatform,
 * SigmobAdPlatform) that AdManager.init files in AdLoaderRegistry. init starts the vendor's SDK
 * from the policy's vendor config (unionAppId is the vendor app id); load creates the adapter for
 * one code slot and starts it. Which adapter: the slot's codeType when the policy gives one, else
 * the placement's ad type. Kinds: "reward_video", "interstitial", "full_video", "splash",
 * "native"/"express" (template feed), "self_render" (feed drawn in our own template), "banner".
 * A kind the vendor has no adapter for fails the slot at once.
 * Until the SDK reports it is started, adapters that must wait (Pangle splash) register a
 * SuccessCallback; it runs once the platform is started (at once if it already is).
 */
package ad.policy.internal.platform;

import android.content.Context;

import com.qb.adsdk.callback.AdLoadInnerListener;
import com.qb.adsdk.filter.QBAdLog;

import java.util.ArrayList;
import java.util.List;

import ad.policy.AdInfo;
import ad.policy.AdParam;
import ad.policy.core.vendor.AdVendor;
import ad.sdk.core.adapter.base.AdapterBase;

public abstract class AdPlatform implements AdVendor {

    public interface SuccessCallback {
        void onSuccess();
    }

    /** Error code a slot fails with when its vendor has no adapter for its kind. */
    public static final int NO_ADAPTER = -1;

    private boolean started;
    private final List<SuccessCallback> waiting = new ArrayList<>();

    /** The adapter for one kind of unit, or null when this vendor has none. */
    public abstract AdapterBase<?, ?> createAdapter(String kind, AdParam param);

    public boolean isAsynSuccess() {
        return started;
    }

    public void registerSuccessListener(SuccessCallback callback) {
        if (started) {
            callback.onSuccess();
        } else {
            waiting.add(callback);
        }
    }

    /** Called when the vendor SDK is ready; runs the callbacks that waited for it. */
    public void markStarted() {
        started = true;
        List<SuccessCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (SuccessCallback callback : ready) {
            callback.onSuccess();
        }
    }

    @Override
    public String getAdVersion() {
        return "stand-in";
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void load(Context context, AdInfo unit, AdParam param, String adType, AdLoadInnerListener<?> listener) {
        String kind = unit.codeType == null || unit.codeType.isEmpty() ? adType : unit.codeType;
        AdapterBase adapter = createAdapter(kind, param);
        if (adapter == null) {
            QBAdLog.d("AdPlatform no adapter for {} {}", unit.vendor, kind);
            listener.onError(unit.unitId, NO_ADAPTER, "no adapter for " + unit.vendor + " " + kind);
            return;
        }
        adapter.context = context;
        adapter.adInfo = unit;
        adapter.adParam = param;
        adapter.loadListener = listener;
        adapter.load();
    }

    /** More than one ad asked for: the list form of a feed adapter. */
    protected static boolean many(AdParam param) {
        return param != null && param.adCount > 1;
    }
}
