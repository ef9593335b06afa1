package app.ads.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.pelvirio.wswdw.module.home.ui.MainActivity;
import com.shuke.cyyhja.R;

import app.manager.UserSession;
import app.home.model.entity.ConfigEntity;
import ad.bridge.AnalyticsTracker;
import ad.bridge.BackKeyBlocker;
import ad.bridge.DialogDismissAction;

import common.ui.view.ext.ViewClickKt;

/**
 * Builds and shows a modal guide dialog over the main activity. It logs an analytics event,
 * inflates the guide layout into an AlertDialog, wires the agree image to a DialogDismissAction
 * and turns off cancelling. Window settings are applied both before and after show().
 */
public final class GuideDialogRunnable implements Runnable {
    public final MainActivity activity;

    public GuideDialogRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        int i = MainActivity.STATE_NONE;
        ConfigEntity configEntity = UserSession.userConfig;
        // Falls back to 5 when no user config has been loaded.
        int guideRightNumber = configEntity != null ? configEntity.getGuideRightNumber() : 5;
        AnalyticsTracker.INSTANCE.trackEvent("guide_first_cash_100");
        String valueOf = String.valueOf(guideRightNumber);
        GuideOpenCashListener guideOpenCashListener = new GuideOpenCashListener();
        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_guide_answer_right, null);
        AlertDialog create = new AlertDialog.Builder(mainActivity, R.style.GuideDialogTheme).setView(inflate).create();
        Window window = create.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Zero padding on the decor view lets the inflated layout reach the window edges.
                decorView.setPadding(0, 0, 0, 0);
            }
        }
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog takes the full width, and
            // its height comes from the content.
            window.setLayout(-1, -2);
        }
        ImageView imageView = (ImageView) inflate.findViewById(R.id.agreeIv);
        // Clicks on the agree image go through ClickAdItemParser.onClick to a DialogDismissAction
        // that holds both the GuideOpenCashListener and this dialog.
        ViewClickKt.bindClick(imageView, new DialogDismissAction(guideOpenCashListener, create));
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        // Cancelling by touch or by cancel is turned off, and key events are routed to
        // BackKeyBlocker.INSTANCE.
        create.setOnKeyListener(BackKeyBlocker.INSTANCE);
        create.show();
        Window window2 = create.getWindow();
        if (window2 != null) {
            // A 0.9 dim darkens most of the screen behind the dialog; it is set on the window once
            // the dialog is showing.
            window2.setDimAmount(0.9f);
        }
    }
}
