/*
 * Key listener identical to the other numbered blockers: it consumes back-key events with zero
 * repeat count, so back cannot close the dialog.
 */
package ad.bridge;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 第二个返回键拦截器（阻止返回键关闭对话框）
 */
public final class BackKeyBlockerTwo implements DialogInterface.OnKeyListener {
    public static final BackKeyBlockerTwo INSTANCE = new BackKeyBlockerTwo();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
