/*
 * Mine screen fragment that inflates fragment_mine, uses an EmptyPresenter and has nothing to
 * load. Its only work is in initView, which hooks the user agreement and privacy policy rows to
 * listeners that receive this fragment, and the login row to NoOpClickListener.
 */
package com.pelvirio.wswdw.module.mine.ui

import android.view.View


import com.pelvirio.wswdw.databinding.FragmentMineBinding
import com.pelvirio.wswdw.module.base.BaseFragment
import com.shuke.cyyhja.R

import app.home.presenter.callback.EmptyPresenter
import app.mine.agreement.NoOpClickListener
import app.mine.agreement.PrivacyPolicyClickListener
import app.mine.agreement.UserAgreementClickListener
import app.model.base.BaseView
import app.model.base.ViewRef

class MineFragment : BaseFragment<ViewRef<*>, FragmentMineBinding>(), BaseView {
    override fun loadData() {

    }

    // The mine screen has no loading or empty state to show.
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showEmpty() {}

    companion object{
        const val DEFAULT_TYPE = 0
    }

    override fun createPresenter(): ViewRef<*> = EmptyPresenter()

    /**
     * Inflated with no parent and not attached, then bound, so the binding's root stands on its
     * own.
     */
    override fun createBinding(): FragmentMineBinding = FragmentMineBinding.bind(layoutInflater.inflate(R.layout.fragment_mine,null,false))

    override fun initView(view: View) {
        (binding as FragmentMineBinding).mineUserAgreement.setOnClickListener(UserAgreementClickListener(this))  //用户协议
        (binding as FragmentMineBinding).minePrivacyPolicy.setOnClickListener(PrivacyPolicyClickListener(this))  //隐私政策
        (binding as FragmentMineBinding).mineWxLogin.setOnClickListener(NoOpClickListener.INSTANCE)  //微信登录
    }
}
