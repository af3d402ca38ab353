/*
 * Waiting screen for an encounter match. EncounterWaitPresenter, created in initPresenter, pushes
 * the elapsed seconds, the number of matches and each matched user's confirm dialog into this
 * view. The dialog receives the same presenter so its next button can request another match.
 * detachView tears down in order: the current dialog, then the background video, then the
 * presenter and its timer.
 */
package com.mirovik.nuanyin.encounter.ui.activity

import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.R
import com.mirovik.nuanyin.encounter.contract.IEncounterWaitContract
import com.mirovik.nuanyin.encounter.databinding.ActivityEncounterWaitBinding
import com.mirovik.nuanyin.encounter.presenter.EncounterWaitPresenter
import com.mirovik.nuanyin.encounter.ui.dialog.EncounterConfirmDialog
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser
import com.mirovik.nuanyin.thirdparty.data.model.EncounterVoiceCard
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 邂逅等待：背景视频、匹配人数、等待计时，匹配到人后弹出确认
 */
@Route(path = "/encounter/ui/activity/EncounterWaitActivity")
class EncounterWaitActivity : BaseAppCompatActivity(), IEncounterWaitContract.View {

    private var mBinding: ActivityEncounterWaitBinding? = null
    private var mPresenter: IEncounterWaitContract.Presenter? = null
    /**
     * Holds only the most recently shown dialog, which is the one detachView dismisses.
     */
    private var mConfirmDialog: EncounterConfirmDialog? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        mPresenter = EncounterWaitPresenter(this)
        mPresenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        mBinding = binding as ActivityEncounterWaitBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_encounter_wait
    }

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {
        mPresenter?.initialize()
    }

    override fun setEventBeforeInit() {
        //背景视频静音循环播放
        mBinding?.videoView?.setVideoURI(Uri.parse("android.resource://$packageName/${R.raw.encounter_wait}"))
        // Looping and muting are set on the MediaPlayer, which only exists once the video is
        // prepared, so they belong in this listener.
        mBinding?.videoView?.setOnPreparedListener {
            it.isLooping = true
            it.setVolume(0f, 0f)
        }
        mBinding?.videoView?.start()
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        mConfirmDialog?.dismiss()
        mBinding?.videoView?.stopPlayback()
        mPresenter?.detachView()
    }

    override fun showMatchCount(count: Int) {
        // The presenter passes 0 here when no match list was parsed.
        mBinding?.tvNum?.text = "${count}位有缘人在线"
    }

    override fun showWaitTime(seconds: Long) {
        // Minutes keep counting past 99: 125 s shows 02:05 and 6000 s shows 100:00.
        mBinding?.tvTime?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun showConfirmDialog(user: EncounterUser, voiceCard: EncounterVoiceCard) {
        mConfirmDialog = EncounterConfirmDialog(this, user, voiceCard, mPresenter)
        mConfirmDialog?.show()
    }
}
