/*
 * Lists categories grouped by type so that one can be picked. The presenter gets the bundle first,
 * because its type goes back with the pick, and then two queries fill the group titles and the
 * grouped list. categoryTypes belongs to this activity and is shared by reference with the
 * adapter, so setCategoryTypes refills it in place and notifies instead of replacing it. Once the
 * presenter has posted the pick it calls showSuccess, and the page finishes.
 */
package com.mirovik.nuanyin.recommend.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.adapter.ServePickerAdapter
import com.mirovik.nuanyin.recommend.contract.IServePickerContract
import com.mirovik.nuanyin.recommend.databinding.ActivityServePickerBinding
import com.mirovik.nuanyin.recommend.presenter.ServePickerPresenter
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 技能选择：按类型分组的技能，选中的经 RxBus 带回(附上打开时的 type)
 */
@Route(path = "/recommend/ui/activity/ServePickerActivity")
class ServePickerActivity : BaseAppCompatActivity(), IServePickerContract.View {

    private var presenter: IServePickerContract.Presenter? = null
    private var binding: ActivityServePickerBinding? = null
    private var adapter: ServePickerAdapter? = null
    /**
     * The same list instance the adapter receives; change it only in place, or the adapter keeps
     * showing the old list.
     */
    private val categoryTypes = ArrayList<Map.Entry<Int, List<Category>>>()

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = ServePickerPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityServePickerBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_serve_picker

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // Runs before the queries, so the presenter has the caller's type before any tag can be
        // clicked.
        presenter?.initialize(bundle)
        adapter = ServePickerAdapter(R.layout.item_serve_picker, presenter, categoryTypes)
        binding?.recyclerView?.adapter = adapter
        presenter?.queryCategoryType()
        presenter?.queryServes()
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    override fun setCategories(categories: ArrayList<Category>?) {
        // The group titles go straight to the adapter; a null list is passed on unchanged.
        adapter?.setCategoryTypes(categories)
    }

    override fun setCategoryTypes(categoryTypes: ArrayList<Map.Entry<Int, List<Category>>>) {
        this.categoryTypes.clear()
        this.categoryTypes.addAll(categoryTypes)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The presenter calls this once the picked tag is posted: the picker closes.
     */
    override fun showSuccess() {
        finish()
    }
}
