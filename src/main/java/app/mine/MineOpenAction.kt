/*
 * Opens the mine screen (MineFragment: agreements and the login row) over the whole screen when the cash tab's
 * avatar is tapped; back closes it again. Nothing in the app created MineFragment, so this is the way a user
 * reaches it.
 */
package app.mine

import android.view.View
import androidx.fragment.app.Fragment
import com.pelvirio.wswdw.module.mine.ui.MineFragment

class MineOpenAction(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.parentFragmentManager.beginTransaction()
            .add(android.R.id.content, MineFragment())
            .addToBackStack(null)
            .commit()
    }
}
