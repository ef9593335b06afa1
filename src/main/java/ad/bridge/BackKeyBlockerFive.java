/*
 * Stateless shared key listener that consumes zero-repeat back-key events so back cannot close the
 * dialog; other keys pass on.
 */
package ad.bridge;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 第五个返回键拦截器（阻止返回键关闭对话框）
 */
public final class BackKeyBlockerFive implements DialogInterface.OnKeyListener {
    public static final BackKeyBlockerFive INSTANCE = new BackKeyBlockerFive();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
