/*
 * Shows the user's valuations (MineValuate) as a paged list with swipe-to-refresh and
 * pull-to-load-more, fetching pages through a presenter. initialize builds the adapter over the
 * data list, wires both listeners and requests the first page. The presenter answers through
 * addList, dataSetChange and loadFinish. pageIndex and loadedPage together decide which page is
 * requested next. The adapter is given the presenter, so initPresenter has to run before
 * initialize.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineValuateListAdapter
import com.mirovik.nuanyin.mine.contract.IMineServiceValuateContract
import com.mirovik.nuanyin.mine.databinding.FragmentUserValuateBinding
import com.mirovik.nuanyin.mine.presenter.MineUserValuatePresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineValuate
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class UserValuateFragment : BaseAppCompatFragment(), SwipeRefreshLayout.OnRefreshListener,
    OnPullToRefreshListener, IMineServiceValuateContract.View {
    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    override fun onFirstUserVisible() {

    }

    private var binding: FragmentUserValuateBinding? = null
    private var presenter: IMineServiceValuateContract.Presenter? = null
    private var adapter: MineValuateListAdapter? = null
    private var data = ArrayList<MineValuate>()
    private var pageSize = 10
    /**
     * The next page number to request; each request passes it and then post-increments it.
     */
    private var pageIndex = 1
    /**
     * Last page handed to addList, with 0 meaning none yet.
     */
    private var loadedPage = 0

    override fun initPresenter() {
        presenter = MineUserValuatePresenter(activity)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentUserValuateBinding
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_user_valuate
    }

    override fun initialize() {
        adapter = MineValuateListAdapter(
            1,
            R.layout.item_mine_valuate_list,
            data, presenter
        )
        binding?.recycler?.adapter = adapter
        binding?.swipeRefresh?.setOnRefreshListener(this)
        binding?.sdoRefresh?.setOnPullToRefreshListener(this)
        // Asks for page 1 with 10 items, leaving pageIndex at 2.
        presenter?.getCommentList(pageSize, pageIndex++)
        adapter?.setEmptyView(R.layout.empty_view, binding?.recycler)
    }


    override fun addList(list: List<MineValuate>) {
        // pageIndex has already been advanced past the page that was requested
        if (pageIndex == 2) {
            // A page-1 result replaces the rows already shown, which is what makes a refresh start
            // over.
            adapter?.clear()
        }
        if (!list.isEmpty()) {
            adapter?.addData(list)
        }
        // For example, after page 3 was requested pageIndex is 4, so loadedPage becomes 3, even
        // when the list came back empty.
        loadedPage = pageIndex - 1
    }

    override fun onLoadMore() {
        // The page after the last one shown is sent, then pageIndex moves past it.
        pageIndex = loadedPage + 1
        presenter?.getCommentList(pageSize, pageIndex++)
    }


    companion object {
        fun newInstance(): UserValuateFragment {
            return UserValuateFragment()
        }
    }


    override fun onRefresh() {
        // Resetting both counters makes the next addList see pageIndex 2 and clear the list.
        pageIndex = 1
        loadedPage = 0
        presenter?.getCommentList(pageSize, pageIndex++)
    }

    override fun dataSetChange() {
        adapter?.notifyDataSetChanged()
    }

    override fun loadFinish() {
        // Stops both the refresh and the load-more indicators, whichever one started the request.
        binding?.swipeRefresh?.isRefreshing = false
        binding?.sdoRefresh?.loadComplete()
    }

    override fun setEventAfterInit() {

    }

    override fun detachView() {
        presenter?.detachView()
    }

}
