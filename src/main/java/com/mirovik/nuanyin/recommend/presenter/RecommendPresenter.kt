/*
 * Loads the service category list for the recommend screen and hands the tab titles and icon URLs
 * to the view. It also cycles and applies the gender filter. getServes sends the request with the
 * tag ServeRequest.key. call then parses the reply, puts a local "推荐" entry first and builds
 * parallel title and image-URL lists from it. onCompleted passes all four lists to the view.
 * Gender changes from the toggle button or the filter popup update the icon and are pushed to
 * every RecommendListFragment and ElectedFragment child. detachView dismisses the popup and wait
 * dialog held in the fields.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IRecommendContract
import com.mirovik.nuanyin.recommend.popup.RecommendFilterPopup
import com.mirovik.nuanyin.recommend.ui.fragment.ElectedFragment
import com.mirovik.nuanyin.recommend.ui.fragment.RecommendListFragment
import com.mirovik.nuanyin.recommend.dialog.FilterWaitDialog
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.data.model.Gender
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.FragmentEvent
import rx.Observable
import java.util.concurrent.TimeUnit

class RecommendPresenter(context: Context) : BasePresenterImp<IRecommendContract.View>(context), IRecommendContract.Presenter {

    /**
     * Each click on the left text builds a new popup and replaces this reference, so detachView
     * can dismiss only the most recent one.
     */
    private var mRecommendFilterPopupWindow: PopupWindow? = null
    private var mFilterWaitDialog: FilterWaitDialog? = null
    //筛选类型
    private var mGender = Gender.ALL
    /**拿到的技能列表 */
    private var mCategories: ArrayList<Category>? = null
    /**标签*/
    private var mTitles: Array<String>? = null
    /**选中图片url*/
    private var mSelectedImages: ArrayList<String>? = null
    /**未选中图片url*/
    private var mUnselectedImages: ArrayList<String>? = null

    override fun initialize() {
    }

    override fun getServes() {
        val serveRequest = ServeRequest()
        // The request is bound to the fragment's DESTROY event. Its result comes back through call
        // and onCompleted under the ServeRequest.key tag.
        val disposables = mIView?.bindUntilEvent<String>(FragmentEvent.DESTROY)
        val observable = mService.queryGoodsCategoryList(serveRequest.emptyParams())
        enqueue(disposables, observable, this, ServeRequest.key, "")

    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == ServeRequest.key) {
            //进行返回数据的解析，获取服务列表
            val serveResponse = ServeResponse()
            mCategories = serveResponse.getCategories(t)
            // The synthetic entry with id -1 goes in at index 0 before the lists below are
            // derived, so every list index matches mCategories. For example, 3 server categories
            // give 4 titles, with "推荐" first.
            mCategories?.add(0, Category(-1, "推荐","{ \"b_ori\": \"http://static.example/app/images/icons/skill/icon_recommend_nor2x.png\",\"b_highlight\": \"http://static.example/app/images/icons/skill/icon_recommend_sel2x.png\"}"))
            mCategories?.let {
                mTitles = mDataManager.categoryHelper.getCategoryNames(it)
                mSelectedImages = mDataManager.categoryHelper.getBHighlightUrls(it)
                mUnselectedImages = mDataManager.categoryHelper.getBOriginalUrls(it)
            }
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // The view is updated only when parsing produced all four lists. Otherwise the tabs are
        // left unchanged.
        if (eventTag == ServeRequest.key &&  null!=mCategories && null!= mTitles && null!=mSelectedImages && null !=mUnselectedImages) {
            mIView?.setCategory(mCategories!!, mTitles!!, mSelectedImages!!, mUnselectedImages!!)
        }
    }

    fun onTvLeftOneClick(view: View) {
        // The popup reports the chosen conditions as a string map, which notifyFilterChanged
        // applies.
        mRecommendFilterPopupWindow = RecommendFilterPopup.getInstance().buildFilterPopup(mActivityContext, view) { params ->
            notifyFilterChanged(params)
        }
    }

    fun onIvLeftOneClick() {
        ARouter.getInstance().build("/recommend/ui/activity/ServeCustomizedDialogActivity").navigation()
    }

    fun onTvRightOneClick() {
        ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity").navigation()
    }

    fun onFilterClick() {
        val waitDialog = FilterWaitDialog(mActivityContext)
        mFilterWaitDialog = waitDialog

        /**点性别 */
        when (mGender) {
            Gender.ALL -> {
                mGender = Gender.MALE
                mIView?.setIvGenderResource(R.drawable.btn_recommend_man)
                notifyGenderChanged()
            }
            Gender.MALE -> {
                mGender = Gender.FEMALE
                mIView?.setIvGenderResource(R.drawable.btn_recommend_male)
                notifyGenderChanged()
            }
            Gender.FEMALE -> {
                mGender = Gender.ALL
                mIView?.setIvGenderResource(R.drawable.btn_recommend_all)
                notifyGenderChanged()
            }
        }
        /**显示筛选等待框，2秒后关闭*/
        Observable.create<String> {
                subscriber->
            mFilterWaitDialog?.setGender(mGender)
            mFilterWaitDialog?.show()
            subscriber.onNext("") }
            .delay(2, TimeUnit.SECONDS)
            .subscribe { waitDialog.dismiss() }

    }

    /**把当前筛选性别同步给各列表页*/
    private fun notifyGenderChanged() {
        // If getChildFragments() returns null, no fragment is updated. Only RecommendListFragment and
        // ElectedFragment receive the gender; other fragments are skipped.
        val fragments = mIView?.getChildFragments()
        if (fragments != null) {
            for (fragment in fragments) {
                if (fragment is RecommendListFragment) {
                    fragment.setGender(mGender)
                } else if (fragment is ElectedFragment) {
                    fragment.setGender(mGender)
                }
            }
        }

    }

    /**把筛选弹窗的条件同步给各列表页：性别随之切换，年龄与星座交给列表的请求*/
    private fun notifyFilterChanged(params: Map<String, String>) {
        // The "sex" value is compared with each Gender's value as text. A missing or unmatched
        // value falls back to ALL.
        mGender = Gender.values().firstOrNull { it.value.toString() == params["sex"] } ?: Gender.ALL
        mIView?.setIvGenderResource(when (mGender) {
            Gender.ALL -> R.drawable.btn_recommend_all
            Gender.MALE -> R.drawable.btn_recommend_man
            Gender.FEMALE -> R.drawable.btn_recommend_male
        })
        // Unlike notifyGenderChanged, this passes the whole params map, so the lists also get the
        // non-gender conditions. A null fragment list updates nothing.
        mIView?.getChildFragments()?.forEach { fragment ->
            if (fragment is RecommendListFragment) {
                fragment.setCondition(mGender, params)
            } else if (fragment is ElectedFragment) {
                fragment.setCondition(mGender, params)
            }
        }
    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun detachView() {
        if (mRecommendFilterPopupWindow != null) {
            mRecommendFilterPopupWindow!!.dismiss()
        }
        if (null != mFilterWaitDialog) {
            mFilterWaitDialog!!.dismiss()
        }
        // The popup and dialog are dismissed before the base class detaches.
        super.detachView()
    }
}
