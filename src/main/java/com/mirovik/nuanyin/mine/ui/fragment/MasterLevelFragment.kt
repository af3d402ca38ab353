/*
 * Shows the service level page: the user's level, points progress and service tasks, or a prompt
 * to publish a service if none exists yet. The level info passed to newInstance is drawn at once
 * in initialize. The presenter then fetches fresh details and tasks and answers through
 * updatePersonInfo and updateTaskList. Whether the task area shows is read again from
 * MineLevelPresenter.hasReleaseGoods each time the page becomes visible, and the release button
 * opens the publish screen through ARouter.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineTaskAdapter
import com.mirovik.nuanyin.mine.contract.IMineLevelListContract
import com.mirovik.nuanyin.mine.databinding.FragmentServiceLevelBinding
import com.mirovik.nuanyin.mine.presenter.MineLevelPresenter
import com.mirovik.nuanyin.mine.presenter.MineLevelPresenterImpl
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.data.model.MineTask
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

/**
 * 小主等级：服务积分与服务任务；还没有发布服务时显示去发布
 */
class MasterLevelFragment : BaseAppCompatFragment(), IMineLevelListContract.View {
    private var binding: FragmentServiceLevelBinding? = null
    private var presenter: IMineLevelListContract.Presenter? = null
    private var adapter: MineTaskAdapter? = null
    /**
     * Shared with the adapter, which is built around this same list.
     */
    private val tasks: MutableList<MineTask> = ArrayList()

    /**
     * The first and every later visibility event both refresh the released-service state; becoming
     * hidden needs no work.
     */
    override fun onFirstUserVisible() {
        updateReleaseState()
    }

    override fun onUserVisible() {
        updateReleaseState()
    }

    override fun onUserInvisible() {
    }

    override fun initPresenter() {
        // Requires the fragment to be attached, since activity!! throws otherwise; the 2 is passed
        // to the presenter as is.
        presenter = MineLevelPresenterImpl(activity!!, 2)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentServiceLevelBinding
    }

    override fun getLoadingTargetView(): View? = null

    override fun getLayoutID(): Int = R.layout.fragment_service_level

    override fun initialize() {
        // Reads back the info that newInstance stored under key_person_info; without it,
        // updatePersonInfo does nothing.
        updatePersonInfo(arguments?.getParcelable<MinePersonInfo>("key_person_info"))
        adapter = MineTaskAdapter(R.layout.item_mine_task_list, tasks, presenter)
        binding?.recycler?.layoutManager = LinearLayoutManager(context)
        binding?.recycler?.isNestedScrollingEnabled = false
        binding?.recycler?.adapter = adapter
        // Both requests start after the adapter is set, so task results have a list to land in.
        presenter?.getMyDetail()
        presenter?.getMyTask()
    }

    /**
     * MineLevelActivity asks whether the user has released a service; without one the page
     * offers to release one instead of the tasks.
     */
    private fun updateReleaseState() {
        binding?.emptyLayout?.visibility = if (MineLevelPresenter.hasReleaseGoods) View.GONE else View.VISIBLE
        binding?.taskLayout?.visibility = if (MineLevelPresenter.hasReleaseGoods) View.VISIBLE else View.GONE
    }

    override fun updateTaskList(list: List<MineTask>?) {
        if (list != null) {
            // A null list is ignored and keeps the current rows; an empty list hides the task
            // title.
            binding?.tvTaskTitle?.visibility = if (!list.isEmpty()) View.VISIBLE else View.GONE
            adapter?.setData(list)
        }
    }

    override fun updatePersonInfo(personInfo: MinePersonInfo?) {
        if (personInfo != null) {
            binding?.ivLevel?.setImageResource(UserLevelFragment.getImgByLevel(personInfo.service_level))
            binding?.tvLevelName?.text = personInfo.service_level_name
            binding?.tvLevel?.text = "LV." + personInfo.service_level
            binding?.tvNextLevel?.text = "LV." + (personInfo.service_level + 1)
            // Points left are the next level's base minus current points; at 250 points with a
            // next base of 300, this reads 还有50积分.
            binding?.tvDiff?.text = "距离Lv" + (personInfo.service_level + 1) + "还有" + (personInfo.service_point_next_base - personInfo.service_point) + "积分"
            val range = personInfo.service_point_next_base - personInfo.service_point_cur_base
            // Progress is the percentage of the current level's span already earned: bases 100 and
            // 300 with 250 points give (250-100)*100/200 = 75. A span of zero or less shows 0
            // instead of dividing.
            binding?.progress?.progress = if (range > 0) (personInfo.service_point - personInfo.service_point_cur_base) * 100 / range else 0
            // The avatar loads only for a non-empty URL while the image view exists; context!!
            // requires the fragment to be attached.
            if (!TextUtils.isEmpty(personInfo.pic_url) && binding?.ivHeadImg != null) {
                ImageLoader.load(context!!, personInfo.pic_url, binding?.ivHeadImg!!)
            }
        }
    }

    override fun setEventAfterInit() {
        binding?.btnRelease?.setOnClickListener {
            // Opens the publish screen by route path; this path must match the route declared on
            // that activity.
            ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity").navigation()
        }
    }

    override fun detachView() {
        presenter?.detachView()
    }

    companion object {
        /**
         * Stores the info under the same key that initialize reads, so both must change together.
         */
        fun newInstance(info: MinePersonInfo): MasterLevelFragment {
            val args = Bundle()
            args.putParcelable("key_person_info", info)
            val fragment = MasterLevelFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
