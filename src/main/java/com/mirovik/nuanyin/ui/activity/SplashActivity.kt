/*
 * The activity creates its presenter in initPresenter and hands it itself as the view;
 * initialize() then starts the presenter. When the presenter calls showSuccess, the activity
 * finishes. initPresenter must run before initialize, or the null-safe call does nothing.
 * detachView lets the presenter drop its view reference.
 */
package com.mirovik.nuanyin.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.mirovik.nuanyin.R
import com.mirovik.nuanyin.contract.ISplashContract
import com.mirovik.nuanyin.splash.SplashPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 启动页：申请权限后打开登录页或主页面
 */
class SplashActivity : BaseAppCompatActivity(), ISplashContract.View {

    private var presenter: ISplashContract.Presenter? = null

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initPresenter() {
        // The activity is passed both to the constructor and to attachView.
        presenter = SplashPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_splash
    }

    override fun getLoadingTargetView(): View? {
        // Null means there is no target view for the base class's loading display.
        return null
    }

    override fun initialize() {
        presenter?.initialize()
    }

    override fun setEventBeforeInit() {
    }

    override fun setEventAfterInit() {
    }

    override fun viewWillAppear() {
    }

    override fun viewWillDisappear() {
    }

    /**
     * 已打开登录页或主页面，关闭启动页
     */
    override fun showSuccess() {
        finish()
    }

    override fun detachView() {
        // Null-safe, so detaching before initPresenter has run does nothing.
        presenter?.detachView()
    }
}
