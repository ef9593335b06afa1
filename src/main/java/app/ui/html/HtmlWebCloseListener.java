/*
 * Click listener that closes the HtmlWebActivity it was built with by calling finish on every
 * click; the clicked view is not read.
 */
package app.ui.html;

import android.view.View;

import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity;

public final class HtmlWebCloseListener implements View.OnClickListener {
    public final HtmlWebActivity activity;

    public HtmlWebCloseListener(HtmlWebActivity htmlWebActivity) {
        this.activity = htmlWebActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HtmlWebActivity this$0 = this.activity;
        this$0.finish();
    }
}
