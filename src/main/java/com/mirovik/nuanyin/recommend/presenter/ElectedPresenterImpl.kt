/*
 * Drives a page of banners and a paged serve list. Banners come from AppConfig and are kept so
 * that a banner tap can open its jump url. Serve pages are requested with the last gender and the
 * stored filter condition. Each reply is first parsed in call into serves, and onCompleted then
 * either appends it (LOADING) or replaces the list and resets paging. The presenter listens to the
 * banner and to both refresh layouts, and onRefresh and onLoadMore reuse the gender last passed to
 * loadData.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import com.lfbanner.lib.listener.OnItemClickListener
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.recommend.contract.IElectedContract
import com.mirovik.nuanyin.thirdparty.data.model.Banner
import com.mirovik.nuanyin.thirdparty.data.model.Gender
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.utils.AppConfig
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher
import com.trello.rxlifecycle.FragmentEvent

/**
 * 推荐页：轮播图(应用配置 recommend_banner)与推荐服务(分类 -1)的分页列表
 */
class ElectedPresenterImpl(context: Context) : BasePresenterImp<IElectedContract.View>(context), IElectedContract.Presenter,
        OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnPullToRefreshListener {

    private var banners: ArrayList<Banner>? = null
    /**
     * The last parsed page. call overwrites it and onCompleted reads it, and a failed request
     * leaves the previous value in place.
     */
    private var serves: ArrayList<Serve>? = null
    /**
     * The gender from the last loadData, which refresh and load-more pass on again.
     */
    private var gender: Gender? = null
    /**
     * Number of the last page shown. Any first request or refresh sets it back to 1, and it grows
     * by 1 only when a LOADING page comes back non-empty.
     */
    private var pages = 1
    /**
     * Filter values under age_min, age_max and constellation; loadData uses a default for each
     * missing key.
     */
    private val condition = HashMap<String, String>()

    /**
     * Keeps the loaded list for onItemClick; a null list reaches the view as an empty one.
     */
    override fun loadBanner() {
        AppConfig.getInstance().getBanners(object : AppConfig.BannersCallback {
            override fun onBannersLoaded(banners: ArrayList<Banner>?) {
                this@ElectedPresenterImpl.banners = banners
                iView?.setBanners(banners ?: ArrayList())
            }
        })
    }

    /**
     * 轮播图点击：打开它的跳转页
     */
    override fun onItemClick(position: Int) {
        // getOrNull turns a position out of range, or banners not yet loaded, into no action
        // instead of a crash.
        val jumpUrl = banners?.getOrNull(position)?.jumpUrl
        if (!jumpUrl.isNullOrEmpty()) {
            WebViewLauncher.openUrl(mActivityContext, jumpUrl)
        }
    }

    /**
     * Replaces the whole condition, so a key left out of the new map falls back to its default; it
     * only affects the next loadData.
     */
    override fun setCondition(condition: Map<String, String>) {
        this.condition.clear()
        this.condition.putAll(condition)
    }

    override fun loadData(requestMode: RequestMode, gender: Gender?) {
        this.gender = gender
        // Example: with pages at 2, LOADING asks for page 3, and pages only becomes 3 if that page
        // has serves. Unset values go as gender -1, ages 14 to 50 and an empty constellation.
        val page = when (requestMode) {
            RequestMode.FIRST_REQUEST, RequestMode.REFRESHING -> 1
            RequestMode.LOADING -> pages + 1
        }
        // 参数依次为：页码、性别、最小年龄、最大年龄、星座、种类id、推荐标记
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY),
                mService.searchGoodsList(ServeRequest().serveListParams(page.toString(),
                        gender?.value?.toString() ?: "-1",
                        condition["age_min"] ?: "14",
                        condition["age_max"] ?: "50",
                        condition["constellation"] ?: "",
                        "-1", "1")),
                this, ServeRequest.key, requestMode.operate)
    }

    override fun onRefresh() {
        loadData(RequestMode.REFRESHING, gender)
    }

    override fun onLoadMore() {
        loadData(RequestMode.LOADING, gender)
    }

    /**
     * Only the serve list reply is parsed; its result must be in serves before onCompleted runs.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == ServeRequest.key) {
            serves = ServeResponse().getServes(t)
        }
    }

    /**
     * Replies to anything but the serve list are ignored. A first request or refresh resets pages
     * to 1, re-enables paging, removes the footer and replaces the list, or empties it if parsing
     * gave null.
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag != ServeRequest.key) return
        if (operateTag == RequestMode.LOADING.operate) {
            // An empty page ends paging until the next refresh.
            if (serves.isNullOrEmpty()) {
                iView?.canLoadMore(false)
                iView?.addNoMoreFooter()
            } else {
                pages++
                iView?.addServes(serves!!)
            }
            // Runs on both outcomes of a load-more, so the pull-up indicator always stops.
            iView?.loadFinish()
        } else {
            pages = 1
            iView?.canLoadMore(true)
            iView?.removeNoMoreFooter()
            iView?.setServes(serves ?: ArrayList())
            iView?.refreshFinish()
        }
    }

    /**
     * Any failure stops both indicators. pages is unchanged, so the next load-more asks for the
     * same page again.
     */
    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        iView?.refreshFinish()
        iView?.loadFinish()
    }
}
