/*
 * Throttled click of the pay type dialog: runs action through ThrottledClickListener.
 */
package common.ext

import android.view.View
import ad.bridge.ThrottledClickListener

fun View.setOnClickAction(action: () -> Unit) = setOnClickListener(ThrottledClickListener(this, action))
