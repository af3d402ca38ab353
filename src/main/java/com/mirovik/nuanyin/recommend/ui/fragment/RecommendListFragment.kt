/*
 * Shows one category tab's services in a RecyclerView and leaves all loading to a presenter.
 * newInstance packs the tab and the category into arguments, onCreate unpacks them, and initialize
 * builds an adapter over the shared serves list. The presenter listens for pull-down and pull-up
 * and reports back through setServes, addServes, refreshFinish, loadFinish, canLoadMore and the
 * footer methods. Gender or filter changes start a first-page search at once when the tab is
 * visible. Otherwise they set a flag that onUserVisible acts on.
 */
package com.mirovik.nuanyin.recommend.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirovik.nuanyin.core.decoration.DividerItemDecoration
import com.mirovik.nuanyin.core.ui.activity.BaseActivity
import com.mirovik.nuanyin.core.utils.JsonUtils
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.adapter.RecommendListAdapter
import com.mirovik.nuanyin.recommend.contract.IRecommendListContract
import com.mirovik.nuanyin.recommend.databinding.FragmentRecommendListBinding
import com.mirovik.nuanyin.recommend.presenter.RecommendListPresenter
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.data.model.Gender
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class RecommendListFragment : BaseAppCompatFragment(), IRecommendListContract.View{
    companion object {
        fun newInstance(tab: String,category: Category): RecommendListFragment {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            // The category travels as a JSON string and onCreate decodes it with the same
            // JsonUtils, so the two calls must stay matched.
            bundle.putString("category", JsonUtils.getInstance().toJson(category))
            val recommendListFragment = RecommendListFragment()
            recommendListFragment.arguments = bundle
            return recommendListFragment
        }
    }
    private var presenter: IRecommendListContract.Presenter? = null
    private var binding: FragmentRecommendListBinding? = null
    private var tab: String? = null
    private var adapter: RecommendListAdapter<Serve>? = null
    private var category: Category? = null
    private var gender: Gender? = null
    /**
     * Set when a gender or condition change arrives while the tab is hidden; onUserVisible clears
     * it and reloads the first page.
     */
    private var changed = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab = arguments?.getString("tab")
        category = JsonUtils.getInstance().fromJsonClass(arguments?.getString("category"),Category::class.java)
    }
    override fun initPresenter() {
        presenter = RecommendListPresenter(mContext)
        presenter?.attachView(this)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }
    override fun getLayoutID(): Int {
        return R.layout.fragment_recommend_list
    }

    private val cols = 2
    /**
     * The adapter holds this same list instance, so setServes and addServes change it in place
     * rather than replacing it.
     */
    private var serves: ArrayList<Serve> = ArrayList<Serve>()
    /**
     * binding must already be set by convertViewDataBinding, because the cast below needs a
     * non-null SimpleItemAnimator from the RecyclerView.
     */
    override fun initialize() {
        adapter = RecommendListAdapter(serves)
        presenter?.initialize(category)
        //解决item多次刷新的bug
        ((binding?.recyclerView?.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.recyclerView?.addItemDecoration(
                DividerItemDecoration(mContext, R.drawable.divider_cecece_min, 1))
        //设置空布局
        adapter?.setEmptyView(R.layout.empty_view,binding?.recyclerView)

        binding?.recyclerView?.adapter = adapter
    }
    override fun setEventAfterInit() {
        // The presenter is passed as both listeners, so it handles pull-down refresh and pull-up
        // loading itself.
        binding?.swipeRefreshLayout?.setOnRefreshListener(presenter)
        binding?.refreshLayout?.setOnPullToRefreshListener(presenter)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentRecommendListBinding
    }
    /**
     * 当Fragment对用户可见的时候会调用这个方法
     * 同一个实例只会调用一次
     */
    override fun onFirstUserVisible() {
        // The spinner is shown before the first-page request; refreshFinish hides it when the
        // presenter reports back.
        binding?.swipeRefreshLayout?.isRefreshing = true
        presenter?.searchServe(RequestMode.FIRST_REQUEST,gender)
    }

    /**
     * 当Fragment再也不对用户可见的时候会调用这个方法
     */
    override fun onUserInvisible() {
        adapter?.destroy()
    }
    /**
     * 当Fragment再次对用户可见的时候会调用这个方法
     */
    override fun onUserVisible() {
        // For example, setGender is called while another tab is showing, so changed becomes true;
        // on return, exactly one first-page search runs with the new gender.
        if (changed){
            changed = false
            binding?.swipeRefreshLayout?.isRefreshing = true
            presenter?.searchServe(RequestMode.FIRST_REQUEST,gender)
        }
    }

    override fun detachView() {
        presenter?.detachView()
    }
    override fun refreshFinish() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }
    override fun loadFinish() {
        binding?.refreshLayout?.loadComplete()
    }
    /**
     * Replaces the whole contents with a first page or refreshed result, while addServes appends a
     * further page.
     */
    override fun setServes(serves: ArrayList<Serve>) {
        this.serves.clear()
        this.serves.addAll(serves)
        adapter?.notifyDataSetChanged()
    }
    override fun canLoadMore(can: Boolean) {
        // The presenter turns pull-up loading off once no more pages remain.
        binding?.refreshLayout?.setPullUpEnable(can)
    }
    override fun addServes(serves: ArrayList<Serve>) {
        this.serves.addAll(serves)
        adapter?.notifyDataSetChanged()
    }
    fun setGender(gender: Gender){
        //只有当性别发生变化的时候才去刷新
        if (this.gender != gender){
            this.gender = gender
            //不可见时先做标记，等再次可见时再刷新
            if (isVisible && userVisibleHint){
                presenter?.searchServe(RequestMode.FIRST_REQUEST,this.gender)
            }else{
                changed = true
            }
        }
    }
    /**
     * 筛选弹窗的结果：与 setGender 一样，可见时立即刷新，否则等再次可见
     */
    fun setCondition(gender: Gender, condition: Map<String, String>) {
        this.gender = gender
        // The condition goes to the presenter before the search so the first-page request includes
        // it.
        presenter?.setCondition(condition)
        if (isVisible && userVisibleHint) {
            presenter?.searchServe(RequestMode.FIRST_REQUEST, this.gender)
        } else {
            changed = true
        }
    }
    /**
     * Holds the most recently added footer so removeNoMoreFooter can remove that view.
     */
    private var footer :View? = null
    override fun addNoMoreFooter() {
        footer = getFootView()
        adapter?.addFooterView(footer)
    }
    private fun getFootView(): View {
        val layoutInflater: LayoutInflater = (mContext as BaseActivity).layoutInflater
        val parent = (binding?.recyclerView?.parent) as ViewGroup
        // Passing the RecyclerView's parent with attachToRoot false gives layout params without
        // attaching; the adapter adds the view.
        return layoutInflater.inflate(R.layout.layout_empty_footer, parent, false)
    }

    override fun removeNoMoreFooter() {
        // When no footer has been added yet, removal is skipped.
        if (footer != null){
            adapter?.removeFooterView(footer)
        }
    }

    override fun stopMedia() {
        adapter?.stopMediaPlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
