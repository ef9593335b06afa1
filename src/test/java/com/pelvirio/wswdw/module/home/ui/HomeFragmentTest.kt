package com.pelvirio.wswdw.module.home.ui

import ad.bridge.AlipayAuth
import ad.bridge.MmkvStore
import ad.bridge.MoneyFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import app.ads.splash.AlipayAuthHandler
import app.ads.splash.AlipayRedPackageDialog
import app.manager.UserSession
import app.model.base.ViewRef
import app.quiz.core.repository.AdRepository
import app.task.entity.TaskSignEntity
import com.pelvirio.wswdw.module.home.adapter.SignInAdapter
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.base.BaseActivity
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import com.pelvirio.wswdw.module.task.TaskTestSupport

/**
 * The home tab against the backend stand-in: an answer from the local bank is submitted; right pays, wrong offers the revive;
 * the sign-in dialog claims a day; the week sign-in list shows its days.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /** A plain host screen with the home tab in it, as MainActivity's pager holds it. */
    class Host : BaseActivity() {
        val home = HomeFragment()
        override fun createPresenter(): ViewRef<*>? = null
        override fun createBinding(): ViewBinding {
            val root = FrameLayout(this).apply { id = View.generateViewId() }
            return ViewBinding { root }
        }
        override fun initView(savedInstanceState: Bundle?) {
            supportFragmentManager.beginTransaction().add(binding.root.id, home).commitNow()
        }
    }

    private val api get() = AdRepository.AdRepositoryHolder.apiHolder.api

    @Before
    fun loggedInUser() {
        TaskTestSupport.settle()
        // Frames come with looper time, as on a device. Unpaused, the host plays each animation to its end at once and
        // moves the looper clock by its length, so the 3 s countdown could pass within one step and reset the answer.
        ShadowChoreographer.setPaused(true)
        val cm = ApplicationProvider.getApplicationContext<App>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val user = api.login(mapOf("deviceId" to "home-" + System.nanoTime(), "existAliPay" to true)).blockingFirst().data!!
        MmkvStore.put("USER_TOKEN", user.token)
        MmkvStore.put("IS_SHOW_HOME_GUIDE", true)
        UserSession.currentUser = user
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // looper time moves with real time, so delayed posts (a video closed after its reward) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun homeWithFirstQuestion(): HomeFragment {
        val home = Robolectric.buildActivity(Host::class.java).setup().get().home
        waitFor { home.currentQuestion != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a few frames lay the card out
        // Question 1 of the bank: "画?点睛", right answer 龙 (index 0).
        assertEquals("画?点睛", home.currentQuestion!!.question)
        return home
    }

    @Test
    fun rightAnswerPaysThenNextQuestion() {
        // Four right answers before: the home tab's answer is the fifth, which gives a lottery chance.
        for ((id, right) in listOf(2 to 1, 3 to 1, 4 to 0, 5 to 0)) api.submitAnswer(mapOf("id" to id, "answer" to right)).blockingFirst()
        val home = homeWithFirstQuestion()
        home.selectFirstAnswer()
        waitFor { home.answerRightEntity != null }

        val result = home.answerRightEntity!!
        assertNotNull(result.reward)
        assertEquals(result.balance, UserSession.currentUser!!.balance)
        // the lottery fields that the cash tab reads
        assertEquals(listOf(1, 0, 5), UserSession.currentUser!!.let { listOf(it.lotteryNumber, it.rightNumber, it.lotteryRightNumber) })
        assertEquals(View.VISIBLE, home.binding.answerRightSnackBar.snackLayout.visibility)
        assertEquals(home.getString(R.string.home_top_balance_text, MoneyFormat.formatThousands(result.balance)),
            home.binding.homeBalanceTv.text.toString())
        // The countdown then moves on to the bank's next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitFor { home.currentQuestion?.question == "守株待?" }
    }

    @Test
    fun wrongAnswerOffersTheRevive() {
        val home = homeWithFirstQuestion()
        home.selectSecondAnswer()
        waitFor { home.answerRightEntity != null }

        assertNull(home.answerRightEntity!!.reward)
        assertEquals(HomeFragment.STATE_WRONG, home.state)
        assertEquals(home.getString(R.string.home_answer_wrong_text), home.binding.hintText.text.toString())
        assertEquals(View.GONE, home.binding.answerRightSnackBar.snackLayout.visibility)

        // A tap on the hint plays the revive video; its reward lets the question be answered again.
        UserSession.isLoggedIn = true
        home.binding.hintText.performClick()
        waitFor { home.state == home.revivePageState && home.currentQuestion!!.answerStatus == 0 }
    }

    @Test
    fun anAuthorizedAlipayWithdrawsTheRedPackage() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = AlipayRedPackageDialog(host, false, "0.3", R.style.DialogTheme).apply { show() }
        AlipayAuthHandler(dialog)(AlipayAuth.AuthResult("9000", "auth-code", "", "200"))
        waitFor { dialog.pendingAction > 0 }
    }

    @Test
    fun signInDialogClaimsADay() {
        // Five right answers today (the stand-in's trigger) make the first day claimable.
        for ((id, right) in listOf(1 to 0, 2 to 1, 3 to 1, 4 to 0, 5 to 0)) {
            api.submitAnswer(mapOf("id" to id, "answer" to right)).blockingFirst()
        }
        val home = homeWithFirstQuestion()
        home.binding.homeSignInIv.performClick()
        // the red package may open over it: its answer races the sign-in days
        val signIn = { ShadowDialog.getShownDialogs().filterIsInstance<AlipaySignInDialog>().lastOrNull() }
        waitFor { signIn() != null }
        val dialog = signIn()!!
        assertEquals(1, dialog.signInData!!.signList[0].type)

        // Logged in with Alipay bound: the claim goes straight to the backend, then the days reload.
        dialog.binding.signInCl.performClick()
        waitFor { dialog.signInData!!.signList[1].type == 1 }
        assertEquals(0, dialog.signInData!!.signList[0].type)
        assertEquals(300, dialog.pendingItemId)
    }

    @Test
    fun theWeekSignInListShowsItsDays() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = SignInAdapter().apply { setList(listOf(TaskSignEntity(1, "", "", 1, 1, 0, 1500, "", 1, 0, 0, 0, ""))) }
        activity.setContentView(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a few frames lay the list out
        assertEquals("1.5元", (adapter.getViewByPosition(0, R.id.signInBottomTv) as TextView).text.toString())
    }
}
