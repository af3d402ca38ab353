/*
 * Shows a paged list of MineRelease items for one mode, loaded through the presenter, which
 * reports back through refreshList and loadFinish. Unlike the order list, it reloads from page 1
 * each time it becomes visible. Its onRefresh also clears the adapter before the request is sent,
 * not when the answer arrives. View setup happens in initPresenter, and pageIndex holds the next
 * page to request.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.decoration.DividerItemDecoration
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineReleaseListAdapter
import com.mirovik.nuanyin.mine.contract.IMineReleaseListContract
import com.mirovik.nuanyin.mine.databinding.FragmentReleaseListBinding
import com.mirovik.nuanyin.mine.presenter.MineReleaseListPresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineRelease
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class ReleaseFragment : BaseAppCompatFragment(), SwipeRefreshLayout.OnRefreshListener, IMineReleaseListContract.View, OnPullToRefreshListener {

    private var binding: FragmentReleaseListBinding? = null
    private var adapter: MineReleaseListAdapter? = null
    private var presenter: IMineReleaseListContract.Presenter? = null
    private var mode: Int = 0
    private var data: ArrayList<MineRelease> = ArrayList()
    private var pageIndex = 1
    /**
     * Items per request; getReleaseList takes it after pageIndex, the reverse of the order list's
     * argument order.
     */
    private var pageSize = 15

    override fun onFirstUserVisible() {
        onRefresh()
    }

    /**
     * Each later return to view also discards the shown items and reloads page 1.
     */
    override fun onUserVisible() {
        onRefresh()
    }

    override fun onUserInvisible() {

    }

    override fun initialize() {
        presenter = MineReleaseListPresenter(activity)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentReleaseListBinding
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_release_list
    }

    override fun initPresenter() {
        // Reads the mode stored by newInstance; the adapter also receives it, and every request
        // reuses it.
        mode = arguments.getInt("key_release_mode")
        adapter = MineReleaseListAdapter(R.layout.item_mine_release_list, data, mode)
        binding?.recycler?.adapter = adapter
        (binding?.recycler?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.recycler?.addItemDecoration(DividerItemDecoration(context, R.drawable.divider_cecece_min, 1))
        binding?.swipeRefresh?.setOnRefreshListener(this)
        binding?.sdoRefresh?.setOnPullToRefreshListener(this)
        adapter?.setEmptyView(R.layout.empty_release, binding?.recycler)
    }

    override fun refreshList(list: List<MineRelease>?) {
        // Appends to the shown items; onRefresh has already done any clearing.
        adapter?.update(list)
        // Advance to the next page only when this page returned items
        if (list != null && !list.isEmpty()) {
            pageIndex += 1
        }
    }

    override fun onLoadMore() {
        // Requests pageIndex as refreshList left it: after page 1 returns items it is 2, and after
        // an empty page it is unchanged, so that page is requested again.
        presenter?.getReleaseList(mode, pageIndex, pageSize)
    }

    override fun loadFinish() {
        binding?.swipeRefresh?.isRefreshing = false
        binding?.sdoRefresh?.loadComplete()
    }

    override fun onRefresh() {
        pageIndex = 1
        adapter?.clear()
        presenter?.getReleaseList(mode, pageIndex, pageSize)
    }

    override fun setEventAfterInit() {

    }

    override fun detachView() {
        presenter?.detachView()
        // The adapter is destroyed here as well, after the presenter is detached.
        adapter?.destroy()
    }

    companion object {
        fun newInstance(mode: Int): ReleaseFragment {
            val fragment = ReleaseFragment()
            val bundle = Bundle()
            bundle.putInt("key_release_mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
