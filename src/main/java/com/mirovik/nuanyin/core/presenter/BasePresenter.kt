/*
 * Presenter attach and detach pair; `in V` lets a BaseView presenter serve any narrower view.
 */
package com.mirovik.nuanyin.core.presenter

import com.mirovik.nuanyin.core.view.BaseView

interface BasePresenter<in V : BaseView> {

    fun attachView(view: V)

    fun detachView()
}
