/*
 * Adds a fixed set of device, app and session headers to each outgoing request before passing it
 * on.
 */
package app.http.interceptor

import android.os.Build
import com.pelvirio.wswdw.App
import ad.bridge.AppInfo
import ad.bridge.MmkvStore
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

public class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val channel: String = AppInfo.getMetaData(App.instance, "UMENG_CHANNEL")
        // The timestamp and the random requestId are made fresh on every call to intercept, so no
        // two requests share them.
        val timestamp = System.currentTimeMillis()
        // addHeader appends alongside any value the caller already set rather than replacing it.
        // The token falls back to an empty string when the store is unavailable or holds no token.
        val newRequest = oldRequest.newBuilder()
            .addHeader("channel", channel)
            .addHeader("platform", "android")
            .addHeader("ts", timestamp.toString())
            .addHeader("appVersion", AppInfo.getVersionName(App.instance))
            .addHeader("device", Build.BRAND + " " + Build.MODEL)
            .addHeader("osVersion", Build.VERSION.RELEASE)
            .addHeader("appId", "YOUR_QBAD_APP_ID")
            .addHeader("requestId", UUID.randomUUID().toString())
            .addHeader("deviceCode", AppInfo.getDeviceId(App.instance))
            .addHeader("token", MmkvStore.mmkv?.decodeString("USER_TOKEN", "") ?: "")
            .build()
        return chain.proceed(newRequest)
    }
}
