/*
 * What the account halt confirmation reports to AccountHaltActivity: the server accepted it.
 */
package app.client.core.module.general.view

import app.model.base.BaseView

interface AccountHaltView : BaseView {
    fun onHaltConfirmed()
}
