/*
 * Dialog key listener that consumes back-key events with no repeat count, so back does not close
 * the dialog; other keys and held repeats pass through.
 */
package ad.bridge;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键拦截器（阻止返回键关闭对话框）
 */
public final class BackKeyBlocker implements DialogInterface.OnKeyListener {
    public static final BackKeyBlocker INSTANCE = new BackKeyBlocker();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
