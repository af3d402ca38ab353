/*
 * Pairs a view that receives a task list and person info with a presenter, typed on that view,
 * that fetches both and claims points for a task.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.data.model.MineTask

interface IMineLevelListContract {
    interface View : BaseView {

        /**
         * Nullable, so a view must handle a null list as well as an empty one.
         */
        fun updateTaskList(list: List<MineTask>?)

        fun updatePersonInfo(personInfo: MinePersonInfo?)
    }


    interface Presenter : BasePresenter<View> {

        fun getMyTask()

        fun getMyDetail()

        fun receivePoint(task_id: Int)
    }

}
