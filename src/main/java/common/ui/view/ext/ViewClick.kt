/*
 * The app's one debounced click helper: view.bindClick(action) runs the action on a tap, but not
 * for a second tap on the same view within one second (ThrottledClickListener keeps the time).
 * Kotlin callers write view.bindClick { ... } or view.bindClick(SomeAction(...)); Java callers
 * write ViewClick.bindClick(view, action) with any () -> Unit object.
 */
@file:JvmName("ViewClick")

package common.ui.view.ext

import ad.bridge.ThrottledClickListener
import android.view.View

fun View.bindClick(listener: () -> Unit) {
    setOnClickListener(ThrottledClickListener(this, listener))
}
