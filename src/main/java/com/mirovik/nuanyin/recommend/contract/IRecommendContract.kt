/*
 * Declares the recommend screen's presenter and view. The view gives out its child fragments,
 * takes a gender icon resource, and receives the categories together with their titles and
 * selected and unselected image lists.
 */
package com.mirovik.nuanyin.recommend.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Category

interface IRecommendContract {

    interface Presenter : BasePresenter<View> {

        fun initialize()

        fun getServes()
    }

    interface View : BaseView {

        fun getChildFragments(): List<LazyFragment>

        fun setIvGenderResource(resource: Int)

        fun setCategory(categories: ArrayList<Category>, titles: Array<String>, selectedImages: ArrayList<String>, unselectedImages: ArrayList<String>)
    }
}
