/*
 * Defines withdrawal rules that each compare one field of a WithdrawPageEntity against a required
 * threshold. Each rule produces a progress percentage, a highlighted description, an unmet test
 * and a failure message. The progress values are banded: answer count maps to 0–100, balance to
 * 0–80, sign days to 80–90 and level to 90–100. A caller showing one rule at a time therefore sees
 * the bar advance in stages. Every highlighted number uses the shared highlightColor, so it must
 * be set before any text is built.
 */
package app.cash.withdraw

import android.content.Context
import android.media.MediaPlayer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R
import ad.bridge.MmkvStore
import ad.bridge.MoneyFormat
import app.model.withdraw.WithdrawPageEntity
import java.math.BigDecimal
import java.math.RoundingMode

object WithdrawRewardRules {
    /**
     * Shared by all rule instances; it starts at 0, which is a fully transparent ARGB color, so
     * callers assign it before building descriptions or failure messages.
     */
    var highlightColor: Int = 0

    // Appends the text and colors just the appended part.
    private fun appendColored(color: Int, builder: SpannableStringBuilder, text: String) {
        val start = builder.length
        builder.append(text)
        // SPAN_INCLUSIVE_EXCLUSIVE colors text later inserted at the span start but not text
        // appended after it, so the plain text that follows stays uncolored.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Callers use isUnmet as the gate and show failureMessage when it returns true; progress is a
     * percentage rounded HALF_UP to one decimal.
     */
    interface RewardRule {
        fun progress(entity: WithdrawPageEntity): Double
        fun description(entity: WithdrawPageEntity): SpannableStringBuilder
        fun isUnmet(entity: WithdrawPageEntity): Boolean
        fun failureMessage(entity: WithdrawPageEntity): SpannableStringBuilder
    }

    class RightNumberRule(private val required: Int) : RewardRule {
        override fun progress(entity: WithdrawPageEntity): Double {
            // Example: required 3 and rightNumber 2 gives 66.666…, rounded to 66.7. With required
            // 0, any non-negative count returns 100.0 before the division is reached.
            return if (entity.rightNumber >= required) 100.0
            else BigDecimal((entity.rightNumber * 100.0) / required).setScale(1, RoundingMode.HALF_UP).toDouble()
        }

        override fun description(entity: WithdrawPageEntity): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append("新人专享，累计答对")
            appendColored(highlightColor, builder, required.toString())
            builder.append("道题即可领取\n【当前题数】: ")
            appendColored(highlightColor, builder, entity.rightNumber.toString())
            builder.append("\n【提现说明】: 实名微信/支付宝登录，且满足注意事项要求")
            return builder
        }

        override fun isUnmet(entity: WithdrawPageEntity): Boolean {
            return entity.rightNumber < required
        }

        override fun failureMessage(entity: WithdrawPageEntity): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append("答题不足\n继续答题赚钱哦~")
            return builder
        }
    }

    class BalanceRule(private val required: Int) : RewardRule {
        override fun progress(entity: WithdrawPageEntity): Double {
            // Caps at 80.0 rather than 100: required 1000 and balance 250 gives 250 × 80 / 1000 =
            // 20.0.
            return if (entity.balance >= required) 80.0
            else BigDecimal((entity.balance * 80.0) / required).setScale(1, RoundingMode.HALF_UP).toDouble()
        }

        override fun description(entity: WithdrawPageEntity): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append("【当前未完成】: 余额满足")
            appendColored(highlightColor, builder, MoneyFormat.formatThousands(required))
            builder.append("元\n【当前余额】: ")
            appendColored(highlightColor, builder, MoneyFormat.formatThousands(entity.balance))
            builder.append("元\n【提现说明】: 实名微信/支付宝登录，且满足注意事项要求")
            return builder
        }

        override fun isUnmet(entity: WithdrawPageEntity): Boolean {
            return entity.balance < required
        }

        override fun failureMessage(entity: WithdrawPageEntity): SpannableStringBuilder {
            val context: Context = App.getAppContext()
            // A new MediaPlayer is created on every call, and create returns null if the resource
            // cannot be prepared, hence the null check. The sound plays only while the
            // SOUND_EFFECT_CLOSED flag is false, and a missing store counts as not closed.
            val sound = MediaPlayer.create(context, R.raw.balance_not_enough)
            val closed = MmkvStore.mmkv?.decodeBool("SOUND_EFFECT_CLOSED", false) ?: false
            if (sound != null && !closed && !(sound.isPlaying)) {
                sound.setOnCompletionListener { it.release() }
                sound.start()
            } else {
                sound?.release()
            }
            val builder = SpannableStringBuilder()
            builder.append("余额不足\n继续答题赚钱哦~")
            return builder
        }
    }

    class SignDayRule(private val required: Int) : RewardRule {
        override fun progress(entity: WithdrawPageEntity): Double {
            // Fills the 80–90 band: required 7 and signDay 3 gives 80 + 30 / 7 = 84.2857…, rounded
            // to 84.3; reaching required returns 90.0.
            return if (entity.signDay >= required) 90.0
            else BigDecimal(80.0 + 10.0 * entity.signDay / required).setScale(1, RoundingMode.HALF_UP).toDouble()
        }

        override fun description(entity: WithdrawPageEntity): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append("【提现条件】：累计登录")
            appendColored(highlightColor, builder, required.toString())
            builder.append("天，每天答对")
            // The daily target shown comes from the entity's signRightNumber, while the
            // constructor threshold only governs the day count.
            appendColored(highlightColor, builder, entity.signRightNumber.toString())
            builder.append("题\n【累计已登录天数】: ")
            appendColored(highlightColor, builder, entity.signDay.toString() + "天")
            builder.append("\n【今日答对题数】: ")
            appendColored(highlightColor, builder, entity.todayRightNumber.toString() + "题")
            return builder
        }

        override fun isUnmet(entity: WithdrawPageEntity): Boolean {
            return entity.signDay < required
        }

        override fun failureMessage(entity: WithdrawPageEntity): SpannableStringBuilder {
            // Clamped at zero so a user past the daily target sees 0 rather than a negative count;
            // for example, target 5 and today 7 gives 0.
            var remaining = entity.signRightNumber - entity.todayRightNumber
            if (remaining < 0) remaining = 0
            val builder = SpannableStringBuilder()
            builder.append("登录天数不足\n")
            val start = builder.length
            // Colored by hand the same way appendColored does, so the whole "current total N days"
            // phrase, unit included, is highlighted.
            builder.append(StringBuilder("当前累计").append(entity.signDay).append('天').toString())
            builder.setSpan(
                ForegroundColorSpan(highlightColor),
                start,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append("\n今日还需答对" + remaining + "题~")
            return builder
        }
    }

    class LevelRule(private val required: Int) : RewardRule {
        override fun progress(entity: WithdrawPageEntity): Double {
            // Fills the final 90–100 band: required 10 and level 4 gives 94.0; reaching required
            // returns 100.0.
            return if (entity.level >= required) 100.0
            else BigDecimal(90.0 + 10.0 * entity.level / required).setScale(1, RoundingMode.HALF_UP).toDouble()
        }

        override fun description(entity: WithdrawPageEntity): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append("【提现条件】: 满足注意事项的要求，且个人等级达到")
            appendColored(highlightColor, builder, required.toString())
            builder.append("级\n【当前等级】: ")
            appendColored(highlightColor, builder, entity.level.toString() + "级")
            return builder
        }

        override fun isUnmet(entity: WithdrawPageEntity): Boolean {
            return entity.level < required
        }

        override fun failureMessage(entity: WithdrawPageEntity): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append("等级不足，答对题目\n即可升级哦~")
            return builder
        }
    }
}
