/*
 * Account halt screen, opened by SplashActivity for a result when the login answers a halted account (halt):
 * tells the user the account is halted. Cancel and the close button leave the screen;
 * confirm (AccountHaltConfirmListener) sends the confirmation to the server through AccountHaltPresenter, and when
 * the server accepts it the screen finishes with RESULT_OK.
 */
package com.pelvirio.wswdw.module.general.ui

import android.app.Activity
import android.os.Bundle
import app.client.core.module.general.presenter.AccountHaltPresenter
import app.client.core.module.general.view.AccountHaltView
import app.ui.listeners.AccountHaltCancelListener
import app.ui.listeners.AccountHaltCloseListener
import app.ui.listeners.AccountHaltConfirmListener
import com.pelvirio.wswdw.databinding.ActivityAccountHaltBinding
import com.pelvirio.wswdw.module.base.BaseActivity

class AccountHaltActivity : BaseActivity(), AccountHaltView {

    override fun createPresenter(): AccountHaltPresenter = AccountHaltPresenter()

    override fun createBinding(): ActivityAccountHaltBinding = ActivityAccountHaltBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val b = binding as ActivityAccountHaltBinding
        b.ivBack.setOnClickListener(AccountHaltCloseListener(this))
        b.accountHaltCancel.setOnClickListener(AccountHaltCancelListener(this))
        b.accountHaltConfirm.setOnClickListener(AccountHaltConfirmListener(this))
    }

    override fun onHaltConfirmed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
