package com.pelvirio.wswdw.module.task

import ad.bridge.MmkvStore
import ad.policy.AdSdkManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.manager.UserSession
import app.quiz.core.repository.AdRepository
import backend.BackendServer
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** What the task tests share: the backend stand-in online, a fresh device logged in, waiting for the main looper. */
object TaskTestSupport {
    val api get() = AdRepository.AdRepositoryHolder.apiHolder.api

    /**
     * Lets the requests that earlier tests left in flight end, and runs what their answers posted (a 444 logs out),
     * before a test sets its own user. The host drops what a test left queued on the main looper: an ad policy
     * answer lost so would leave the ad layer initializing for good, so it starts again.
     */
    fun settle() {
        BackendServer.start()
        val end = System.currentTimeMillis() + 3_000
        while (BackendServer.takeRequest(300) != null && System.currentTimeMillis() < end) Unit
        shadowOf(Looper.getMainLooper()).idle()
        val sdk = AdSdkManager.SdkHolder.instance
        if (sdk.initState == 1) sdk.initState = 0 // 1: initializing, 0: not yet (the next init fetches)
    }

    fun loginFreshDevice(): UserEntity {
        settle()
        val cm = ApplicationProvider.getApplicationContext<App>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        MmkvStore.put("AGREE_PRIVATE_FLAG", true)
        val user = api.login(mapOf("deviceId" to "task-" + System.nanoTime(), "agreeProtocol" to true)).blockingFirst().data!!
        MmkvStore.put("USER_TOKEN", user.token)
        UserSession.currentUser = user
        UserSession.isLoggedIn = true
        return user
    }

    /** Answers right `count` times (the stand-in keeps the right answer of question 1), raising today's right answers. */
    fun answerRight(count: Int) {
        repeat(count) {
            if (api.submitAnswer(mapOf("id" to 1, "answer" to 0)).blockingFirst().data!!.reward == null) {
                api.submitAnswer(mapOf("id" to 1, "answer" to 1)).blockingFirst()
            }
        }
    }

    /** Runs the main looper 20 ms at a time with 20 ms real sleeps, so looper time keeps pace with real time (requests answer on other threads, animations and delayed posts run on its clock), until the condition holds, at most 10 s. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }
}
