/*
 * Holds a view weakly; view yields null if unset or already collected.
 */
package app.model.base

import java.lang.ref.WeakReference

open class ViewRef<V : BaseView> {
    var viewRef: WeakReference<V>? = null

    val view: V?
        get() = if (viewRef == null || viewRef!!.get() == null) null else viewRef!!.get()
}
