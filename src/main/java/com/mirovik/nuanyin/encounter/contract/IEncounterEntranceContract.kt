/*
 * EncounterEntranceActivity implements View, and its presenter answers initialize by calling
 * showEncounter.
 */
package com.mirovik.nuanyin.encounter.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IEncounterEntranceContract {

    interface View : BaseView {
        //显示邂逅页
        fun showEncounter()
    }

    interface Presenter : BasePresenter<View> {
        //初始化页面
        fun initialize()
    }
}
