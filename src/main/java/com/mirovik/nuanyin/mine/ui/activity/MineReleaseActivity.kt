/*
 * Lists the user's published items in three tabs by review status, each a ReleaseFragment. Each
 * page loads its own data, and no presenter is used here. Tab titles are bound to fragments by
 * index, so the two arrays must stay aligned.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineReleaseContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineReleaseBinding
import com.mirovik.nuanyin.mine.ui.fragment.ReleaseFragment
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 我的发布：按审核状态分页
 */
@Route(path = "/mine/ui/activity/MineReleaseActivity")
class MineReleaseActivity : BaseAppCompatActivity(), IMineReleaseContract.View {

    private var binding: ActivityMineReleaseBinding? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {}

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineReleaseBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_release

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        val tabStr = arrayOf("已通过", "审核中", "未通过")
        // The tab order is approved, pending, rejected, which maps to status codes 1, 0 and 2. The
        // first tab is therefore status 1, not 0, so the position cannot be used as the code.
        val fragments: Array<Fragment> = arrayOf(ReleaseFragment.newInstance(1), ReleaseFragment.newInstance(0), ReleaseFragment.newInstance(2))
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
