/*
 * Long-click listener that returns true, which consumes every long press so the view's default
 * long-click handling never runs.
 */
package app.ui.html;

import android.view.View;

public final class HtmlWebLongClickBlocker implements View.OnLongClickListener {
    public static final HtmlWebLongClickBlocker instance = new HtmlWebLongClickBlocker();

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
