/*
 * Supplies ThinkingData with a dynamic level property for each tracked event, taken from the
 * current UserSession user's getTotalRightNumber, or 0 when no user is set.
 */
package ad.bridge;

import app.manager.UserSession;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.pelvirio.wswdw.module.home.model.bean.UserEntity;

import org.json.JSONObject;

/**
 * 超级属性跟踪器
 * 用于ThinkingData动态超级属性
 */
public final class SuperPropertiesTracker implements ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker {
    public static final SuperPropertiesTracker INSTANCE = new SuperPropertiesTracker();

    @Override
    public final JSONObject getDynamicSuperProperties() {
        try {
            JSONObject properties = new JSONObject();
            // currentUser is read on every call, so level follows whichever user is current at
            // that moment.
            UserEntity user = UserSession.INSTANCE.getCurrentUser();
            properties.put("level", user != null ? user.getTotalRightNumber() : 0);
            AppLogger.INSTANCE.error("eventId public dynamic\uff1a" + properties);
            return properties;
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original exception unwrapped; the throw keyword only
            // satisfies the compiler, since the call never returns.
            throw sneakyThrow(throwable);
        }
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
