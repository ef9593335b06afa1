/*
 * Starts SplashActivity with an internet-capable active network and the privacy agreement already
 * stored, then pumps the main looper until the splash starts its next activity. After that the
 * test checks the logged-in user's token, the started class and the token kept in MmkvStore. It
 * also checks the requests the backend server recorded: the first two under /api/ must be login,
 * whose body decrypts to text holding deviceId, and then loginWithCode, which carries the stored
 * token as a header.
 */
package app.home.presenter.callback

import ad.bridge.AesDecryptor
import ad.bridge.MmkvStore
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.manager.UserSession
import backend.BackendServer
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import com.pelvirio.wswdw.module.task.TaskTestSupport

/** Login: a user who agreed on an earlier start is logged in by the splash against the backend
 * stand-in, and the splash goes on to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashLoginTest {
    @Test
    fun splashLogsTheDeviceInAndKeepsUserAndToken() {
        TaskTestSupport.settle()
        val app = ApplicationProvider.getApplicationContext<App>()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The network capabilities are set before the splash is built, so any connectivity check
        // it makes sees internet access.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        MmkvStore.put("AGREE_PRIVATE_FLAG", true)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        val end = System.currentTimeMillis() + 30_000
        // Each round advances virtual time by 100 ms and sleeps 10 ms so network threads can
        // answer; the loop gives up after 30 s of wall time.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            next = shadowOf(splash).nextStartedActivity
        }

        val token = UserSession.currentUser!!.token
        assertTrue(token.isNotEmpty())
        assertEquals("com.pelvirio.wswdw.module.home.ui.MainActivity", next!!.component!!.className)
        assertEquals(token, MmkvStore.getString("USER_TOKEN"))
        // The sequence ends at the first null from takeRequest(0), so it collects the recorded
        // requests in arrival order; paths outside /api/ are dropped before indexing.
        val paths = generateSequence { BackendServer.takeRequest(0) }.filter { it.path!!.startsWith("/api/") }.toList()
        assertEquals("/api/user/login", paths[0].path)
        // The login body is encrypted, so it is decrypted before the deviceId check.
        assertTrue(AesDecryptor.decrypt(paths[0].body.readUtf8()).contains("deviceId"))
        // The second step carries the token the first one stored.
        assertEquals("/api/user/loginWithCode", paths[1].path)
        assertEquals(token, paths[1].getHeader("token"))
    }
}
