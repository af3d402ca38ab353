/*
 * Shows a tabbed pager of category pages driven by a presenter. initPresenter creates and attaches
 * the presenter, and initialize hands it to the layout binding. The presenter later pushes data
 * through setCategory, which builds one child page per title and connects the view pager to the
 * tab strip. Loading starts the first time the fragment is shown, and runs again on later visits
 * while no categories are held. Tabs can be selected by position or by category id.
 */
package com.mirovik.nuanyin.recommend.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IRecommendContract
import com.mirovik.nuanyin.recommend.databinding.FragmentRecommendBinding
import com.mirovik.nuanyin.recommend.presenter.RecommendPresenter
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment
import com.mirovik.nuanyin.thirdparty.utils.AnalyticsUtils

class RecommendFragment : BaseAppCompatFragment(), IRecommendContract.View {
    private var presenter: IRecommendContract.Presenter? = null
    private var binding: FragmentRecommendBinding? = null
    private var tab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key written by newInstance; it stays null when the fragment was built without
        // arguments.
        tab = arguments?.getString("tab")
    }

    override fun initPresenter() {
        presenter = RecommendPresenter(mContext)
        presenter?.attachView(this)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }


    override fun getLayoutID(): Int {
        return R.layout.fragment_recommend
    }

    override fun initialize() {
        // Needs initPresenter() to have run first, since the cast throws on a null presenter.
        binding?.presenter = presenter as RecommendPresenter
    }

    private var categories :ArrayList<Category>?=null
    private var titles: Array<String>? = null
    private var selectedImages: ArrayList<String> = ArrayList()
    private var fragments: ArrayList<LazyFragment> = ArrayList()

    // One page per title; a category id of -1 gets the elected page
    private fun getFragments(): ArrayList<LazyFragment> {
        val lists = ArrayList<LazyFragment>()
       // With no titles, a single empty title is stored and the returned list is empty, so the
       // pager gets no pages.
       if(titles==null){
           titles=arrayOf("")
       }else {
           // Expects categories to hold at least as many entries as titles, since it is indexed by
           // the same position. For example, titles ["A","B"] with category ids [-1, 7] yield an
           // elected page, then a list page created with "1".
           for (i in titles!!.indices) {
               if (categories!![i].id == -1) {
                   lists.add(ElectedFragment.newInstance(""))
               } else {
                   lists.add(RecommendListFragment.newInstance("" + i, categories!![i]))
               }
           }
       }
        return lists
    }

    override fun setEventAfterInit() {

    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentRecommendBinding
    }

    override fun onFirstUserVisible() {
        AnalyticsUtils.onPageStart(context, "BannerPageShow")
        presenter?.getServes()
    }


    override fun onUserInvisible() {
    }

    override fun onUserVisible() {
        AnalyticsUtils.onPageStart(context, "BannerPageShow")
        // Reloads only while no category has arrived yet, so later visits keep the pages already
        // built.
        if((categories==null)||categories?.size==0){
            presenter?.getServes()
        }
    }

    override fun detachView() {
        presenter?.detachView()
    }

    override fun setCategory(categories: ArrayList<Category>, titles: Array<String>, selectedImages: ArrayList<String>, unselectedImages: ArrayList<String>) {
        this.categories=categories
        this.titles = titles
        this.selectedImages = selectedImages
        // The adapter below reads this field on every call, so the field must be assigned before
        // the adapter is set.
        fragments = getFragments()
        val adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        binding?.viewPager?.setAdapter(adapter)
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // on swipe.
        binding?.viewPager?.setOffscreenPageLimit(5)
        binding?.tabLayout?.setViewPager(binding?.viewPager, titles, selectedImages, unselectedImages)

    }

    fun setCurrentItem(position: Int) {
        binding?.viewPager?.setCurrentItem(position, true)
    }

    fun setCurrentItemById(categoryId:Int) {
        if (categories!=null){
            // Every matching category moves the pager, so with duplicate ids the last match
            // decides the final tab.
            categories!!.forEachIndexed { index, category ->
                if (category.id==categoryId){
                    setCurrentItem(index)
                }
            }
        }
    }

    /**
     * 打开筛选弹窗，挂在标签栏下方
     */
    fun showFilter() {
        // Does nothing until the binding exists, and the cast throws if the presenter is null.
        binding?.tabLayout?.let { (presenter as RecommendPresenter).onTvLeftOneClick(it) }
    }

    override fun setIvGenderResource(resource: Int) {
        binding?.ivGender?.setImageResource(resource)
    }

    override fun getChildFragments(): List<LazyFragment> {
        return fragments
    }

    companion object {
        fun newInstance(tab: String): RecommendFragment {
            val args = Bundle()
            args.putString("tab", tab)
            val fragment = RecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
