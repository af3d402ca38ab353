/*
 * Fragment that shows a grid of gifts in three columns with pull-to-refresh. newInstance stores a
 * mode in the fragment's arguments. initialize reads that mode back, sets up the adapter over a
 * local list and asks the presenter for gifts in that mode. The presenter answers through
 * refreshList and loadFinish. The first request is sent only if initPresenter has already created
 * the presenter, since every presenter call here is null-safe and otherwise does nothing.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineGiftListAdapter
import com.mirovik.nuanyin.mine.contract.IMineGiftListContract
import com.mirovik.nuanyin.mine.databinding.FragmentGiftListBinding
import com.mirovik.nuanyin.mine.presenter.GiftListPresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineGift
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class GiftFragment : BaseAppCompatFragment(), SwipeRefreshLayout.OnRefreshListener,
        IMineGiftListContract.View {

    private var binding: FragmentGiftListBinding? = null
    private var adapter: MineGiftListAdapter? = null
    private var presenter: IMineGiftListContract.Presenter? = null
    /**
     * Read once from the arguments and reused unchanged for the first load and for every
     * pull-to-refresh.
     */
    private var mode: Int = 0
    /**
     * Handed to the adapter at construction. This fragment never adds to or removes from it
     * itself.
     */
    private val data = ArrayList<MineGift>()

    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    override fun initPresenter() {
        presenter = GiftListPresenter(activity)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentGiftListBinding
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_gift_list
    }

    override fun initialize() {
        // Relies on the fragment having been made through newInstance, which puts this key into
        // the arguments.
        mode = arguments.getInt("key_gift_mode")


        adapter = MineGiftListAdapter(R.layout.item_mine_gift_list, data)
        binding?.recyclerView?.layoutManager = GridLayoutManager(activity, 3)
        binding?.recyclerView?.adapter = adapter
        binding?.swipeRefresh?.setOnRefreshListener(this)


        presenter?.getGiftList(mode)


        // The empty layout is what the grid shows while the adapter holds no gifts.
        adapter?.setEmptyView(R.layout.empty_view, binding?.recyclerView)
    }

    override fun setEventAfterInit() {

    }

    override fun refreshList(list: List<MineGift>) {
        // An empty result leaves the gifts already shown in place rather than clearing the grid.
        if (list.isNotEmpty()) {
            adapter?.update(list)
        }
    }


    override fun loadFinish() {
        // Stops the refresh spinner once the presenter reports that a load has ended.
        binding?.swipeRefresh?.isRefreshing = false
    }

    override fun onRefresh() {
        // A refresh asks for the same mode again and has no paging.
        presenter?.getGiftList(mode)
    }

    override fun detachView() {
        presenter?.detachView()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The mode travels through the arguments bundle, so initialize can read it back after the
         * fragment is created.
         */
        fun newInstance(mode: Int): GiftFragment {
            val bundle = Bundle()
            bundle.putInt("key_gift_mode", mode)
            val fragment = GiftFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
