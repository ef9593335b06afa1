/*
 * Presenter of AccountHaltActivity: holds the screen weakly (ViewRef); AccountHaltConfirmListener sends the
 * request and AccountHaltCallback reports its outcome to the view.
 */
package app.client.core.module.general.presenter

import app.client.core.module.general.view.AccountHaltView
import app.model.base.ViewRef

class AccountHaltPresenter : ViewRef<AccountHaltView>()
