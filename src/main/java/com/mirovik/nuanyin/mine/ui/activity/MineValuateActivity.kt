/*
 * Shows reviews in two tabs: the first lists reviews received, through ServiceValuateFragment, and
 * the second the user's own, through UserValuateFragment. Each page loads its own data, and the
 * activity has no presenter. Titles and fragments are matched by index, so reordering one array
 * means reordering the other.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineValuateContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineValuateBinding
import com.mirovik.nuanyin.mine.ui.fragment.ServiceValuateFragment
import com.mirovik.nuanyin.mine.ui.fragment.UserValuateFragment
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 我的评价：收到的评价与我给出的评价
 */
@Route(path = "/mine/ui/activity/MineValuateActivity")
class MineValuateActivity : BaseAppCompatActivity(), IMineValuateContract.View {

    private var binding: ActivityMineValuateBinding? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {}

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineValuateBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_valuate

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        val tabStr = arrayOf("收到的评价", "我的评价")
        // Both pages are created once here and reused by getItem for the life of this adapter.
        val fragments: Array<Fragment> = arrayOf(ServiceValuateFragment.newInstance(), UserValuateFragment.newInstance())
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
