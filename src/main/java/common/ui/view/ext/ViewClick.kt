/*
 * The click extension the screens use: view.bindClick { ... } or view.bindClick(SomeAction(...)).
 * It sets a ThrottledClickListener, so a repeat tap on the same view within a second is dropped.
 */
package common.ui.view.ext

import ad.bridge.ThrottledClickListener
import android.view.View

fun View.bindClick(listener: () -> Unit) = setOnClickListener(ThrottledClickListener(this, listener))
