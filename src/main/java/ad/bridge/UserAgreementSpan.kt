/*
 * A clickable text span that opens HtmlWebActivity with the user agreement title and URL passed as
 * extras. Its text is drawn in a fixed color with no underline.
 */
package ad.bridge

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity
import com.shuke.cyyhja.R

public class UserAgreementSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(context, HtmlWebActivity::class.java)
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", "https://www.policy-site.example/protocol/app/user.html")
        context.startActivity(intent)
    }
    override fun updateDrawState(ds: TextPaint) {
        // The parent call first sets the link color and underline. The lines below must run after
        // it to replace both.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context,R.color.color_A84702)
        ds.isUnderlineText = false // 去掉下划线
    }
}
