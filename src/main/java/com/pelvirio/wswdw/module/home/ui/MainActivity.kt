/*
 * Hosts the main screen: a three-page ViewPager with the home, task and cash fragments, steered by
 * a custom bottom tab bar. Tab clicks and EventBus events both go through switchTab, which moves
 * the pager without animation and keeps exactly one tab's icon and label selected, while each page
 * change shows an interstitial ad and logs a page view. The activity also owns a looping
 * background-music player whose mute state comes from the MUSIC_CLOSED flag in MMKV; it pauses the
 * player in onPause and plays it in onResume. Other events refresh the withdraw badge and the
 * task-tab reward bubble, or open the lottery dialog.
 */
package com.pelvirio.wswdw.module.home.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.ActivityMainBinding
import com.pelvirio.wswdw.module.base.BaseActivity
import com.pelvirio.wswdw.module.cash.ui.CashFragment
import com.pelvirio.wswdw.module.home.adapter.MainPageAdapter
import com.pelvirio.wswdw.module.task.ui.TaskFragment
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import com.gyf.immersionbar.ImmersionBar
import app.model.base.ViewRef
import app.model.base.BaseView
import app.model.CountHolder
import app.model.IndexHolder
import app.model.LoadingState
import app.model.MarkerModel
import app.model.PlaceholderModel
import app.manager.ActivityManager2
import app.manager.UserSession
import app.home.presenter.callback.EmptyPresenter
import app.ads.splash.GuideDialogRunnable
import app.ads.splash.WithdrawTrackRunnable
import app.lottery.dialog.LotteryRollDialog
import ad.bridge.AnalyticsTracker
import ad.bridge.InterstitialAdManager
import ad.bridge.MmkvStore
import ad.bridge.SoundPlayer
import ad.bridge.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

class MainActivity : BaseActivity(), BaseView {

    /**
     * Starts at 0, so the first back press always gives a difference far above 2000 ms and only
     * shows the hint.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Kept in a field so repeated reward events reuse one running bob animation instead of
     * stacking new ones; it is checked before a new animator is created.
     */
    private var taskRewardAnimator: ObjectAnimator? = null

    companion object {
        const val homeTabIndex = 0
        const val STATE_NONE = 0
    }

    /**
     * Created in initView, muted or paused by onEventBgMusic, and paused or resumed with the
     * activity lifecycle.
     */
    private var bgMusicPlayer: SoundPlayer? = null
    /**
     * The screen needs no presenter logic, so an empty one satisfies BaseActivity.
     */
    override fun createPresenter(): ViewRef<*> {
        return EmptyPresenter()
    }

    override fun createBinding(): ViewBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val barHelper = ImmersionBar.with(this)
        barHelper.statusBarColor(R.color.transparent)
        barHelper.statusBarDarkFont(true, 0.2f)
        barHelper.autoDarkModeEnable(true)
        barHelper.fitsSystemWindows(false)
        barHelper.init()

        // Insertion order fixes the page indexes: 0 is home, 1 is task and 2 is cash, which
        // switchTab and onPageSelected both rely on.
        val fragmentData = ArrayList<Fragment>()
        fragmentData.add(HomeFragment())
        fragmentData.add(TaskFragment())
        fragmentData.add(CashFragment())
        // With this behavior only the visible fragment reaches RESUMED. The next line sets the
        // offscreen limit to 3 - 1 = 2, so all three pages stay alive.
        val pageAdapter = MainPageAdapter(supportFragmentManager, fragmentData, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        (binding as ActivityMainBinding).mainVp.adapter = pageAdapter
        (binding as ActivityMainBinding).mainVp.offscreenPageLimit = fragmentData.size - 1
        (binding as ActivityMainBinding).mainVp.setCanSliding(false)
        (binding as ActivityMainBinding).mainVp.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Also fires when switchTab calls setCurrentItem with a different page, so tab clicks
            // and events show an ad and log a view too; reselecting the current page does not fire
            // it.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {
                        InterstitialAdManager.showInterstitial(this@MainActivity,"首页")
                        AnalyticsTracker.trackEvent("home_page_pvlog_100")
                    }

                    1 -> {
                        InterstitialAdManager.showInterstitial(this@MainActivity,"每日任务")
                        AnalyticsTracker.trackEvent("task_draw_pvlog_100")
                    }

