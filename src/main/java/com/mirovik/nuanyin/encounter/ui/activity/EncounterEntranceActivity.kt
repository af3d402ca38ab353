/*
 * Standalone screen that hosts EncounterFragment in flEncounterEntrance. initPresenter creates and
 * attaches EncounterEntrancePresenter, and initialize asks it to set up the page. The presenter
 * answers with showEncounter, which either reuses a fragment the FragmentManager restored or adds
 * a new one. detachView releases the presenter, and the remaining base hooks are left empty.
 */
package com.mirovik.nuanyin.encounter.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.R
import com.mirovik.nuanyin.encounter.contract.IEncounterEntranceContract
import com.mirovik.nuanyin.encounter.presenter.EncounterEntrancePresenter
import com.mirovik.nuanyin.encounter.ui.fragment.EncounterFragment
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 邂逅模块入口：单独显示邂逅页
 */
@Route(path = "/encounter/ui/activity/EncounterEntranceActivity")
class EncounterEntranceActivity : BaseAppCompatActivity(), IEncounterEntranceContract.View {

    private var mPresenter: IEncounterEntranceContract.Presenter? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        mPresenter = EncounterEntrancePresenter(this)
        mPresenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {}

    override fun getLayoutID(): Int {
        return R.layout.activity_encounter_entrance
    }

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {
        mPresenter?.initialize()
    }

    override fun setEventBeforeInit() {}

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        mPresenter?.detachView()
    }

    override fun showEncounter() {
        // A page restored after recreation is kept, and is told here that it is visible too.
        val restored = supportFragmentManager.findFragmentById(R.id.flEncounterEntrance)
        // Without this check, a second EncounterFragment would be added to the same container
        // after recreation.
        if (restored != null) {
            restored.userVisibleHint = true
            return
        }
        // newInstance takes no arguments, so the page needs no extras from the intent.
        val fragment = EncounterFragment.newInstance()
        //单独显示时没有 ViewPager 设置可见，由这里通知
        fragment.userVisibleHint = true
        supportFragmentManager.beginTransaction().add(R.id.flEncounterEntrance, fragment).commit()
    }
}
