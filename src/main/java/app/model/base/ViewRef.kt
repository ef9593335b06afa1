/*
 * Holds a view weakly; view yields null if unset or already collected.
 */
package app.model.base

import java.lang.ref.WeakReference

open class ViewRef<V : BaseView> {
    var viewRef: WeakReference<V>? = null

    // Callers read it both as the property view and as getView(); the property's own getter is renamed
    // on the JVM so the two don't clash.
    @get:JvmName("view")
    val view: V?
        get() = if (viewRef == null || viewRef!!.get() == null) null else viewRef!!.get()

    fun getView(): V? = view
}
