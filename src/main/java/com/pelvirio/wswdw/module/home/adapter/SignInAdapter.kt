/*
 * Binds one day of the weekly sign-in dialog from a TaskSignEntity, with status picking the
 * layout. Signed days show only a received mark and a grey day label. Receivable and not-started
 * days show the reward, and kind chooses how it is shown: a red packet amount of showReward
 * divided by 1000, or an ingot reward converted by the current user's ingotExchange rate.
 * Receivable and not-started days differ only in the top label, its colour and the glow. Every
 * branch sets the visibility of each view it toggles, because rows are recycled.
 */
package com.pelvirio.wswdw.module.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

import app.manager.UserSession
import app.task.entity.TaskSignEntity

import java.math.BigDecimal

/**
 * Starts with no data; rows exist only once a list is supplied.
 */
class SignInAdapter :
    BaseQuickAdapter<TaskSignEntity, BaseViewHolder>(R.layout.adapter_sign_in_dialog, null) {

    override fun convert(holder: BaseViewHolder, item: TaskSignEntity) {
        val signInDayTv = holder.getView<TextView>(R.id.signInDayTv)
        val signInTypeIv = holder.getView<ImageView>(R.id.signInTypeIv)
        val signInTopCl = holder.getView<ConstraintLayout>(R.id.signInTopCl)
        val signInMaxTv = holder.getView<TextView>(R.id.signInMaxTv)
        val signInBottomTv = holder.getView<TextView>(R.id.signInBottomTv)
        val signInLightIv = holder.getView<ImageView>(R.id.signInLightIv)
        val signInReceiveIv = holder.getView<ImageView>(R.id.signInReceiveIv)

        // A status other than 0, 1 or 2 leaves the row as it was last bound.
        when (item.status) {
            //!!已签到
            2 -> {
                signInMaxTv.visibility = View.GONE
                signInDayTv.visibility = View.GONE
                signInTypeIv.visibility = View.GONE
                signInLightIv.visibility = View.GONE
                // The received mark replaces the day label, type icon, tag and glow.
                signInReceiveIv.visibility = View.VISIBLE

                signInTopCl.setBackgroundResource(R.drawable.bg_sign_in_dialog_expired_top)
                signInBottomTv.setBackgroundResource(R.drawable.bg_sign_in_dialog_expired_bottom)

                // Signed days carry the day label at the bottom in grey instead of on top.
                signInBottomTv.text =
                    String.format(App.instance.resources.getString(R.string.week_sign_day_text), item.day)
                signInBottomTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.color_888888)
                )
            }
            //!!可以领取
            1 -> {


                // Receivable days replace the day number with the receive text in colour
                // color_FF5013.
                signInDayTv.text = App.instance.resources.getString(R.string.week_sign_receive_text)
                signInDayTv.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_FF5013
                    )
                )
                signInDayTv.visibility = View.VISIBLE
                signInTypeIv.visibility = View.VISIBLE
                // The glow shows only on the receivable day.
                signInLightIv.visibility = View.VISIBLE
                signInReceiveIv.visibility = View.GONE
                // The tag is shown only when non-empty; an empty or null tag hides the view so a
                // recycled tag cannot linger.
                if (!TextUtils.isEmpty(item.tag)) {
                    signInMaxTv.text = item.tag
                    signInMaxTv.visibility = View.VISIBLE
                } else {
                    signInMaxTv.visibility = View.GONE
                }
                signInBottomTv.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
                // A kind other than 1 or 2 sets no type image, backgrounds or bottom text here.
                when (item.kind) {
                    //!!红包
                    1 -> {
                        // The bottom text is showReward divided by 1000, cut to three decimals
                        // with ROUND_DOWN, trailing zeros stripped and printed without exponent.
                        // So 1500 gives "1.5", 1234 gives "1.234", and 10000 gives "10" rather
                        // than "1E+1".
                        signInTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_red_package)
                        signInTopCl.setBackgroundResource(R.drawable.bg_sign_in_dialog_money_receive_top)
                        signInBottomTv.setBackgroundResource(R.drawable.bg_sign_in_dialog_money_bottom)
                        signInMaxTv.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.color_ff9b28
                            )
                        )

                        //1元=1000金币
                        signInBottomTv.text =
                            String.format(
                                App.instance.resources.getString(R.string.week_sign_reward_text), BigDecimal(
                                    item.showReward.toString()
                                ).divide(
                                    BigDecimal(1000.toString()),
                                    3,
                                    BigDecimal.ROUND_DOWN
                                ).stripTrailingZeros().toPlainString()
                            )

                        // The last row gets the larger red packet image, overriding the one set at
                        // the start of the branch; with seven rows that is position 6.
                        if (holder.layoutPosition == data.size - 1) {
                            signInTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_more_red_package)
                        } else {
                            signInTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_red_package)
                        }
                    }
                    //!!金币
                    2 -> {
                        // Ingot rewards use the ingot image and backgrounds and a different tag
                        // colour from red packets.
                        signInTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_ingot)
                        signInTopCl.setBackgroundResource(R.drawable.bg_sign_in_dialog_ingot_receive_top)
                        signInBottomTv.setBackgroundResource(R.drawable.bg_sign_in_dialog_ingot_bottom)
                        signInMaxTv.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.color_b597f2)
                        )
                        // Without a current user the rate falls back to 10000.
                        var exchange = 10000
                        UserSession.currentUser?.let {
                            exchange = it.ingotExchange
                        }
                        val showReward = BigDecimal(item.showReward.toString())
                        val exchangeTv =
                            BigDecimal(exchange.toString())

                        // The bottom text gets the raw reward and its converted value. An exchange
                        // of 0 shows "0" because BigDecimal.divide by zero throws
                        // ArithmeticException. With showReward 2500 and exchange 10000, the value
                        // is 0.250, shown as "0.25".
                        signInBottomTv.text = String.format(
                            App.instance.resources.getString(R.string.week_sign_reward_ingot_text),
                            item.showReward,
                            if (exchange == 0) {
                                "0"
                            } else {
                                // Three decimals, rounded toward zero: showReward 12345 with
                                // exchange 10000 gives 1.2345, cut to 1.234.
                                showReward.divide(
                                    exchangeTv,
                                    3,
                                    BigDecimal.ROUND_DOWN
                                ).stripTrailingZeros().toPlainString()
                            }
                        )
                    }
                }
            }
            //!!未开始
            0 -> {
                // Not-started days show the day label in the top text in plain colour, with no
                // glow and no received mark.
                signInDayTv.text =
                    String.format(App.instance.resources.getString(R.string.week_sign_day_text), item.day)
                signInDayTv.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_333333))

                signInDayTv.visibility = View.VISIBLE
                signInTypeIv.visibility = View.VISIBLE
                signInLightIv.visibility = View.GONE
                signInReceiveIv.visibility = View.GONE

                if (!TextUtils.isEmpty(item.tag)) {
                    signInMaxTv.text = item.tag
                    signInMaxTv.visibility = View.VISIBLE
                } else {
                    signInMaxTv.visibility = View.GONE
                }

                signInBottomTv.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
                // This is the same kind split as for receivable days, so a change to either reward
                // display must be made in both branches.
                when (item.kind) {
                    //!!红包
                    1 -> {
                        // Unlike the receivable branch, the type image is set only by the position
                        // check below.
                        signInTopCl.setBackgroundResource(R.drawable.bg_sign_in_dialog_money_receive_top)
                        signInBottomTv.setBackgroundResource(R.drawable.bg_sign_in_dialog_money_bottom)

                        signInMaxTv.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.color_ff9b28
                            )
                        )

                        //1元=1000金币
                        signInBottomTv.text =
                            String.format(
                                App.instance.resources.getString(R.string.week_sign_reward_text), BigDecimal(
                                    item.showReward.toString()
                                ).divide(
                                    BigDecimal(1000.toString()),
                                    3,
                                    BigDecimal.ROUND_DOWN
                                ).stripTrailingZeros().toPlainString()
                            )

                        // Same last-row rule as above: the final position shows the larger red
                        // packet.
                        if (holder.layoutPosition == data.size - 1) {
                            signInTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_more_red_package)
                        } else {
                            signInTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_red_package)
                        }

                    }
                    //!!金币
                    2 -> {
                        // Ingot formatting below matches the receivable branch: default rate
                        // 10000, "0" for a zero rate, and three decimals rounded down.
                        signInTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_ingot)
                        signInTopCl.setBackgroundResource(R.drawable.bg_sign_in_dialog_ingot_receive_top)
                        signInBottomTv.setBackgroundResource(R.drawable.bg_sign_in_dialog_ingot_bottom)
                        signInMaxTv.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.color_b597f2)
                        )
                        var exchange = 10000
                        UserSession.currentUser?.let {
                            exchange = it.ingotExchange
                        }
                        val showReward = BigDecimal(item.showReward.toString())
                        val exchangeTv =
                            BigDecimal(exchange.toString())

                        signInBottomTv.text = String.format(
                            App.instance.resources.getString(R.string.week_sign_reward_ingot_text),
                            item.showReward,
                            if (exchange == 0) {
                                "0"
                            } else {
                                // Same rounding: showReward 500 with exchange 10000 gives 0.050,
                                // printed as "0.05".
                                showReward.divide(
                                    exchangeTv,
                                    3,
                                    BigDecimal.ROUND_DOWN
                                ).stripTrailingZeros().toPlainString()
                            }
                        )
                    }
                }
            }

        }
    }
}
