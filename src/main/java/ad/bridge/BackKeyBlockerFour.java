/*
 * Returns true for back-key events with no repeat, so the dialog ignores back presses; other keys
 * and held repeats fall through.
 */
package ad.bridge;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 第四个返回键拦截器（阻止返回键关闭对话框）
 */
public final class BackKeyBlockerFour implements DialogInterface.OnKeyListener {
    public static final BackKeyBlockerFour INSTANCE = new BackKeyBlockerFour();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
