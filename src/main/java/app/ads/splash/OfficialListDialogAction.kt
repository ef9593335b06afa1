/*
 * Builds and shows a grid dialog of official levels when the banner icon is tapped. The adapter
 * highlights against the current user's level. Showing the dialog clears the banner red dot on
 * screen and in MmkvStore. The dialog can only be closed through its close button.
 */
package app.ads.splash

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.bridge.AnalyticsTracker
import ad.bridge.BackKeyBlocker
import ad.bridge.MmkvStore
import ad.bridge.WithdrawCloseAction
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.home.adapter.OfficialListAdapter
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import com.pelvirio.wswdw.widget.GridSpacingItemDecoration
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import app.manager.UserSession

/**
 * 官职等级列表弹窗：点击官职图标时打点并弹出等级列表（每行 3 个），
 * 关闭按钮关闭弹窗，返回键被拦截；弹出后隐藏红点并记录不再显示。
 */
class OfficialListDialogAction(private val owner: HomeDesktopController) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("home_lvup_icon_200")
        val context = owner.binding.officialBanner.iconView.context
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_official_list, null)
        val dialog = AlertDialog.Builder(context, R.style.GuideDialogTheme).setView(view).create()
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog fills the screen
        // horizontally.
        dialog.window?.setLayout(-1, -2)
        val rv = view.findViewById<RecyclerView>(R.id.dialog_official_rv)
        rv.layoutManager = GridLayoutManager(context, 3)
        val currentUser: UserEntity? = UserSession.currentUser
        // With no signed-in user the level falls back to 0.
        val level = currentUser?.officialLevel ?: 0
        rv.adapter = OfficialListAdapter(R.layout.adapter_dialog_official_list, level)
        // Adds the 3-column spacing decoration only once, so repeated setup never stacks gaps.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(
                GridSpacingItemDecoration(
                    3, App.getInstance().resources.getDimension(R.dimen.dp_5).toInt(), false
                )
            )
        }
        AnalyticsTracker.trackEvent("book_withdraw_100")
        val closeIv = view.findViewById<ImageView>(R.id.dialog_official_close_iv)
        closeIv.bindClick(WithdrawCloseAction(dialog))
        // Outside taps never cancel the dialog, and BackKeyBlocker consumes the back key.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyBlocker.INSTANCE)
        dialog.show()
        // The dim amount is set after show(), once the window is displayed.
        dialog.window?.setDimAmount(0.9f)
        owner.binding.officialBanner.redDot.visibility = View.GONE
        // Storing false keeps the red dot hidden across restarts, as far as the reader honours
        // this key.
        MmkvStore.put("SHOW_OFFICIAL_RED_DOT", false)
    }
}
