/*
 * Same back-key rule as its sibling blockers: zero-repeat back events are consumed, so the dialog
 * stays open, and everything else passes.
 */
package ad.bridge;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 第六个返回键拦截器（阻止返回键关闭对话框）
 */
public final class BackKeyBlockerSix implements DialogInterface.OnKeyListener {
    public static final BackKeyBlockerSix INSTANCE = new BackKeyBlockerSix();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
