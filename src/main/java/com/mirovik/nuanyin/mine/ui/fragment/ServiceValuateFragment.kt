/*
 * Shows a paged list of service comments in a recycler view, asking the presenter for pages and
 * filling the adapter with the results. initialize uses mPresenter for both the adapter and the
 * first request, so initPresenter has to run before it. Swipe-to-refresh and pull-to-load each
 * send a request. addList, dataSetChange and loadFinish are the view callbacks. mPageIndex holds
 * the next page to ask for, and mLoadedPage holds the last page received.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineValuateListAdapter
import com.mirovik.nuanyin.mine.contract.IMineServiceValuateContract
import com.mirovik.nuanyin.mine.databinding.FragmentServiceValuateBinding
import com.mirovik.nuanyin.mine.presenter.MineServiceValuatePresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineValuate
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class ServiceValuateFragment : BaseAppCompatFragment(), SwipeRefreshLayout.OnRefreshListener ,
        OnPullToRefreshListener, IMineServiceValuateContract.View {

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    companion object {
        fun newInstance(): ServiceValuateFragment = ServiceValuateFragment()
    }

    private var mBinding: FragmentServiceValuateBinding? = null
    private var mPresenter: IMineServiceValuateContract.Presenter? = null
    private var mAdapter: MineValuateListAdapter? = null
    private var mData: ArrayList<MineValuate> = ArrayList()
    private var mPageSize = 10
    /**
     * Next page number to request. Each request sends the current value and then increments it.
     */
    private var mPageIndex = 1
    /**
     * Last page whose results reached addList. 0 means none has arrived yet.
     */
    private var mLoadedPage = 0

    override fun initPresenter() {
        mPresenter = MineServiceValuatePresenter(context)
        mPresenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        mBinding = binding as FragmentServiceValuateBinding
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_service_valuate
    }

    override fun initialize() {
        // The adapter is built over mData and is also handed the presenter.
        mAdapter = MineValuateListAdapter(0, R.layout.item_mine_valuate_list, mData, this.mPresenter)
        mBinding?.recycler?.adapter = mAdapter
        mBinding?.swipeRefresh?.setOnRefreshListener(this)
        mBinding?.sdoRefresh?.setOnPullToRefreshListener(this)
        mPresenter?.getCommentList(mPageSize, mPageIndex++)
        mAdapter?.setEmptyView(R.layout.empty_view, mBinding?.recycler)
    }

    override fun addList(list: List<MineValuate>) {
        // The page index is advanced when a page is requested, so the first page's result arrives with index 2
        if (mPageIndex == 2) {
            mAdapter?.clear()
        }
        if (list.isNotEmpty()) {
            mAdapter?.addData(list)
        }
        // Records the received page as one below the pending index. After page 2 arrives with
        // index 3, this stores 2, so onLoadMore asks for page 3.
        mLoadedPage = mPageIndex - 1
    }

    override fun onLoadMore() {
        // Sends the page after the last one shown, then advances the index. After the first page,
        // this asks for page 2 and leaves 3.
        mPageIndex = mLoadedPage + 1
        mPresenter?.getCommentList(mPageSize, mPageIndex++)
    }

    override fun onRefresh() {
        // Resetting both counters means the result arrives with index 2, so addList clears the old
        // rows before adding page 1.
        mPageIndex = 1
        mLoadedPage = 0
        mPresenter?.getCommentList(mPageSize, mPageIndex++)
    }

    override fun dataSetChange() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun loadFinish() {
        // Stops both the swipe and pull-to-load indicators, whichever one started the request.
        mBinding?.swipeRefresh?.isRefreshing = false
        mBinding?.sdoRefresh?.loadComplete()
    }


    override fun setEventAfterInit() {
    }

    override fun detachView() {
        // Detaches this fragment from the presenter it was attached to in initPresenter.
        mPresenter?.detachView()
    }


}
