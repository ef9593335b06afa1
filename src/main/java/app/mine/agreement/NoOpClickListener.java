/*
 * A stateless click listener whose onClick does nothing, shared through its single INSTANCE.
 */
package app.mine.agreement;

import android.view.View;

/**
 * 空操作点击监听器
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
    }
}
