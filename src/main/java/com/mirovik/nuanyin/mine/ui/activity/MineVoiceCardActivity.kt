/*
 * Shows the user's voice card, or an empty state that prompts the user to make one. The presenter
 * serves as the click listener for the remake text and as the media button listener for playback.
 * It answers queryVoiceCard through showVoiceCard or showEmptyView, which swap the two layouts.
 * setRemadeEnable only changes the opacity of the remake text.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineVoiceCardContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineVoiceCardBinding
import com.mirovik.nuanyin.mine.presenter.MineVoiceCardPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 声鉴卡：有卡时显示卡片、播放声音、重新制作；没有时去制作
 */
@Route(path = "/mine/ui/activity/MineVoiceCardActivity")
class MineVoiceCardActivity : BaseAppCompatActivity(), IMineVoiceCardContract.View {

    private var binding: ActivityMineVoiceCardBinding? = null
    private var presenter: MineVoiceCardPresenter? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = MineVoiceCardPresenter(this)
        presenter?.attachView(this)
        // Layout expressions see the presenter only if the binding was stored before this line.
        binding?.presenter = presenter
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineVoiceCardBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_voice_card

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // Passes the presenter itself as the listener, so it must already exist; otherwise null
        // listeners are set.
        binding?.remadeText?.setOnClickListener(presenter)
        binding?.voiceButton?.setOnMediaButtonClickListener(presenter)
    }

    override fun setEventAfterInit() {}

    /**
     * 每次回到本页都重新查询，刚制作的卡片随即显示
     */
    override fun viewWillAppear() {
        presenter?.queryVoiceCard()
    }

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    override fun showVoiceCard(voiceCard: String?) {
        binding?.emptyLayout?.visibility = View.GONE
        binding?.cardLayout?.visibility = View.VISIBLE
        // A null card URL is passed to the image loader as an empty string.
        binding?.cardImage?.let { ImageLoader.load(this, voiceCard ?: "", it) }
    }

    override fun setRemadeEnable(generateEnable: Boolean?) {
        // Null counts as disabled: false and null both give 0.5 opacity, and only true gives full
        // opacity. The click listener stays attached either way.
        binding?.remadeText?.alpha = if (generateEnable == true) 1f else 0.5f
    }

    /**
     * Hides the card layout, so an image from an earlier query no longer shows.
     */
    override fun showEmptyView() {
        binding?.emptyLayout?.visibility = View.VISIBLE
        binding?.cardLayout?.visibility = View.GONE
    }
}
