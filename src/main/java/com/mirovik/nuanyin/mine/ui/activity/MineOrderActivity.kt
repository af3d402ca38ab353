/*
 * Lists the user's orders in four tabs, each an OrderFragment filtered by an order status code. No
 * presenter is used here; each page fetches its own list. The tab title at each index labels the
 * fragment at the same index, so both arrays must keep the same order and length.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineOrderContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineOrderBinding
import com.mirovik.nuanyin.mine.ui.fragment.OrderFragment
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 我的订单：按订单状态分页（-1 全部）
 */
@Route(path = "/mine/ui/activity/MineOrderActivity")
class MineOrderActivity : BaseAppCompatActivity(), IMineOrderContract.View {

    private var binding: ActivityMineOrderBinding? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {}

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineOrderBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_order

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        val tabStr = arrayOf("全部", "待接单", "进行中", "已完成")
        // Tab positions map to status codes -1, 0, 1 and 5; for example, the third tab, 进行中,
        // builds OrderFragment.newInstance(1). The codes are not consecutive, so the tab position
        // cannot stand in for the status.
        val fragments: Array<Fragment> = arrayOf(OrderFragment.newInstance(-1), OrderFragment.newInstance(0),
                OrderFragment.newInstance(1), OrderFragment.newInstance(5))
        binding?.viewPager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }
        binding?.tabLayout?.setViewPager(binding?.viewPager, tabStr)
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}
}
