/*
 * Shared stateless long-click handler that returns true, consuming every long press so no other
 * handling follows.
 */
package app.ui.listeners;

import android.view.View;

public final class FeedbackLongClickListener implements View.OnLongClickListener {

    public static final FeedbackLongClickListener instance = new FeedbackLongClickListener();
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
