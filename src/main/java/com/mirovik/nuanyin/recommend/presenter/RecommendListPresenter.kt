/*
 * Presenter that loads a paged list of serves for the current category and hands the results to
 * the view. searchServe builds the request from gender, the condition map and a page number, and
 * tags it with ServeRequest.key and the mode's operate string. call parses the response into
 * serves, and onCompleted uses the operate tag to replace or append that list. A category must be
 * set through initialize(category) first, or no request is sent.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import com.mirovik.nuanyin.recommend.contract.IRecommendListContract
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.data.model.Gender
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.FragmentEvent

class RecommendListPresenter(context: Context):BasePresenterImp<IRecommendListContract.View>(context)
        ,IRecommendListContract.Presenter{




    override fun initialize() {

    }

    private var category:Category?=null

    //设置种类
    override fun initialize(category: Category?) {
        this.category=category
    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    override fun showLoading(eventTag: String, operate: String) {

    }

    private var serves: ArrayList<Serve>? = null

    /**
     * Only responses tagged ServeRequest.key are parsed; the list waits in serves until
     * onCompleted.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == ServeRequest.key) {
            serves = ServeResponse().getServes(t)

        }
    }

    private var gender:Gender?=null


    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag == ServeRequest.key) {
            requestServes(operateTag)
        }
    }



    /**
     * The operate tag is not checked here, so both the refresh and load indicators are stopped,
     * while pages and the shown list stay as they were.
     */
    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        iView?.refreshFinish()
        iView?.loadFinish()
    }


    private fun requestServes(operateTag: String) {


        // First and refresh requests replace the list, reset pages to 1 and re-enable loading
        // more; a null serves shows an empty list.
        if (operateTag == RequestMode.FIRST_REQUEST.operate || operateTag == RequestMode.REFRESHING.operate) {
            pages = 1
            iView?.canLoadMore(true)
            iView?.removeNoMoreFooter()
            iView?.setServes(serves?:ArrayList())
            iView?.refreshFinish()
        } else if (operateTag == RequestMode.LOADING.operate) {
            // pages advances only on a non-empty page. With pages=3, a non-empty page 4 makes
            // pages 4; an empty one turns off load more and leaves 3.
            serves?.let {

                if (it.isNotEmpty()) {
                    pages++
                    iView?.addServes(it)
                } else {
                    iView?.canLoadMore(false)
                    iView?.addNoMoreFooter()
                }
            }
            iView?.loadFinish()
        }
    }

    private var pages = 1

    private var condition:HashMap<String,String> = hashMapOf()


    /**
     * Replaces any earlier condition instead of merging with it.
     */
    override fun setCondition(condition: Map<String, String>) {
        this.condition.clear()
        this.condition.putAll(condition)
    }

    //为下了的type添加新的搜索条件，
    override fun searchServe(requestMode: RequestMode,gender: Gender?){
        this.gender = gender
        searchServe(requestMode)
    }


    //通过上下拉刷新，切换按钮的值，初次加载

    override fun searchServe(requestMode: RequestMode) {
        category?.let {
            // A null gender is sent as "-1".
            val sex =gender?.value?.toString()?:"-1"

            val serveRequest = ServeRequest()

            // Missing conditions default to ages 14 to 50 and an empty constellation. A category
            // id of -1 sends filter flag "1". Loading asks for pages+1, so page 4 after pages=3.
            val pageInfo = when(requestMode){
                RequestMode.FIRST_REQUEST,RequestMode.REFRESHING->1
                RequestMode.LOADING->pages+1
            }


            // 参数依次为：页码、性别、最小年龄、最大年龄、星座、种类id、过滤标记
            enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY),
                    mService.searchGoodsList(serveRequest.serveListParams(pageInfo.toString()
                            ,sex
                            ,condition["age_min"]?:"14"
                            ,condition["age_max"]?:"50"
                            ,condition["constellation"]?:""
                            ,it.id.toString()
                            ,if(it.id == -1) "1"else"0")
                    ), this, ServeRequest.key, requestMode.operate)
        }

    }


    override fun onRefresh() {
        searchServe(RequestMode.REFRESHING)
    }

    override fun onLoadMore() {
        searchServe(RequestMode.LOADING)
    }

}
