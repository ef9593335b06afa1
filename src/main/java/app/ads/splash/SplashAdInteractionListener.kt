/*
 * Tracks a shown splash ad and reports each step to the activity, using hot_start_ event names
 * when launchFlag is set and start_ names otherwise. The show count and click flag are Ref holders
 * passed in by the caller, so changes made here are seen wherever the same holders are used.
 * Showing swaps the bottom layout for the ad container, reports ECPM with call code 3, then
 * increments and persists the count. Dismissal finishes the splash unless the activity is paused,
 * and a show error falls back much like a load error.
 */
package app.ads.splash

import android.os.Handler
import android.os.Looper
import android.view.View
import ad.policy.AdSdkManager
import ad.bridge.MmkvStore
import com.pelvirio.wswdw.databinding.ActivitySplashBinding
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.callback.AdSplashResponse
import kotlin.jvm.internal.Ref

/**
 * 开屏广告交互监听器
 */
class SplashAdInteractionListener(
    private val activity: SplashActivity,    //开屏页面Activity
    private val adShowCount: Ref.IntRef,     //广告展示计数
    private val adResponse: QBAdResponse,    //广告响应对象
    private val clickedFlag: Ref.BooleanRef  //点击标志(防止多次点击上报)
 ) : AdSplashResponse.AdSplashInteractionListener {

    override fun onAdClick() {
        if (activity.launchFlag) {
            // Only the first click reports code 200; later clicks on the same ad report 201,
            // because the flag is set here and never cleared in this class.
            if (!clickedFlag.element) {
                clickedFlag.element = true
                activity.reportAdShow(event = "hot_start_ad_200", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
            }else{
                activity.reportAdShow(event = "hot_start_ad_201", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
            }
        } else {
            if (!clickedFlag.element) {
                clickedFlag.element = true
                activity.reportAdShow(event = "start_ad_200", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
            }else{
                activity.reportAdShow(event = "start_ad_201", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
            }
        }
    }

    override fun onAdDismiss() {
        if (activity.launchFlag) {
            activity.reportAdShow(event = "hot_start_ad_300", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
        } else {
            activity.reportAdShow(event = "start_ad_300", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
        }
        if (!activity.paused) {
            activity.finishSplash()
        }
    }

    /**
     * The count is incremented before the show events are reported, so with a count starting at 0
     * the first shown ad is reported and stored as order 1.
     */
    override fun onAdShow() {
        // 显示广告容器
        activity.binding.adContainer.visibility = View.VISIBLE
        // 隐藏底部布局
        (activity.getViewBinding() as ActivitySplashBinding).bottomLayout.visibility = View.GONE
        // 取消加载动画
        activity.loadingAnimator?.cancel()
        // 设置背景完全不透明
        if (activity.binding.splashBackground.getAlpha() != 1f) {
            activity.binding.splashBackground.animate().alpha(1f).start()
        }

        //添加上报
        activity.reportEcpmEvent(
            confectFloorPrice = adResponse.adFloorPrice,
            adPosId = adResponse.adUnitId,
            callCode = 3
        )
        // 更新广告显示计数
        adShowCount.element++

        // 检查是否热启动上报广告显示事件
        if (activity.launchFlag) {
            // 上报热启动广告显示事件和顺序
            activity.reportAdShow(event = "hot_start_ad_100", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
            // 保存热启动广告顺序到存储
            MmkvStore.put("HOT_START_AD_ORDER", adShowCount.element)
        } else {
            // 上报正常广告显示事件和顺序
            activity.reportAdShow(event = "start_ad_100", adResult = "", adOrder = adShowCount.element, adResponse = adResponse)
            // 保存正常广告顺序到存储
            MmkvStore.put("START_AD_ORDER", adShowCount.element)
        }
    }

    /**
     * Falls back through SplashStartRunnable, whereas a load error uses SplashLaunchRunnable;
     * either way the 405 event carries the error message, or an empty string when it is null.
     */
    override fun onAdShowError(code: Int, message: String?) {
        // 检查是否启用广告
        if (AdSdkManager.SdkHolder.instance.isAdEnable()) {
            // 延迟3秒后执行启动Runnable
            Handler(Looper.getMainLooper()).postDelayed(SplashStartRunnable(activity), 3000L)
        } else {
            // 直接结束启动页面
            activity.finishSplash()
        }

        if (activity.launchFlag) {
            activity.reportAdShow(event = "hot_start_ad_405", adResult = message ?: "", adOrder = adShowCount.element, adResponse = adResponse)
        } else {
            activity.reportAdShow(event = "start_ad_405", adResult = message ?: "", adOrder = adShowCount.element, adResponse = adResponse)
        }
    }
}
