/*
 * Shows a two-page level screen built from the person info passed in the launching intent, with a
 * tab strip over a pager and a presenter that is attached on setup and detached at teardown.
 * getBundleExtras stores that info, initPresenter creates the presenter, and
 * convertViewDataBinding stores the binding. setEventBeforeInit then builds both pages from the
 * stored info, links pager and tabs, and asks the presenter for release status. setEventAfterInit
 * wires the back, help and title-bar buttons. The info must already be stored when
 * setEventBeforeInit runs, or the forced unwraps in getFragments throw.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrivan.lib.LFTitleBar
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineLevelContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineLevelBinding
import com.mirovik.nuanyin.mine.presenter.MineLevelPresenter
import com.mirovik.nuanyin.mine.ui.fragment.MasterLevelFragment
import com.mirovik.nuanyin.mine.ui.fragment.UserLevelFragment
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher

/**
 * 我的等级
 */
@Route(path = "/mine/ui/activity/MineLevelActivity")
class MineLevelActivity : BaseAppCompatActivity(), IMineLevelContract.View {

    /**
     * 自己的信息
     */
    private var mMinePersonInfo: MinePersonInfo? = null

    private var mPresenter: IMineLevelContract.Presenter? = null

    override fun getBundleExtras(extras: Bundle?) {
        // Returns null if the extra is absent, which later makes getFragments throw
        // NullPointerException.
        mMinePersonInfo = intent.getParcelableExtra("key_person_info")
    }

    override fun initPresenter() {
        mPresenter = MineLevelPresenter(this)
        mPresenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        // The cast requires a non-null binding of this layout's type, otherwise it throws.
        mBinding = binding as ActivityMineLevelBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_mine_level
    }

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {

    }

    override fun setEventBeforeInit() {
        // 让 ViewPager 与 TabLayout 建立关联
        val tabStr = arrayOf("用户等级", "小主等级")
        val fragments: Array<LazyFragment> = getFragments()
        // The adapter returns the same prebuilt instances by position, so getCount is 2 here.
        var pageAdapter: FragmentStatePagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

        }

        mBinding?.viewPager?.setAdapter(pageAdapter)

        // The titles line up with the fragments by index: 0 is the user page and 1 is the other
        // page.
        mBinding?.tabLayout?.setViewPager(mBinding?.viewPager, tabStr)

        // This request is sent only after the pager and tabs are wired.
        mPresenter?.getUserHasRelease()
    }

    override fun setEventAfterInit() {
        //返回键
        mBinding?.ivBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        //帮助
        mBinding?.ivHelp?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tab 0 opens the growth page, and any other tab opens the service page.
                if (mBinding?.tabLayout?.getCurrentTab() == 0) {
                    WebViewLauncher.openGrowthPage(this@MineLevelActivity)
                } else {
                    WebViewLauncher.openServicePage(this@MineLevelActivity)
                }
            }
        })
        // This button opens the growth page whatever tab is selected.
        mBinding?.titleBar?.setIvRightTwoClickListener(object : LFTitleBar.IvRightTwoClickListener {
            override fun onClick5(view: View) {
                WebViewLauncher.openGrowthPage(this@MineLevelActivity)
            }

        })
    }

    override fun viewWillAppear() {

    }

    override fun viewWillDisappear() {

    }

    override fun detachView() {
        mPresenter?.detachView()
    }

    /**
     * 获取用户等级与小主等级页面
     */
    private fun getFragments(): Array<LazyFragment> {
        var userLevelFragment: LazyFragment = UserLevelFragment.newInstance(this!!.mMinePersonInfo!!)
        var masterLevelFragment: LazyFragment = MasterLevelFragment.newInstance(this!!.mMinePersonInfo!!)
        return arrayOf(userLevelFragment, masterLevelFragment)
    }

    /**
     * Stays null until convertViewDataBinding runs, so the safe calls before that do nothing.
     */
    private var mBinding: ActivityMineLevelBinding? = null
}
