/*
 * Shows the user's gifts in two swipeable tabs, received and sent, each one a GiftFragment. No
 * presenter is created, and each page loads its own data. Tab titles are bound to the pager by
 * position, so the title array and the fragment array must stay in the same order.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineGiftContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineGiftBinding
import com.mirovik.nuanyin.mine.ui.fragment.GiftFragment
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 我的礼物：收到的与送出的
 */
@Route(path = "/mine/ui/activity/MineGiftActivity")
class MineGiftActivity : BaseAppCompatActivity(), IMineGiftContract.View {

    private var binding: ActivityMineGiftBinding? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {}

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineGiftBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_gift

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        val tabStr = arrayOf("收到的礼物", "送出的礼物")
        // Argument 0 gives the received list and 1 the sent list, matching the tab titles at the
        // same index.
        val fragments: Array<Fragment> = arrayOf(GiftFragment.newInstance(0), GiftFragment.newInstance(1))
        binding?.viewPager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            // Returns the instance built above for that page instead of creating a new one on each
            // call.
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }
        binding?.tabLayout?.setViewPager(binding?.viewPager, tabStr)
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}
}
