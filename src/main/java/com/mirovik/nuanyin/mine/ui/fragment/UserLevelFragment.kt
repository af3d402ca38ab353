/*
 * Shows the user's level screen: a level badge, progress toward the next level and a task list.
 * `initialize` asks the presenter for fresh detail and tasks, and meanwhile draws the
 * `MinePersonInfo` that `newInstance` put in the arguments. `updatePersonInfo` and
 * `updateTaskList` are the contract's view callbacks that redraw the screen. The fragment and
 * `MineTaskAdapter` share the `tasks` list and the presenter. The last level seen is kept in prefs
 * under "user_level", so a rise is announced only once.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineTaskAdapter
import com.mirovik.nuanyin.mine.contract.IMineLevelListContract
import com.mirovik.nuanyin.mine.databinding.FragmentUserLevelBinding
import com.mirovik.nuanyin.mine.presenter.MineLevelPresenterImpl
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.data.model.MineTask
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils

class UserLevelFragment : BaseAppCompatFragment(), IMineLevelListContract.View {
    private var binding: FragmentUserLevelBinding? = null
    private var presenter: IMineLevelListContract.Presenter? = null
    private var adapter: MineTaskAdapter? = null
    /**
     * Handed to the adapter as its starting data.
     */
    private val tasks: MutableList<MineTask> = ArrayList()

    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    override fun initPresenter() {
        // `initialize` relies on the presenter being set here; if it is not, its presenter calls
        // are skipped by the safe calls.
        presenter = MineLevelPresenterImpl(activity)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentUserLevelBinding
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_user_level
    }

    override fun initialize() {
        presenter?.getMyDetail()
        presenter?.getMyTask()
        // The key must match the one used in `newInstance`. With no arguments this passes null,
        // and `updatePersonInfo` then does nothing.
        updatePersonInfo(arguments?.getParcelable<MinePersonInfo>("key_person_info"))

        adapter = MineTaskAdapter(R.layout.item_mine_task_list, tasks, presenter)
        binding?.recycler?.layoutManager = LinearLayoutManager(context)
        binding?.recycler?.isNestedScrollingEnabled = false
        binding?.recycler?.adapter = adapter
    }

    override fun updateTaskList(list: List<MineTask>?) {
        if (list != null) {
            // An empty list hides the task title. A null list leaves both the title and the
            // adapter untouched.
            binding?.tvTaskTitle?.visibility = if (!list.isEmpty()) View.VISIBLE else View.GONE
            adapter?.setData(list)
        }
    }

    override fun updatePersonInfo(info: MinePersonInfo?) {
        if (info != null) {
            binding?.ivLevel?.setImageResource(getImgByLevel(info.user_level))
            binding?.tvLevelName?.text = info.user_level_name
            binding?.tvLevel?.text = "LV." + info.user_level
            binding?.tvNextLevel?.text = "LV." + (info.user_level + 1)
            binding?.tvDiff?.text = "距离Lv" + (info.user_level + 1) + "还有" + (info.user_growth_next_base - info.user_growth) + "经验"
            // Progress is the share of the current level's growth span already earned. For
            // example, cur_base 100, next_base 200 and growth 150 give 50 / 100 * 100 = 50.
            val percent = ((info.user_growth - info.user_growth_cur_base).toFloat() / (info.user_growth_next_base - info.user_growth_cur_base) * 100).toInt()
            binding?.progress?.progress = percent
            if (!TextUtils.isEmpty(info.pic_url) && binding?.ivHeadImg != null) {
                ImageLoader.load(context, info.pic_url, binding?.ivHeadImg!!)
            }
            // Remember the level and congratulate the user once it has gone up
            val savedLevel = DataManager.getInstance().prefs.getIntWithDefault("user_level", -1)
            // On first run the level is only stored, with no toast.
            if (savedLevel == -1) {
                DataManager.getInstance().prefs.putInt("user_level", info.user_level)
            }
            // Only a rise shows the toast and stores the new level. A lower level is never
            // written, so the stored value stays at the highest level seen.
            if (savedLevel != -1 && info.user_level > savedLevel) {
                ToastUtils.getInstance().showSuccess("恭喜！", "您的用户等级已升至${info.user_level}级").show()
                DataManager.getInstance().prefs.putInt("user_level", info.user_level)
            }
        }
    }

    override fun setEventAfterInit() {

    }

    /**
     * Forwards the detach to the presenter so it drops this view.
     */
    override fun detachView() {
        presenter?.detachView()
    }

    companion object {
        /**
         * Levels 1 to 10 each have their own icon. Any other value, such as 0 or 11, falls back to
         * the level 1 icon.
         */
        fun getImgByLevel(level: Int): Int {
            return when (level) {
                1 -> R.drawable.icon_skill_lv1
                2 -> R.drawable.icon_skill_lv2
                3 -> R.drawable.icon_skill_lv3
                4 -> R.drawable.icon_skill_lv4
                5 -> R.drawable.icon_skill_lv5
                6 -> R.drawable.icon_skill_lv6
                7 -> R.drawable.icon_skill_lv7
                8 -> R.drawable.icon_skill_lv8
                9 -> R.drawable.icon_skill_lv9
                10 -> R.drawable.icon_skill_lv10
                else -> R.drawable.icon_skill_lv1
            }
        }

        /**
         * Stores the info under the same key that `initialize` reads back.
         */
        fun newInstance(info: MinePersonInfo): UserLevelFragment {
            val args = Bundle()
            args.putParcelable("key_person_info", info)
            val fragment = UserLevelFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
