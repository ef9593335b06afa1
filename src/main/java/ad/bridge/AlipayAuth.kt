/*
 * Builds an Alipay authorization request string from fixed fields plus the configurable pid and
 * appId. It then starts a new thread running AlipayAuthTask with that string, a weak reference to
 * the activity and the result callback. isAlipayInstalled checks separately whether the alipays
 * scheme can be opened.
 */
package ad.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder

object AlipayAuth {

    /**
     * Set both before calling auth. auth copies them when it is called, so later changes do not
     * affect a request already started.
     */
    var pid: String = ""
    var appId: String = ""

    data class AuthResult(
        val resultStatus: String,
        val authCode: String,
        val alipayOpenId: String,
        val resultCode: String
    )

    fun auth(activity: Activity, callback: (AuthResult) -> Unit) {
        /**
         * Only a weak reference reaches the background task, so the running thread does not keep
         * the activity strongly reachable.
         */
        val activityRef = WeakReference(activity)

        val pid = this.pid
        val appId = this.appId

        val params = HashMap<String, String>().apply {
            put("app_id", appId)
            put("pid", pid)
            put("apiname", "com.alipay.account.auth")
            put("methodname", "alipay.open.auth.sdk.code.get")
            put("app_name", "mc")
            put("biz_type", "openservice")
            put("product_id", "APP_FAST_LOGIN")
            put("scope", "kuaijie")
            put("target_id", "kkkkk091125")
            put("auth_type", "AUTHACCOUNT")
            put("halfScreenAuth", "true")
            put("sign_type", "RSA")
        }
        /**
         * HashMap keys come out in hash order, not insertion order, so the joined fields do not
         * follow the order of the put calls.
         */
        val keys = ArrayList(params.keys)

        // 拼接参数串
        val authInfo = StringBuilder()
        /**
         * Every key but the last gets a trailing '&' and the last is appended alone, giving for
         * example a=1&b=2 with no dangling separator.
         */
        for (i in 0 until keys.size - 1) {
            val key = keys[i]
            val value = params[key]

            if (value == null) {
                continue
            }
            authInfo.append(buildParam(key, value, true)).append("&")
        }

        val lastKey = keys[keys.size - 1]
        val lastValue = params[lastKey]

        if (lastValue != null) {
            authInfo.append(buildParam(lastKey, lastValue, true))
        }

        val thread = AlipayAuthTask(activityRef, authInfo.toString(), callback)
        Thread(thread).start()

    }

    /**
     * Returns key=value, with the value URL-encoded as UTF-8 when encode is true; a space becomes
     * '+'. If encoding throws, the raw value is used instead.
     */
    fun buildParam(key: String, value: String, encode: Boolean): String {
        val sb = StringBuilder(key)
        sb.append("=")
        if (encode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                sb.append(value)
            }
        } else {
            sb.append(value)
        }
        return sb.toString()
    }

    fun isAlipayInstalled(context: Context): Boolean {
        // Returns true when at least one installed activity resolves an ACTION_VIEW intent for
        // this alipays URL.
        val url = "alipays://platformapi/startApp"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }
}
