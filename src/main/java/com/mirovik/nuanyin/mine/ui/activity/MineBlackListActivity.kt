/*
 * Shows the blocked users. The adapter is built on the activity's own data list together with the
 * presenter, so its rows can call back. queryBlackList answers through addBlackList, which
 * replaces the list contents and refreshes the adapter.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineBlackListAdapter
import com.mirovik.nuanyin.mine.contract.IMineBlackListContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineBlackListBinding
import com.mirovik.nuanyin.mine.presenter.MineBlackListPresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineBlack
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 黑名单：左滑移除
 */
@Route(path = "/mine/ui/activity/MineBlackListActivity")
class MineBlackListActivity : BaseAppCompatActivity(), IMineBlackListContract.View {

    private var binding: ActivityMineBlackListBinding? = null
    private var presenter: IMineBlackListContract.Presenter? = null
    private var adapter: MineBlackListAdapter? = null
    /**
     * Owned here and shared with the adapter by reference. It is cleared and refilled, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private val data = ArrayList<MineBlack>()

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = MineBlackListPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineBlackListBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_black_list

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // The adapter receives the presenter as it is at this point, so the presenter must already
        // be created.
        adapter = MineBlackListAdapter(R.layout.item_mine_black_list, data, presenter)
        binding?.recycler?.adapter = adapter
        // The empty view appears whenever the list has no rows, for example after a null answer.
        adapter?.setEmptyView(R.layout.empty_view, binding?.recycler)
        presenter?.queryBlackList()
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    override fun addBlackList(list: List<MineBlack>?) {
        data.clear()
        // A null list leaves the screen empty rather than keeping the old rows.
        if (list != null) data.addAll(list)
        adapter?.notifyDataSetChanged()
    }
}
