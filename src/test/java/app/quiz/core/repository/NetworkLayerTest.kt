/*
 * Sends requests through the API client held by AdRepository to the local BackendServer and checks
 * the whole round trip. The tests check that bodies leave AES-encrypted with appId and channel
 * headers, that answers come back decrypted into entities, and that code 444 logs the user out and
 * restarts the splash. Other server codes, and being offline, end up as toasts. Results go through
 * LoginObserver or UserInfoObserver into one shared callback that collects results and counts
 * errors. The assertions follow subscribe directly, so each call is expected to have reached the
 * callback by the time subscribe returns.
 */
package app.quiz.core.repository

import ad.bridge.AesDecryptor
import ad.bridge.MmkvStore
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.manager.UserSession
import app.model.base.ResultCallback
import app.quiz.data.LoginObserver
import app.quiz.data.UserInfoObserver
import backend.BackendServer
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The network layer through the one API client: encryption both ways against the backend stand-in, server codes, offline. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    /**
     * A getter, so each use reads the holder's current client.
     */
    private val api get() = AdRepository.AdRepositoryHolder.apiHolder.api
    private val results = ArrayList<Any?>()
    private var errors = 0
    /**
     * Records each result in arrival order and counts errors; messages and completion are ignored.
     */
    private val callback = object : ResultCallback<Any?> {
        override fun onSuccess(result: Any?) { results.add(result) }
        override fun onMessage(message: String?) {}
        override fun onError() { errors++ }
        override fun onComplete() {}
    }

    @Before
    fun startBackendAndGoOnline() {
        BackendServer.start()
        // Robolectric's default network lacks the INTERNET capability NetworkMonitor asks for.
        val cm = ApplicationProvider.getApplicationContext<App>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Drains requests left from earlier calls, so takeRequest in a test sees only that test's
        // own requests.
        while (BackendServer.takeRequest(0) != null) Unit
    }

    @Test
    fun requestLeavesEncryptedWithHeadersAndAnswerArrivesDecrypted() {
        api.login(mapOf("deviceId" to "device-a", "umengId" to "u", "existAliPay" to false, "agreeProtocol" to true))
            .subscribe(LoginObserver(callback))

        // Waits up to 5 s for the login request to reach the server.
        val sent = BackendServer.takeRequest(5000)!!
        val body = sent.body.readUtf8()
        // The raw body must not contain the device id in clear text, but once decrypted it must
        // hold the JSON field.
        assertFalse(body.contains("device-a"))
        assertTrue(AesDecryptor.decrypt(body).contains("\"deviceId\":\"device-a\""))
        // The app id and channel travel as plain headers next to the encrypted body.
        assertEquals("YOUR_QBAD_APP_ID", sent.getHeader("appId"))
        assertEquals("official", sent.getHeader("channel"))
        val user = results.single() as UserEntity
        assertTrue(user.token.isNotEmpty())

        // The same device gets the same user back.
        api.login(mapOf("deviceId" to "device-a")).subscribe(LoginObserver(callback))
        assertEquals(user.token, (results[1] as UserEntity).token)
    }

    @Test
    fun code444LogsOutAndRestartsTheSplash() {
        // A token the server does not know, both stored and in the session, makes the server
        // answer 444.
        MmkvStore.put("USER_TOKEN", "not-a-token")
        UserSession.currentUser = UserEntity(token = "not-a-token")

        api.getUserInfo(false).subscribe(UserInfoObserver(callback))

        assertEquals(1, errors)
        assertNull(UserSession.currentUser)
        // Logging out clears the stored token to an empty string.
        assertEquals("", MmkvStore.getString("USER_TOKEN"))
        val started = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        // The splash is started with FLAG_ACTIVITY_CLEAR_TASK, so the old task is cleared.
        assertNotEquals(0, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun otherServerCodeShowsItsMessage() {
        api.login(mapOf("deviceId" to "device-b")).subscribe(LoginObserver(callback))
        // The token from this login authenticates the reward claim that follows.
        MmkvStore.put("USER_TOKEN", (results.single() as UserEntity).token)

        // Task 1 wants 5 right answers today; the server refuses the claim with code 302 and a message.
        api.receiveTaskReward(mapOf("id" to 1, "type" to 1)).subscribe(UserInfoObserver(callback))

        assertEquals(1, errors)
        // The server's own message for code 302 is shown in the custom toast's text view.
        assertEquals("任务未完成", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastTv).text.toString())
    }

    @Test
    fun offlineReportsCode11AsAToast() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // With no active network, the request fails before it reaches the server.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        api.getUserInfo(false).subscribe(UserInfoObserver(callback))

        // At least one error is required here rather than exactly one.
        assertTrue(errors > 0)
        val shown = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastTv).text.toString()
        assertEquals(app.getString(R.string.common_network_offline), shown)
    }
}
