/*
 * The home screen's first-answer guide: a pointing hand laid over the question card in a host
 * layer (the home float layout). show() adds the hand and shows the layer; a tap on the hand goes
 * to the listener the screen gives (AnswerClickListener, which answers for the user); remove()
 * takes the hand away and hides the layer again.
 */
package app.guide.core.highlight.control

import android.view.View
import android.view.ViewGroup

class GuideController(private val host: ViewGroup, private val guideView: View) {

    fun show(onClick: View.OnClickListener) {
        guideView.setOnClickListener(onClick)
        host.addView(guideView)
        host.visibility = View.VISIBLE
    }

    fun remove() {
        host.removeView(guideView)
        if (host.childCount == 0) {
            host.visibility = View.GONE
        }
    }
}
