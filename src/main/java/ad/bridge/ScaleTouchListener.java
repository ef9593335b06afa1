/*
 * Gives a press effect: on down the view animates to the given scale over 150 ms, and on up or
 * cancel it animates back to 1. The event is then passed to the view's own onTouchEvent and its
 * result returned, so normal click handling still happens.
 */
package ad.bridge;

import android.view.MotionEvent;
import android.view.View;

/**
 * 缩放触摸监听器
 * 按下时缩放，抬起或取消时恢复原大小
 */
public final class ScaleTouchListener implements View.OnTouchListener {
    public final View view;
    public final float scale;

    public ScaleTouchListener(View view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L).start();
            }
        } else {
            this.view.animate().scaleX(this.scale).scaleY(this.scale).setDuration(150L).start();
        }
        return this.view.onTouchEvent(motionEvent);
    }
}
