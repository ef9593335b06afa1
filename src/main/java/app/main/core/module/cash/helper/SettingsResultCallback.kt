/*
 * Result of the settings screen opened from the cash tab. RESULT_OK means the user logged out (LogoutRunnable has
 * removed the token and user): the session user is dropped and the app starts again at the splash screen, alone
 * on a new task, where the login runs again. Any other result changes nothing.
 */
package app.main.core.module.cash.helper

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.manager.UserSession
import com.pelvirio.wswdw.module.cash.ui.CashFragment
import com.pelvirio.wswdw.module.home.ui.SplashActivity

class SettingsResultCallback(private val fragment: CashFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        UserSession.currentUser = null
        val context = fragment.context ?: return
        context.startActivity(Intent(context, SplashActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