                    2 -> {
                        InterstitialAdManager.showInterstitial(this@MainActivity,"提现")
                        AnalyticsTracker.trackEvent("withdraw_page_pvlog_100")
                    }

                }

            }

            override fun onPageScrollStateChanged(p0: Int) {

            }
        })

        (binding as ActivityMainBinding).homeTabIv.isSelected = true
        (binding as ActivityMainBinding).homeTabTv.isSelected = true
        (binding as ActivityMainBinding).homeTabTv.strokeEnable = true
        (binding as ActivityMainBinding).homeTabCl.bindClick {
            AnalyticsTracker.trackEvent("withdraw_tab_home_200")
            // Tab clicks go through switchTab so the pager and the tab highlight change together.
            switchTab(MainActivity.homeTabIndex)
        }

        (binding as ActivityMainBinding).taskTabCl.bindClick {
            AnalyticsTracker.trackEvent("withdraw_tab_task_200")
            switchTab(1)
        }

        (binding as ActivityMainBinding).mineTabCl.bindClick {
            AnalyticsTracker.trackEvent("home_tab_withdraw_200")
            switchTab(2)
        }

        val currentUser = UserSession.currentUser
        // The guide dialog appears only for a logged-in user whose balance is exactly 0; posting
        // to the pager delays it until the view's queue runs.
        if(currentUser != null && currentUser.balance == 0) {
            (binding as ActivityMainBinding).mainVp.post(GuideDialogRunnable(this))

        }

        // Sets the badge once at start; later changes come through onEventMineTabTip.
        updateWithdrawBadge()

        val player = SoundPlayer()
        player.load(R.raw.home_bg_music)
        val kv = MmkvStore.mmkv
        // If the MMKV store is null, music defaults to unmuted.
        player.muted = if(kv != null) kv.decodeBool("MUSIC_CLOSED", false) else false
        // The safe call skips looping when the underlying player was not created.
        player.player?.isLooping = true
        bgMusicPlayer = player

    }

    /**
     * With no current user, the badge keeps whatever visibility it already had.
     */
    fun updateWithdrawBadge() {
        val user = UserSession.currentUser
        if(user != null) {
            if(user.canWithdraw) {
                (binding as ActivityMainBinding).mineTabTipTv.visibility = View.VISIBLE
            } else {
                (binding as ActivityMainBinding).mineTabTipTv.visibility = View.GONE
            }
        }

    }

    /**
     * Indexes other than 0, 1 and 2 match no branch, so both the pager and the tabs stay
     * unchanged. The stroke flag follows the selected label in every branch.
     */
    fun switchTab(index: Int) {
        when(index) {
            homeTabIndex -> {
                (binding as ActivityMainBinding).mainVp.setCurrentItem(MainActivity.homeTabIndex,false)
                (binding as ActivityMainBinding).homeTabIv.isSelected = true
                (binding as ActivityMainBinding).homeTabTv.isSelected = true
                (binding as ActivityMainBinding).taskTabIv.isSelected = false
                (binding as ActivityMainBinding).taskTabTv.isSelected = false
                (binding as ActivityMainBinding).mineTabIv.isSelected = false
                (binding as ActivityMainBinding).mineTabTv.isSelected = false
                (binding as ActivityMainBinding).homeTabTv.strokeEnable = true
                (binding as ActivityMainBinding).taskTabTv.strokeEnable = false
                (binding as ActivityMainBinding).mineTabTv.strokeEnable = false
            }

            1 -> {
                (binding as ActivityMainBinding).mainVp.setCurrentItem(1,false)
                (binding as ActivityMainBinding).homeTabIv.isSelected = false
                (binding as ActivityMainBinding).homeTabTv.isSelected = false
                (binding as ActivityMainBinding).taskTabIv.isSelected = true
                (binding as ActivityMainBinding).taskTabTv.isSelected = true
                (binding as ActivityMainBinding).mineTabIv.isSelected = false
                (binding as ActivityMainBinding).mineTabTv.isSelected = false
                (binding as ActivityMainBinding).homeTabTv.strokeEnable = false
                (binding as ActivityMainBinding).taskTabTv.strokeEnable = true
                (binding as ActivityMainBinding).mineTabTv.strokeEnable = false
            }

            2 -> {
                (binding as ActivityMainBinding).mainVp.setCurrentItem(2,false)
                (binding as ActivityMainBinding).homeTabIv.isSelected = false
                (binding as ActivityMainBinding).homeTabTv.isSelected = false
                (binding as ActivityMainBinding).taskTabIv.isSelected = false
                (binding as ActivityMainBinding).taskTabTv.isSelected = false
                (binding as ActivityMainBinding).mineTabIv.isSelected = true
                (binding as ActivityMainBinding).mineTabTv.isSelected = true
                (binding as ActivityMainBinding).homeTabTv.strokeEnable = false
                (binding as ActivityMainBinding).taskTabTv.strokeEnable = false
                (binding as ActivityMainBinding).mineTabTv.strokeEnable = true
            }
        }
    }

    // Back closes a screen opened over the tabs (the mine screen) first; on the tabs a second back press within two
    // seconds exits the app
    override fun onBackPressed() {
        if (supportFragmentManager.popBackStackImmediate()) return
        // Example: a press at 10000 ms stores 10000. A press at 11500 gives 1500 < 2000 and exits.
        // A press at 12500 instead gives 2500, shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            try {
                ActivityManager2.exitApp(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val str = getString(R.string.main_back_hint_text)
            ToastUtils.showToast(str)
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBgMusic(model: PlaceholderModel) {
        val kv = MmkvStore.mmkv
        val closed = kv?.decodeBool("MUSIC_CLOSED", false) ?: false
        bgMusicPlayer?.muted = closed
        // Paused rather than released, so switching the music on again can play the same player.
        if(closed) {
            bgMusicPlayer?.player?.pause()
        } else {
            bgMusicPlayer?.play()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMineTabTip(model: LoadingState) {
        updateWithdrawBadge()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(model: IndexHolder) {
        // The index goes to switchTab unchecked, so an out-of-range value is ignored there.
        switchTab(model.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshLottery(model: MarkerModel) {
        // Moves to the home tab first, so the dialog opens over the home page.
        switchTab(0)
        LotteryRollDialog.create(this, 0).show()
        // The Handler is created on the main thread, so the runnable runs there about 200 ms after
        // the dialog is shown.
        Handler().postDelayed(WithdrawTrackRunnable(this), 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshTaskTabReward(model: CountHolder) {
        // Example: a count of 2500 shows "2", and a count of 999 shows "0" but is still visible
        // because only the count is tested, not the shown value.
        if(model.count > 0) {
            (binding as ActivityMainBinding).mainTaskTabReceiveTv.visibility = View.VISIBLE
            // The reward count is divided by 1000 and shown without decimals, rounded down
            (binding as ActivityMainBinding).mainTaskTabReceiveTv.text = HtmlCompat.fromHtml(String.format(App.instance.resources.getString(R.string.main_tab_task_reward_text), BigDecimal(model.count.toString()).divide(BigDecimal(1000.toString()), 0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Starting it only when idle keeps repeated events from restarting the animation from
            // its first frame.
            if(!(binding as ActivityMainBinding).taskTabLottie.isAnimating) {
                (binding as ActivityMainBinding).taskTabLottie.playAnimation()
            }
            // After the else branch cancels the animator, isRunning is false, so the next positive
            // count builds a fresh one. The animation moves the text up 10 px and back every 1500
            // ms, forever.
            if(taskRewardAnimator == null || taskRewardAnimator?.isRunning == false) {
                taskRewardAnimator = ObjectAnimator.ofFloat((binding as ActivityMainBinding).mainTaskTabReceiveTv, "translationY", 0f, -10f, 0f)
                taskRewardAnimator?.duration = 1500
                taskRewardAnimator?.repeatCount = ValueAnimator.INFINITE
                taskRewardAnimator?.interpolator = LinearInterpolator()
                taskRewardAnimator?.start()
            }
            (binding as ActivityMainBinding).taskTabLottie.visibility = View.VISIBLE
        } else {
            (binding as ActivityMainBinding).mainTaskTabReceiveTv.visibility = View.GONE
            (binding as ActivityMainBinding).taskTabLottie.cancelAnimation()
            (binding as ActivityMainBinding).taskTabLottie.visibility = View.GONE
            // Cancelling stops the infinite repeat; without it the hidden view would keep
            // animating.
            taskRewardAnimator?.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only audible playback; a muted player is left as is.
        if(bgMusicPlayer?.player?.isPlaying == true && bgMusicPlayer?.muted == false) {
            bgMusicPlayer?.player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after initView.
        bgMusicPlayer?.play()
    }

    override fun onDestroy() {
        taskRewardAnimator?.cancel()
        taskRewardAnimator = null
        bgMusicPlayer?.release()
        bgMusicPlayer = null
        super.onDestroy()
    }

}
