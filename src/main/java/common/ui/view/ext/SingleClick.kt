/*
 * Throttled click of the withdraw dialogs: runs action through ThrottledClickListener.
 */
package common.ui.view.ext

import android.view.View
import ad.bridge.ThrottledClickListener

fun View.singleClick(action: () -> Unit) = setOnClickListener(ThrottledClickListener(this, action))
