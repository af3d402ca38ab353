/*
 * Presenter of the serve customizing dialog. It holds no state and needs no setup, and only turns
 * the close tap from the data-bound layout into the view's close call.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import com.mirovik.nuanyin.recommend.contract.IServeCustomizedDialogContract
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp

/**
 * 服务定制弹窗：快捷标签列表与关闭
 */
class ServeCustomizedDialogPresenter(context: Context) : BasePresenterImp<IServeCustomizedDialogContract.View>(context),
        IServeCustomizedDialogContract.Presenter {

    override fun initialize() {
    }

    fun onCloseClick() {
        iView?.close()
    }
}
