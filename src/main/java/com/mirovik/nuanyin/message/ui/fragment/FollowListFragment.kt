/*
 * Shows a list of User items with a divider and an empty view, filled by a presenter that also
 * acts as the swipe-refresh and pull-up listener. Each time the fragment becomes visible it clears
 * the follow red dots and asks the presenter for the first page. The presenter answers through
 * setData to replace the list, addData to append a page, canLoadMore to toggle pull-up paging, and
 * refreshFinish or loadFinish to end the matching indicator. The users list is the one passed to
 * the adapter, so each change is followed by notifyDataSetChanged.
 */
package com.mirovik.nuanyin.message.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.mirovik.nuanyin.core.decoration.DividerItemDecoration
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.chat.FollowListAdapter
import com.mirovik.nuanyin.message.contract.IFollowListContract
import com.mirovik.nuanyin.message.databinding.FragmentFollowListBinding
import com.mirovik.nuanyin.message.presenter.FollowListPresenterImpl
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment
import com.mirovik.nuanyin.thirdparty.utils.RedDotUtils

class FollowListFragment : BaseAppCompatFragment(), IFollowListContract.View {
    companion object {
        fun newInstance(tab: String): FollowListFragment {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            val fragment = FollowListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var presenter: IFollowListContract.Presenter? = null
    private var binding: FragmentFollowListBinding? = null
    private var tab: String? = null
    private lateinit var adapter: FollowListAdapter
    private var users: ArrayList<User> = ArrayList()
    /**
     * Passed to DividerItemDecoration as its left padding argument, so divider lines start inset
     * from the left edge.
     */
    private val decorationPaddingLeft = 74

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab = arguments?.getString("tab")
    }

    override fun initPresenter() {
        presenter = FollowListPresenterImpl(mContext)
        presenter?.attachView(this)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_follow_list
    }

    override fun initialize() {
        // The adapter receives presenter as it stands here, so if initPresenter has not run yet
        // the adapter gets null.
        adapter = FollowListAdapter(R.layout.item_follow_list, users, presenter)
        binding?.recyclerView?.addItemDecoration(
            DividerItemDecoration(
                mContext,
                R.drawable.divider_cecece_min,
                decorationPaddingLeft,
                1
            )
        )
        // Empty view shown when the list has no items
        adapter.setEmptyView(R.layout.empty_view, binding?.recyclerView)
        binding?.recyclerView?.adapter = adapter
    }

    override fun setEventAfterInit() {
        // Both casts assume the presenter implements the two listener interfaces; a presenter that
        // does not throws ClassCastException, while a null presenter just sets a null listener.
        binding?.swipeRefreshLayout?.setOnRefreshListener(presenter as SwipeRefreshLayout.OnRefreshListener?)
        binding?.refreshLayout?.setOnPullToRefreshListener(presenter as com.meltetec.lib.listener.OnPullToRefreshListener?)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentFollowListBinding
    }

    override fun onFirstUserVisible() {
        RedDotUtils.clearFollowDots()
        presenter?.loadData(RequestMode.FIRST_REQUEST)
    }

    override fun onUserInvisible() {
        RedDotUtils.clearFollowDots()
    }

    /**
     * Each return to view reloads from the first page, so the list is fetched again rather than
     * kept as it was.
     */
    override fun onUserVisible() {
        RedDotUtils.clearFollowDots()
        presenter?.loadData(RequestMode.FIRST_REQUEST)
    }

    override fun detachView() {
        presenter?.detachView()
    }


    /**
     * Replaces the whole list, so an empty result clears it and the empty view set in initialize
     * shows.
     */
    override fun setData(data: List<User>) {
        users.clear()
        users.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun refreshFinish() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun canLoadMore(bool: Boolean) {
        binding?.refreshLayout?.setPullUpEnable(bool)
    }

    override fun addData(data: ArrayList<User>) {
        users.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun loadFinish() {
        binding?.refreshLayout?.loadComplete()

    }
}
