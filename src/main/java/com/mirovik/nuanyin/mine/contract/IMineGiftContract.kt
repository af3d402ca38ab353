/*
 * Neither interface adds any members beyond what BaseView and BasePresenter already declare.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 我的礼物相关
 */
interface IMineGiftContract {

    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View> {

    }

}
