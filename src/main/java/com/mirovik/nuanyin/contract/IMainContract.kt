/*
 * Pairs a View contract, whose methods set the current page, the screen orientation and the tab
 * style, with a Presenter contract over that View. The Presenter takes a launch Bundle that may be
 * null, loads data, starts, handles bus messages and selects tabs.
 */
package com.mirovik.nuanyin.contract

import android.os.Bundle
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 主页面：底部三个 tab(邂逅/消息/我的)
 */
interface IMainContract {

    interface View : BaseView {
        fun setCurrentItem(position: Int, isSmooth: Boolean)

        fun setScreenOrientation(currentTab: Int)

        fun setCurrentTabStyle(currentTab: Int)

        fun showMessageTab()

        fun refreshHeartBeat()
    }

    interface Presenter : BasePresenter<View> {
        fun initBundle(bundle: Bundle?)

        fun initData()

        fun start()

        fun handleRxBusMessage(map: Map<*, *>)

        fun selectTab(position: Int)

        fun viewWillAppear()
    }
}
