/*
 * Shows a two-column grid of Serve items below a header banner of Banner items, filtered by
 * gender, and sends every data request to an IElectedContract presenter. Results come back through
 * the view callbacks: setBanners, setServes and addServes refill the fragment's own lists and
 * notify the banner or adapter, while refreshFinish, loadFinish and canLoadMore drive the refresh
 * widgets. The presenter is also the banner click, swipe refresh and pull-up listener, so it
 * should exist before initialize and setEventAfterInit run, or those listeners are set to null. A
 * filter change on a hidden page only sets refreshPending, and the next onUserVisible does the
 * reload.
 */
package com.mirovik.nuanyin.recommend.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.view.ViewGroup
import com.lfbanner.lib.holder.HolderCreator
import com.lfbanner.lib.listener.OnItemClickListener
import com.lfbanner.lib.widget.LFGuideBanner
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.ui.activity.BaseActivity
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.adapter.ElectedAdapter
import com.mirovik.nuanyin.recommend.contract.IElectedContract
import com.mirovik.nuanyin.recommend.databinding.FragmentElectedBinding
import com.mirovik.nuanyin.recommend.presenter.ElectedPresenterImpl
import com.mirovik.nuanyin.thirdparty.data.model.Banner
import com.mirovik.nuanyin.thirdparty.data.model.Gender
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.holders.NetworkBannerHolderView
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class ElectedFragment : BaseAppCompatFragment(), IElectedContract.View {

    private var presenter: IElectedContract.Presenter? = null
    private var binding: FragmentElectedBinding? = null

    private var tab: String? = null
    private var adapter: ElectedAdapter<Serve>? = null
    private var banner: LFGuideBanner<Banner>? = null

    /**
     * The banner gets this instance in createHeaderView, and setBanners clears and refills it in
     * place before notifying the banner.
     */
    private val banners: ArrayList<Banner> = arrayListOf()
    /**
     * ElectedAdapter gets this instance once. setServes replaces its contents and addServes
     * appends to it.
     */
    private val serves: ArrayList<Serve> = arrayListOf()
    /**
     * Null until setGender or setCondition runs, so the first load in onFirstUserVisible passes
     * null.
     */
    private var gender: Gender? = null

    // grid column count of the list
    private val columns = 2

    /**
     * Set by filter changes on a hidden page and cleared when onUserVisible starts the reload, so
     * several changes in a row lead to one reload.
     */
    private var refreshPending: Boolean = false

    companion object {
        /**
         * The tab travels in the arguments Bundle under "tab", and onCreate reads it back from
         * there.
         */
        fun newInstance(tab: String): ElectedFragment {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            val fragment = ElectedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab = arguments?.getString("tab")
    }

    override fun getLoadingTargetView(): View? = null

    override fun initPresenter() {
        presenter = ElectedPresenterImpl(mContext)
        presenter?.attachView(this)
    }

    override fun getLayoutID(): Int = R.layout.fragment_elected

    /**
     * Uses binding, so convertViewDataBinding must run first. With a null binding the grid gets no
     * layout manager, and createHeaderView fails on its ViewGroup cast.
     */
    override fun initialize() {
        binding?.recyclerView?.layoutManager = GridLayoutManager(mContext, columns)
        // The cast requires a SimpleItemAnimator. Turning off change animations keeps item updates
        // from cross-fading.
        val itemAnimator = binding?.recyclerView?.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ElectedAdapter(serves)
        adapter?.addHeaderView(createHeaderView())
        binding?.recyclerView?.adapter = adapter
    }

    private fun createHeaderView(): View {
        val header = (mContext as BaseActivity).layoutInflater.inflate(R.layout.layout_header_elected,
                binding?.recyclerView?.parent as ViewGroup, false)
        // 轮播图组件
        banner = header.findViewById(R.id.convenientBanner)
        // The cast throws if a non-null presenter does not implement OnItemClickListener.
        banner!!.setPages(HolderCreator { NetworkBannerHolderView() }, banners)
                .setPageIndicator(intArrayOf(R.drawable.circle_solid_bcbcbc_6, R.drawable.circle_solid_de49aa_6))
                .setPageIndicatorAlign(LFGuideBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(presenter as OnItemClickListener?)
        return header
    }

    override fun setEventAfterInit() {
        // Each cast needs the presenter to implement that listener interface.
        binding?.swipeRefreshLayout?.setOnRefreshListener(presenter as SwipeRefreshLayout.OnRefreshListener?)
        binding?.refreshLayout?.setOnPullToRefreshListener(presenter as OnPullToRefreshListener?)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentElectedBinding
    }

    /**
     * The spinner turns on here, and the presenter turns it off through refreshFinish.
     */
    override fun onFirstUserVisible() {
        presenter?.loadBanner()
        binding?.swipeRefreshLayout?.isRefreshing = true
        presenter?.loadData(RequestMode.FIRST_REQUEST, gender)
    }

    override fun onUserVisible() {
        // Rotation runs only while the page is shown, and onUserInvisible stops it.
        banner?.startTurning(3000)

        if (refreshPending) {
            refreshPending = false
            binding?.swipeRefreshLayout?.isRefreshing = true
            presenter?.loadData(RequestMode.FIRST_REQUEST, gender)
        }
    }

    override fun onUserInvisible() {
        banner?.stopTurning()
        adapter?.destroy()
    }

    override fun detachView() {
        presenter?.detachView()
    }

    override fun setBanners(banners: ArrayList<Banner>) {
        this.banners.clear()
        this.banners.addAll(banners)
        banner?.notifyDataSetChanged()
    }

    override fun setServes(arrayList: ArrayList<Serve>) {
        serves.clear()
        serves.addAll(arrayList)
        adapter?.notifyDataSetChanged()
    }

    override fun refreshFinish() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun loadFinish() {
        binding?.refreshLayout?.loadComplete()
    }

    /**
     * Appends the next page after the current items, where setServes replaces them.
     */
    override fun addServes(arrayList: ArrayList<Serve>) {
        serves.addAll(arrayList)
        adapter?.notifyDataSetChanged()
    }

    override fun canLoadMore(can: Boolean) {
        binding?.refreshLayout?.setPullUpEnable(can)
    }

    fun setGender(gender: Gender) {
        // A repeated gender returns here, so it triggers no reload.
        if (this.gender == gender) return
        this.gender = gender
        // The page the user sees reloads at once; any other page sets refreshPending and defers
        // the reload to onUserVisible.
        if (isVisible && userVisibleHint) {
            presenter?.loadData(RequestMode.FIRST_REQUEST, this.gender)
        } else {
            refreshPending = true
        }
    }

    /**
     * 筛选弹窗的结果：与 setGender 一样，可见时立即刷新，否则等再次可见
     */
    fun setCondition(gender: Gender, condition: Map<String, String>) {
        // There is no equality check, because the condition map may change while the gender stays
        // the same. Every call either reloads or sets refreshPending.
        this.gender = gender
        presenter?.setCondition(condition)
        if (isVisible && userVisibleHint) {
            presenter?.loadData(RequestMode.FIRST_REQUEST, this.gender)
        } else {
            refreshPending = true
        }
    }

    private var footer: View? = null

    override fun addNoMoreFooter() {
        // Each call inflates a new footer, and only the latest is kept for removeNoMoreFooter to
        // remove.
        footer = createFooterView()
        adapter?.addFooterView(footer)
    }

    private fun createFooterView(): View
            = (mContext as BaseActivity).layoutInflater.inflate(R.layout.layout_empty_footer,
            binding?.recyclerView?.parent as ViewGroup, false)

    override fun removeNoMoreFooter() {
        if (footer != null) {
            adapter?.removeFooterView(footer)
        }
    }

    override fun stopMedia() {
        adapter?.stopMediaPlayer()
    }

}
