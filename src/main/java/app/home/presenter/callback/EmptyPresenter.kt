/*
 * ViewRef with an untyped view and no behaviour of its own.
 */
package app.home.presenter.callback

import app.model.base.BaseView
import app.model.base.ViewRef

class EmptyPresenter : ViewRef<BaseView>()
