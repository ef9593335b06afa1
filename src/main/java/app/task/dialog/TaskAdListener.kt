/*
 * Drives one rewarded task ad for TaskFragment. It keeps the loaded response in a caller-owned
 * ObjectRef and reports load, show, reward, click and close events with the ad's price, unit id
 * and a shared order counter. On dismissal it shows the reward snack bar. onReward must fire
 * before onAdDismiss for the reward to be shown; otherwise dismissal only shows the retry toast.
 */
package app.task.dialog

import ad.bridge.AdManager
import ad.bridge.MmkvStore
import app.callback.RewardAdListener
import app.model.TypedHolder
import com.pelvirio.wswdw.module.home.ui.MainActivity
import com.pelvirio.wswdw.module.task.ui.TaskFragment
import com.qb.adsdk.api.QBAdResponse
import com.shuke.cyyhja.R
import org.greenrobot.eventbus.EventBus
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref
import java.math.BigDecimal

class TaskAdListener(
    private val adResponse: Ref.ObjectRef<QBAdResponse?>,
    private val taskFragment: TaskFragment,
    private val position: Int,
    private val order: Ref.IntRef,
    private val rewarded: Ref.BooleanRef
) : RewardAdListener() {
    override fun onReward() {
        // Set before submitting, so that onAdDismiss knows the reward was earned.
        taskFragment.rewardPending = true
        taskFragment.submitReward(position)
        // Reported only when onRewardAdLoaded has stored a response.
        adResponse.element?.let {
            taskFragment.reportIngotAdEvent(
                it.adFloorPrice,
                it.adUnitId,
                4
            )
        }
    }

    override fun onLoadError(scene: String?, code: Int, message: String?) {
        // A failed load shows the retry toast; its arguments are not read.
        taskFragment.showToast("领取失败，请重试")
    }

    override fun onLoadEnd() {
        // Assumes the host activity is a MainActivity; the cast throws otherwise.
        taskFragment.hostActivity?.let { (it as MainActivity).dismissLoading() }
    }

    override fun onRewardAdLoaded(rewardResponse: QBAdResponse?) {
        // Stored even when null, which clears the previous response and silences later reports.
        adResponse.element = rewardResponse
        rewardResponse?.let {
            // Copies the unit id, user id and floor price onto the fragment.
            taskFragment.adUnionId = it.adUnitId
            taskFragment.uuid = it.adParam.userId
            taskFragment.ecpm = it.adFloorPrice
            taskFragment.reportIngotAdEvent(
                it.adFloorPrice,
                it.adUnitId,
                2
            )
        }
    }

    override fun onLoadStart() {
        taskFragment.hostActivity?.let { (it as MainActivity).showLoading3() }
    }

    override fun onAdClick() {
        adResponse.element?.let {
            // The first click, tracked by the shared rewarded flag, reports task_ad_200; every
            // later click reports task_ad_201.
            if (!rewarded.element) {
                rewarded.element = true
                taskFragment.reportVideoAdEvent("task_ad_200", "", order.element, it)
            } else {
                taskFragment.reportVideoAdEvent("task_ad_201", "", order.element, it)
            }
        }
    }

    override fun onAdDismiss() {
        // Without an earlier onReward, the dismissal counts as a failure and no close event is
        // reported.
        if (!taskFragment.rewardPending) {
            taskFragment.showToast("领取失败，请重试")
            return
        }
        val taskInfo = taskFragment.taskInfo
        if (taskInfo != null) {
            // 奖励按千分之一换算，保留三位小数并去掉末尾的零
            val rewardText =
                String.format(
                    taskFragment.getString(R.string.home_answer_right_reward_text),
                    BigDecimal(taskInfo.reward.toString())
                        .divide(BigDecimal(1000.toString()), 3, BigDecimal.ROUND_DOWN)
                        .stripTrailingZeros().toPlainString()
                )
            // A positive ingot reward swaps in the ingot double-award snack bar; otherwise the
            // plain answer-right bar is shown.
            if (taskInfo.ingotReward > 0) {
                val redPackageIv: ImageView = taskFragment.binding.bottomLayout.findViewById(
                    R.id.snack_ingot_double_award_red_package_iv
                )
                val ingotIv: ImageView = taskFragment.binding.bottomLayout.findViewById(
                    R.id.snack_ingot_double_award_ingot_iv
                )
                // The two snack bars share the bottom layout, so one is hidden while the other
                // shows.
                taskFragment.binding.answerRightSnackBar.snackLayout.visibility = View.INVISIBLE
                taskFragment.binding.ingotDoubleAwardSnackBar.snackLayout.visibility = View.VISIBLE
                val moneyTV: TextView = taskFragment.binding.bottomLayout.findViewById(
                    R.id.snack_ingot_double_award_money_tv
                )
                val ingotLL: LinearLayout =
                    taskFragment.binding.bottomLayout.findViewById(R.id.snack_ingot_ll)
                moneyTV.text = rewardText
                // Shows the ingot row with its count and animates both images.
                if (taskInfo.ingotReward != 0) {
                    ingotLL.visibility = View.VISIBLE

                    val ingotTV: TextView = taskFragment.binding.bottomLayout.findViewById(
                        R.id.snack_ingot_double_award_ingot_tv
                    )
                    val ingotRewardText =
                        String.format(
                            taskFragment.getString(R.string.home_answer_right_reward_ingot_text),
                            taskInfo.ingotReward
                        )
                    ingotTV.text = ingotRewardText
                    taskFragment.showRewardAnimation(redPackageIv, ingotIv)
                } else {
                    ingotLL.visibility = View.GONE
                    taskFragment.showRewardAnimation(redPackageIv, null)
                }
            } else {
                val redPackageIv: ImageView = taskFragment.binding.bottomLayout.findViewById(
                    R.id.snack_answer_right_red_package_iv
                )
                taskFragment.binding.answerRightSnackBar.snackLayout.visibility = View.VISIBLE
                taskFragment.binding.ingotDoubleAwardSnackBar.snackLayout.visibility = View.INVISIBLE
                val awardTV: TextView =
                    taskFragment.binding.bottomLayout.findViewById(R.id.snack_answer_right_tv)
                val moneyTV: TextView =
                    taskFragment.binding.bottomLayout.findViewById(R.id.snack_answer_right_money_tv)
                moneyTV.text = rewardText
                // This path passes no ingot image, so only the red package animates.
                awardTV.text = taskFragment.getString(R.string.task_reward_toast_title_text)
                taskFragment.showRewardAnimation(redPackageIv, null)
            }
            EventBus.getDefault().post(TypedHolder())
        }
        // The close event is reported whenever a response exists, even if taskInfo was null.
        adResponse.element?.let {
            taskFragment.reportVideoAdEvent("task_ad_300", "", order.element, it)
        }
    }

    override fun onAdShow() {
        taskFragment.playSound(3)
        adResponse.element?.let {
            taskFragment.reportIngotAdEvent(
                it.adFloorPrice,
                it.adUnitId,
                3
            )
        }
        // Preloads the next reward ad while this one plays; that listener only reports the load.
        taskFragment.hostActivity?.let { it ->
            AdManager.preloadRewardAd(
                it,
                "mix201",
                object : RewardAdListener() {
                    override fun onRewardAdLoaded(rewardResponse: QBAdResponse?) {
                        rewardResponse?.let {
                            taskFragment.reportIngotAdEvent(
                                it.adFloorPrice,
                                it.adUnitId,
                                2
                            )
                        }
                    }
                })
        }
        adResponse.element?.let {
            taskFragment.reportVideoAdEvent(
                "task_ad_100",
                "",
                ++order.element,
                it
            )
            MmkvStore.put("TASK_AD_ORDER", order.element)
        }
    }

    override fun onAdShowError(code: Int, msg: String?) {
        // A show failure also reports task_ad_405 with the error text, or with an empty string
        // when msg is null.
        taskFragment.showToast("领取失败，请重试")
        adResponse.element?.let {
            taskFragment.reportVideoAdEvent("task_ad_405", msg ?: "", order.element, it)
        }
    }
}
