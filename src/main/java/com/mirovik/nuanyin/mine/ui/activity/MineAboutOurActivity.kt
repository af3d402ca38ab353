package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.utils.AppConfig
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.databinding.ActivityMineAboutOurBinding
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import java.util.Calendar

/**
 * 关于我们：版本号与版权
 */
@Route(path = "/mine/ui/activity/MineAboutOurActivity")
class MineAboutOurActivity : BaseAppCompatActivity() {

    private var binding: ActivityMineAboutOurBinding? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {}

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineAboutOurBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_about_our

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // The version comes from AppConfig, prefixed with "版本 V".
        binding?.tvVersion?.text = "版本 V" + AppConfig.instance.getAppVersion()
        // The year is read from the device clock each time the screen opens, followed by the app
        // name string.
        binding?.tvCopyright?.text = "Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.app_name) + " All Rights Reserved"
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}
}
