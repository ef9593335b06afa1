/*
 * Throttles clicks with state shared by all instances in ClickThrottle: a click on a different
 * view runs at once, while a repeat on the same view runs only if more than 1000 ms have passed.
 */
package ad.bridge;

import android.view.View;

/**
 * 带防抖的点击事件监听器
 */
public final class ThrottledClickListener implements View.OnClickListener {
    public final View view;
    public final kotlin.jvm.functions.Function0<?> clickAction;

    public ThrottledClickListener(View view, kotlin.jvm.functions.Function0<?> clickAction) {
        this.view = view;
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(View v) {
        if (this.view.hashCode() != ClickThrottle.lastViewHashCode) {
            ClickThrottle.lastViewHashCode = this.view.hashCode();
            ClickThrottle.lastClickTime = System.currentTimeMillis();
            this.clickAction.invoke();
        } else if (System.currentTimeMillis() - ClickThrottle.lastClickTime > 1000L) {
            ClickThrottle.lastClickTime = System.currentTimeMillis();
            this.clickAction.invoke();
        }
    }
}
