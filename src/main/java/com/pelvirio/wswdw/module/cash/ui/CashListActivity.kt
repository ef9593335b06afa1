/*
 * Screen listing the user's withdrawal records. initView sets a transparent status bar and pads
 * the title bar by the status bar height. It then wires a CashRecordAdapter with an empty-state
 * view into the RecyclerView, starts from an empty list, requests records through the API client and
 * shows an interstitial ad. The request's observer reports through a callback wrapping the
 * presenter, and the list arrives in showCashRecords, which replaces the adapter data.
 */
package com.pelvirio.wswdw.module.cash.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.base.ViewRef
import app.withdraw.WithdrawRecordObserver
import app.model.withdraw.WithdrawRecordEntity
import cash.withdraw.presenter.WithdrawListCallback
import cash.withdraw.presenter.WithdrawListPresenter
import cash.withdraw.view.CashListView
import app.quiz.core.repository.AdRepository
import ad.bridge.InterstitialAdManager
import ad.bridge.ThreadSwitchTransformer
import com.gyf.immersionbar.ImmersionBar
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.ActivityCashListBinding
import com.pelvirio.wswdw.module.base.BaseActivity
import com.pelvirio.wswdw.module.cash.adapter.CashRecordAdapter
import com.pelvirio.wswdw.widget.GridSpacingItemDecoration
import com.shuke.cyyhja.R
import lib.common.view.ext.dpToPx

class CashListActivity : BaseActivity(), CashListView {

    private lateinit var cashRecordAdapter: CashRecordAdapter
    companion object{
        private const val INITIAL_PAGE = 0;
    }
    /**
     * initView casts the presenter returned here to WithdrawListPresenter, so both must stay the
     * same type.
     */
    override fun createPresenter(): ViewRef<CashListView> {
        return WithdrawListPresenter()
    }

    override fun createBinding(): ActivityCashListBinding {
        return ActivityCashListBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.color_f8f8f8)
            .statusBarDarkFont(true, 0.2f)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(false)
            .init()
        val statusBarView: View = findViewById(R.id.title_bar_layout)
        // The system dimen lookup returns 0 when the resource is missing, and in that case -1 is
        // used as the padding.
        val resourceId: Int = App.appInstance.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight =
            if (resourceId > 0) App.appInstance.resources.getDimensionPixelSize(resourceId) else -1
        // fitsSystemWindows(false) lets content draw under the transparent status bar, so this top
        // padding keeps the title bar below it.
        statusBarView.setPadding(0, statusBarHeight, 0, 0)

        (binding as ActivityCashListBinding).ivBack.setOnClickListener { finish() }
        cashRecordAdapter = CashRecordAdapter(R.layout.adapter_cash_record)
        val emptyView = layoutInflater.inflate(R.layout.adapter_cash_record_empty, null)
        cashRecordAdapter.setEmptyView(emptyView)

        (binding as ActivityCashListBinding).recycleView.adapter = cashRecordAdapter
        (binding as ActivityCashListBinding).recycleView.layoutManager = LinearLayoutManager(this)
        (binding as ActivityCashListBinding).recycleView.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                dpToPx(resources.getDimension(R.dimen.dp_2)),
                false
            )
        );

        val datas = ArrayList<WithdrawRecordEntity>()
        // Starting from an empty list makes the empty view visible until records arrive.
        cashRecordAdapter.setList(datas)
        // 拉取第一页提现记录，结果通过 presenter 回调
        val withdrawListPresenter = presenter as WithdrawListPresenter
        val callback = WithdrawListCallback(withdrawListPresenter)
        // compose applies ThreadSwitchTransformer to the request before WithdrawRecordObserver
        // subscribes and hands the outcome to the callback.
        AdRepository.AdRepositoryHolder.apiHolder.api.getWithdrawRecord(1, 10)
            .compose(ThreadSwitchTransformer)
            .subscribe(WithdrawRecordObserver(callback))

        InterstitialAdManager.showInterstitial(this, "提现列表")
    }

    /**
     * setList replaces all rows, so each call shows only the latest records rather than appending
     * to them.
     */
    override fun showCashRecords(cashRecordEntities: ArrayList<WithdrawRecordEntity>) {
        cashRecordAdapter.setList(cashRecordEntities)
    }

    override fun showLoading2() {
    }

    override fun hideLoading() {
    }

}
