/*
 * Hosts a RecommendFragment in the frame layout and binds the entrance presenter to the layout.
 * The bottom button's tap then goes from the presenter to showFilter and on to the fragment's own
 * filter. The presenter is created and attached in initPresenter, the fragment is added and the
 * binding set in setEventBeforeInit, and detachView detaches the presenter.
 */
package com.mirovik.nuanyin.recommend.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IRecommendEntranceContract
import com.mirovik.nuanyin.recommend.databinding.ActivityRecommendEntranceBinding
import com.mirovik.nuanyin.recommend.presenter.RecommendEntrancePresenter
import com.mirovik.nuanyin.recommend.ui.fragment.RecommendFragment
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 推荐模块入口：推荐页(技能分类标签与列表)，底部按钮为筛选
 */
@Route(path = "/recommend/ui/activity/RecommendEntranceActivity")
class RecommendEntranceActivity : BaseAppCompatActivity(), IRecommendEntranceContract.View {

    private var presenter: IRecommendEntranceContract.Presenter? = null
    private var binding: ActivityRecommendEntranceBinding? = null
    /**
     * Kept so showFilter can reach the page; it is null until setEventBeforeInit runs.
     */
    private var fragment: RecommendFragment? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = RecommendEntrancePresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityRecommendEntranceBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_recommend_entrance

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        fragment = RecommendFragment.newInstance("")
        // Not in a pager, so the page is shown to the user here; its lazy load then starts.
        fragment!!.userVisibleHint = true
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment!!).commit()
        presenter?.initialize()
        // Cast because the layout variable holds the concrete presenter, whose onActionButtonClick
        // is not on the contract interface.
        binding?.presenter = presenter as RecommendEntrancePresenter
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    /**
     * Does nothing until the fragment has been created.
     */
    override fun showFilter() {
        fragment?.showFilter()
    }
}
