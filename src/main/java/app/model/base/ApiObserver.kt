/*
 * Base RxJava observer that subclasses extend by overriding onNext. On subscribe it checks
 * connectivity and, when offline, sends an ApiException with code "11" straight into onError.
 * onError logs every failure; HTTP and IO errors are only logged. An ApiException is handled by
 * its errorCode. Code "444" signs the user out and restarts at the splash screen, "10000" is only
 * logged, and any other code shows its message as a toast.
 */
package app.model.base

import ad.bridge.AnalyticsTracker
import ad.bridge.AppLogger
import ad.bridge.MmkvStore
import ad.bridge.NetworkMonitor
import android.content.Intent
import app.error.ApiException
import app.manager.UserSession
import ad.bridge.ToastUtils
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.shuke.cyyhja.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException

open class ApiObserver<T : Any> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        // Offline does not stop the subscribe; it only reports the error through this observer's
        // own onError.
        if (!NetworkMonitor.isNetworkAvailable()) {
            onError(
                ApiException(
                    "11",
                    App.instance.getString(R.string.common_network_offline),
                    null
                )
            )
        }
    }

    override fun onNext(t: T) {
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        e.message?.let { AppLogger.error(it) }
        when (e) {
            is HttpException -> {
                e.message?.let { AppLogger.info(it) }
            }

            is IOException -> {
                e.message?.let { AppLogger.info(it) }
            }

            is ApiException -> {
                AppLogger.info("Api接口返回错误")
                when (e.errorCode) {
                    "444" -> {
                        // Clears the session user and config, removes the stored token and user
                        // keys, and logs out analytics if it is enabled.
                        UserSession.currentUser = null
                        UserSession.userConfig = null
                        MmkvStore.mmkv?.removeValueForKey("USER_TOKEN")
                        MmkvStore.mmkv?.removeValueForKey("USER")
                        if(AnalyticsTracker.isEnabled()){
                            AnalyticsTracker.sdk.logout()
                            AppLogger.error("eventId logout")
                        }

                        val it = Intent(App.instance, SplashActivity::class.java)
                        // NEW_TASK is required to start an activity from the application context,
                        // and CLEAR_TASK drops the existing back stack so the splash screen
                        // becomes the only screen.
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        App.instance.startActivity(it)
                    }

                    "10000" -> {
                        AppLogger.info("Api接口返回数据为空")
                    }

                    else -> {
                        // Falls back to the generic network error string when the exception
                        // carries no message.
                        val msg = e.msg ?: App.instance.getString(R.string.common_network_error)
                        ToastUtils.showToast(msg)
                    }
                }

            }
        }
    }
}
