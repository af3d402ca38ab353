/*
 * Settings screen for push notifications, cache size and logout. On start, the switch shows the
 * stored need_push_notification flag, which defaults to on, and the cache size is computed.
 * Toggling the switch and tapping logout are passed to the presenter. updateCache is also part of
 * the view contract, so the presenter can ask for the size to be computed again.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.utils.FileUtils
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineSettingContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineSettingBinding
import com.mirovik.nuanyin.mine.presenter.MineSettingPresenter
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.widget.SlideButton

/**
 * 设置
 */
@Route(path = "/mine/ui/activity/MineSettingActivity")
class MineSettingActivity : BaseAppCompatActivity(), IMineSettingContract.View {

    private var binding: ActivityMineSettingBinding? = null
    private var presenter: MineSettingPresenter? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = MineSettingPresenter(this)
        presenter?.attachView(this)
        // The layout binds to the presenter directly, so the binding must be stored before this
        // line runs.
        binding?.presenter = presenter
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineSettingBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_setting

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // A missing preference reads as true, so notifications start enabled.
        binding?.receiveSwitch?.isChecked = DataManager.getInstance().prefs.getBooleanWithDefault("need_push_notification", true)
        updateCache()
    }

    override fun setEventAfterInit() {
        // If setEventBeforeInit runs first, this listener is attached after the stored state is
        // applied, so the initial value is not reported back to the presenter as a user change.
        binding?.receiveSwitch?.setOnCheckedChangeListener(object : SlideButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SlideButton, checked: Boolean) {
                presenter?.setNotifySwitch(checked)
            }
        })
        binding?.logoutButton?.setOnClickListener { presenter?.logout() }
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    /**
     * 缓存大小：应用内部与外部存储的缓存目录
     */
    override fun updateCache() {
        val dirs = arrayListOf(cacheDir.absolutePath)
        // The external cache counts only when that directory is available; otherwise the size
        // covers the internal cache alone.
        externalCacheDir?.let { dirs.add(it.absolutePath) }
        // Both directories are summed into one size string for display.
        binding?.cacheText?.text = FileUtils.calculateSize(dirs)
    }
}
