/*
 * Encounter page with a tag cloud of online users, an on/off switch for the user's own encounter
 * state, today's free count and a rocket that starts an encounter. initPresenter creates
 * EncounterPresenter from the host activity and attaches this fragment as its view. initialize
 * hands the presenter to the layout and the adapter to the cloud view. The user list and switch
 * load on the first visible turn, and the free count and sound wave reload on every visible turn.
 */
package com.mirovik.nuanyin.encounter.ui.fragment

import android.databinding.ViewDataBinding
import android.view.View
import com.mirovik.nuanyin.R
import com.mirovik.nuanyin.encounter.contract.IEncounterContract
import com.mirovik.nuanyin.encounter.databinding.FragmentEncounterBinding
import com.mirovik.nuanyin.encounter.presenter.EncounterPresenter
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment
import com.mirovik.nuanyin.thirdparty.widget.tagcloud.adapter.UserTagAdapter

/**
 * 邂逅：在线用户标签云、自己的邂逅开关、今日免费次数，火箭发起邂逅
 */
class EncounterFragment : BaseAppCompatFragment(), IEncounterContract.View {

    private var binding: FragmentEncounterBinding? = null
    private var presenter: EncounterPresenter? = null
    private val tagAdapter = UserTagAdapter()

    override fun getLayoutID(): Int {
        return R.layout.fragment_encounter
    }

    override fun convertViewDataBinding(binder: ViewDataBinding) {
        binding = binder as FragmentEncounterBinding
    }

    override fun initPresenter() {
        // activity!! requires the fragment to be attached when this runs.
        presenter = EncounterPresenter(activity!!)
        presenter?.attachView(this)
    }

    override fun initialize() {
        binding?.presenter = presenter
        binding?.cloudView?.setAdapter(tagAdapter)
    }

    /**
     * Each switch tap updates the selection right away, without waiting for a reply from the
     * presenter.
     */
    override fun setEventAfterInit() {
        //开关：在线可邂逅 / 隐身
        binding?.onlineText?.setOnClickListener { presenter?.setMeetSwitch(true); showMeetSwitch(true) }
        binding?.offlineText?.setOnClickListener { presenter?.setMeetSwitch(false); showMeetSwitch(false) }
        //发起邂逅
        binding?.huoJanView?.setOnClickListener { presenter?.queryBalance() }
    }

    override fun onFirstUserVisible() {
        presenter?.getOnlineMeetList(true)
        presenter?.getUserMeetSwitch()
        // Calls onUserVisible so the first visit also gets the per-visit refresh.
        onUserVisible()
    }

    override fun onUserVisible() {
        presenter?.getFreeMeetTime()
        presenter?.querySoundWave()
    }

    override fun onUserInvisible() {}

    override fun getLoadingTargetView(): View? = null

    override fun detachView() {
        presenter?.detachView()
    }

    override fun showOnlineMeetList(list: List<EncounterUser>) {
        tagAdapter.setUsers(list)
    }

    override fun showFreeMeetTime(freeNum: String?) {
        // A null count shows as 0.
        binding?.promptText?.text = "今日免费邂逅 ${freeNum ?: 0} 次"
    }

    override fun showMeetSwitch(isOpen: Boolean) {
        // The two options are set to opposite states, so exactly one is selected.
        binding?.onlineText?.isSelected = isOpen
        binding?.offlineText?.isSelected = !isOpen
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden switch row takes up no space.
     */
    override fun showReleaseGoods(hasRelease: Boolean) {
        //发布过服务的人才能设置邂逅开关
        binding?.statusLayout?.visibility = if (hasRelease) View.VISIBLE else View.GONE
    }

    override fun showVoiceCard(hasVoiceCard: Boolean) {
        binding?.backgroundView?.isSelected = hasVoiceCard
    }

    companion object {
        fun newInstance(): EncounterFragment {
            return EncounterFragment()
        }
    }
}
