package app.http.interceptor

import ad.bridge.AppLogger

class HttpLogger : i.b.a.b {

    override fun a(message: String) {
        AppLogger.info(message)
    }
}
