/*
 * Supports a screen where the user picks a service tag. initialize(bundle) stores a "type" string,
 * and onTagClick later sends it on RxBus together with the chosen ServeTag before telling the view
 * it succeeded. queryCategoryType passes the category types from AppConfig straight to the view.
 * queryServes fetches the service categories. call groups them by type, and onCompleted hands the
 * groups to the view.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import android.os.Bundle
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.recommend.contract.IServePickerContract
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.AppConfig
import com.trello.rxlifecycle.ActivityEvent

class ServePickerPresenter(context: Context) : BasePresenterImp<IServePickerContract.View>(context), IServePickerContract.Presenter {

    private var mType: String = ""
    /**
     * Each entry pairs one category type with the categories of that type.
     */
    private var mCategories: ArrayList<Map.Entry<Int, List<Category>>>? = null
    private var mCategoryTypes: ArrayList<Category>?=null


    override fun initialize() {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    override fun showLoading(eventTag: String, operate: String) {
    }
    /**
     * 查询技能类型
     */
    override fun queryCategoryType() {
        AppConfig.getInstance().getCategories(object : AppConfig.CategoriesCallback {
            override fun onCategoriesLoaded(categories: ArrayList<Category>?) {
                // The callback's list is stored and forwarded as given, including null.
                mCategoryTypes=categories
                mIView?.setCategories(mCategoryTypes)
            }
        })

    }
    /**
     * item点击
     */
    override fun onTagClick(serveTag: ServeTag) {
        // Listeners receive a map with "type" holding the bundle's type and "value" holding the
        // tag. If initialize(bundle) was never called, "type" is an empty string.
        val data = HashMap<String, Any>()
        data.put("type", mType)
        data.put("value", serveTag)
        RxBus.getInstance().post(data)
        mIView?.showSuccess()

   }

    override fun initialize(bundle: Bundle?) {
        // If the bundle or the key is absent, the type is an empty string.
        mType = bundle?.getString("type") ?: ""
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        /**获取服务列表 */
        if (eventTag == ServeRequest.key) {
            // The list is recreated on each reply, so groups from an earlier reply do not pile up.
            mCategories = arrayListOf()
            val serveResponse = ServeResponse()
            var categories = serveResponse.getCategories(t)
            // groupBy keeps types in order of first appearance and keeps categories in their
            // original order. For example, types [2, 1, 2] give 2→[first, third] and then
            // 1→[second].
            val groupingBy = categories.groupBy ({ it.type})

            for (entry in groupingBy.entries) {
                mCategories?.add(entry)
            }
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag == ServeRequest.key && null != mCategories ) {
            mIView?.setCategoryTypes(mCategories!!)
        }
    }
    /**
     * 获取服务信息
     */
    override fun queryServes() {
        val serveRequest = ServeRequest()
        // Unlike RecommendPresenter, this request is bound to the activity's DESTROY event.
        val disposables = mIView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
        val observable = mService.queryGoodsCategoryList(serveRequest.emptyParams())
        enqueue(disposables, observable, this, ServeRequest.key, "")
    }
}
