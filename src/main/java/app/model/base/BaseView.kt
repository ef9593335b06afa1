/*
 * View contract for a loading indicator and an empty state.
 */
package app.model.base

interface BaseView {
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
}
