/*
 * Key listener that swallows back-key events whose repeat count is zero, keeping its dialog open;
 * all other keys are left unhandled.
 */
package ad.bridge;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 第三个返回键拦截器（阻止返回键关闭对话框）
 */
public final class BackKeyBlockerThree implements DialogInterface.OnKeyListener {
    public static final BackKeyBlockerThree INSTANCE = new BackKeyBlockerThree();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
