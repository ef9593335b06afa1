/*
 * The vendor platforms by vendor key (the policy's "vendor" value). AdManager.init registers
 * them: platforms.put("ylh", new YlhAdPlatform()), or fillAdPlatform("...KsAdPlatform") which
 * creates the class by name and files it under its name less "AdPlatform", lower case ("ks").
 * AdSdkManager inits them and AdLoader loads through them.
 */
package ad.policy.core.vendor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AdLoaderRegistry {
    public static final Map<String, AdVendor> platforms = new HashMap<>();

    private AdLoaderRegistry() {
    }

    public static AdVendor getVendor(String key) {
        return key == null ? null : platforms.get(key);
    }

    public static void fillAdPlatform(String className) throws ReflectiveOperationException {
        Class<?> type = Class.forName(className);
        String key = type.getSimpleName().replace("AdPlatform", "").toLowerCase(Locale.ROOT);
        platforms.put(key, (AdVendor) type.getDeclaredConstructor().newInstance());
    }
}
