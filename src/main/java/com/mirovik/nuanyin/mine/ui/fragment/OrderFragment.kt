/*
 * Shows a paged list of MineOrder items for one mode, fetched through the presenter;
 * swipe-to-refresh reloads page 1 and pull-up loads the next page. The presenter answers through
 * addList and loadFinish. The fragment compares pageIndex, the page requested, with loadedPage,
 * the last page whose result arrived. Setup is deferred until the fragment first becomes visible,
 * and that step also subscribes to RxBus so an order-change message forces a full refresh;
 * detachView ends both the presenter link and that subscription.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineOrderListAdapter
import com.mirovik.nuanyin.mine.contract.IMineOrderListContract
import com.mirovik.nuanyin.mine.databinding.FragmentOrderListBinding
import com.mirovik.nuanyin.mine.presenter.MineOrderListPresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineOrder
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment
import rx.Subscription

class OrderFragment : BaseAppCompatFragment(), IMineOrderListContract.View, SwipeRefreshLayout.OnRefreshListener, OnPullToRefreshListener {

    private var presenter: IMineOrderListContract.Presenter? = null
    private var binding: FragmentOrderListBinding? = null
    private var adapter: MineOrderListAdapter? = null
    private var rxBusSubscription: Subscription? = null

    /**
     * Order mode read from the fragment arguments and passed unchanged to every getOrderList call.
     */
    private var mode: Int = 0

    private var data: ArrayList<MineOrder> = ArrayList()

    private var pageSize: Int = 10
    private var pageIndex: Int = 1
    /**
     * Last page whose result reached addList; 0 means nothing has arrived since the last refresh.
     */
    private var loadedPage: Int = 0

    override fun onFirstUserVisible() {
        // Reload the list when an order change is reported on the bus
        rxBusSubscription = RxBus.getInstance().toObservable(Map::class.java)
                .subscribe { map ->
                    val type = map?.get("type") as String
                    if (TextUtils.equals(type, "type_minechangeorder_success")) {
                        onRefresh()
                    }
                }
        mode = arguments.getInt("key_order_mode")
        // The adapter is built over the same data list and receives the presenter created in
        // initialize.
        adapter = MineOrderListAdapter(R.layout.item_mine_order_list, data, presenter)
        binding?.recycler?.adapter = adapter
        binding?.swipeRefresh?.setOnRefreshListener(this)
        binding?.sdoRefresh?.setOnPullToRefreshListener(this)
        adapter?.setEmptyView(R.layout.empty_view, binding?.recycler)
        onRefresh()
    }

    override fun onUserVisible() {}

    override fun onUserInvisible() {

    }

    override fun initialize() {
        presenter = MineOrderListPresenter(context)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentOrderListBinding
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_order_list
    }

    override fun initPresenter() {
    }

    override fun onLoadMore() {
        // The page after the last one shown is requested, so after page 1 this asks for page 2.
        pageIndex = loadedPage + 1
        presenter?.getOrderList(mode, pageSize, pageIndex)
    }

    /**
     * Resets both counters so addList treats the answer as page 1 and replaces the shown items.
     */
    override fun onRefresh() {
        pageIndex = 1
        loadedPage = 0
        presenter?.getOrderList(mode, pageSize, pageIndex)
    }

    override fun addList(list: List<MineOrder>) {
        // Only a page-1 answer clears the old items; later pages are appended.
        if (pageIndex == 1) {
            adapter?.clear()
        }
        if (list.isNotEmpty()) {
            adapter?.update(list)
        }
        // Set even for an empty page, so after an empty page 3 the next load-more asks for page 4;
        // if no result arrives, loadedPage is unchanged and the same page is requested again.
        loadedPage = pageIndex
    }

    /**
     * Stops both the swipe spinner and the pull-up footer, whichever one started the load.
     */
    override fun loadFinish() {
        binding?.swipeRefresh?.isRefreshing = false
        binding?.sdoRefresh?.loadComplete()
    }

    override fun setEventAfterInit() {

    }

    override fun detachView() {
        presenter?.detachView()
        // Hands the bus subscription to RxUtils.unsubscribe so later change messages no longer
        // call onRefresh.
        RxUtils.unsubscribe(rxBusSubscription)
    }

    companion object {
        fun newInstance(mode: Int): OrderFragment {
            val bundle = Bundle()
            bundle.putInt("key_order_mode", mode)
            val fragment = OrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
