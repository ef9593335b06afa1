/*
 * Writes each frame of an integer ValueAnimator into a TextView. It shows either a plain number or
 * an amount inserted into the home balance string resource.
 */
package ad.bridge

import android.animation.ValueAnimator
import android.widget.TextView
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

public class BalanceAnimationListener(
    private val useFormat: Boolean,
    private  val textView: TextView,
    private  val targetValue: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast requires the animator to produce Int values, such as one built with
        // ValueAnimator.ofInt.
        val animatedValue = animator.animatedValue as Int
        // 更新文本
        if (useFormat) {
            val balance = App.instance.resources.getString(R.string.home_top_balance_text)
            val formatted = MoneyFormat.formatWithScale(animatedValue, 2)
            textView.text = String.format(balance, formatted)
            // Intermediate frames use formatWithScale with scale 2. Only the frame equal to
            // targetValue is rewritten with formatThousands.
            if (animatedValue == targetValue) {
                val formatted = MoneyFormat.formatThousands(animatedValue)
                textView.text = String.format(balance, formatted)
            }
        } else textView.text = " $animatedValue "
    }
}
