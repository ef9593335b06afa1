/*
 * Facade over ThinkingData analytics: initSdk (from App.onCreate) makes the SDK instance `sdk`, and trackEvent /
 * trackEventWithParams send events to it. Everything is skipped while isEnabled() is false.
 */
package ad.bridge

import android.text.TextUtils
import app.manager.UserSession
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.pelvirio.wswdw.App
import kotlin.properties.Delegates
import org.json.JSONObject

object AnalyticsTracker {

    var sdk: ThinkingAnalyticsSDK by Delegates.notNull()

    // The build-time ThinkingData settings are empty in this build, so tracking stays off
    fun isEnabled(): Boolean =
        UserSession.isLoggedIn && (
                !TextUtils.isEmpty("")
                        || !TextUtils.isEmpty("")
                )

    fun initSdk() {
        if (!isEnabled()) return
        sdk = ThinkingAnalyticsSDK.sharedInstance(App.instance, "", "https://ta-api.example")
    }

    fun trackEvent(eventName: String) {
        if (!isEnabled()) return
        sdk.track(eventName)
        AppLogger.error("eventId\uff1a$eventName")
    }

    fun trackEventWithParams(eventName: String, params: HashMap<String, Any>) {
        if (!isEnabled()) return
        sdk.track(eventName, JSONObject(params))
        AppLogger.error("eventId\uff1a$eventName, eventParams\uff1a$params")
    }

}
