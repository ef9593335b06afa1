/*
 * Callback that receives the clicked view and its position in a list.
 */
package app.callback

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
}
