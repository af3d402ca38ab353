package com.mirovik.nuanyin.recommend.contract

import android.os.Bundle
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag

interface IServePickerContract {

    interface View : BaseView {

        /**
         * The category types (id and name), the titles of the groups.
         */
        fun setCategories(categories: ArrayList<Category>?)

        /**
         * The categories grouped by their type.
         */
        fun setCategoryTypes(categoryTypes: ArrayList<Map.Entry<Int, List<Category>>>)
    }

    interface Presenter : BasePresenter<View> {

        fun initialize()

        /**
         * The bundle's "type" goes back with the picked tag.
         */
        fun initialize(bundle: Bundle?)

        fun queryCategoryType()

        fun queryServes()

        fun onTagClick(serveTag: ServeTag)
    }
}
