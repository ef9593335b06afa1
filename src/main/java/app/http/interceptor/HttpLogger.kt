/*
 * Routes each line of OkHttp logging interceptor output to AppLogger at info level.
 */
package app.http.interceptor

import ad.bridge.AppLogger
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        AppLogger.info(message)
    }
}
