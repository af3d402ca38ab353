/*
 * Tracks which main-screen tab is selected and pushes it to the view. initBundle reads the
 * starting tab and start applies it. Later clicks from the tab layout go through the same
 * selectTab, which also sets the screen orientation for that tab. RxBus messages either switch to
 * the message tab or refresh the heartbeat.
 */
package com.mirovik.nuanyin.splash

import android.content.Context
import android.os.Bundle
import com.lftablayout.lib.listener.OnTabSelectListener
import com.mirovik.nuanyin.contract.IMainContract
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.RedDotUtils

/**
 * 主页面：选中 tab(启动时取 "tab"，如消息通知)，处理 RxBus 中去消息页、刷新心跳的消息
 */
class MainPresenter(context: Context) : BasePresenterImp<IMainContract.View>(context), IMainContract.Presenter,
    OnTabSelectListener {

    private var currentTab = 0

    override fun initBundle(bundle: Bundle?) {
        // A null bundle and a bundle without "tab" both give tab 0.
        currentTab = bundle?.getInt("tab", 0) ?: 0
    }

    override fun initData() {
    }

    override fun start() {
        selectTab(currentTab)
    }

    override fun handleRxBusMessage(map: Map<*, *>) {
        // Any other "type", or a missing one, is ignored.
        when (map["type"]) {
            "type_minepresenter_goto_message" -> iView?.showMessageTab()
            "type_refresh_heart_beat" -> iView?.refreshHeartBeat()
        }
    }

    override fun selectTab(position: Int) {
        currentTab = position
        iView?.setCurrentItem(position, false)
        iView?.setScreenOrientation(position)
    }

    /**
     * 回到主页面时刷新红点(如聊天后的未读数)
     */
    override fun viewWillAppear() {
        RedDotUtils.refreshAllDots()
    }

    override fun onTabSelect(position: Int) {
        selectTab(position)
    }

    override fun onTabReselect(position: Int) {
    }
}
