/*
 * Full-screen dialog showing one matched user's voice card picture and match score. It owns an
 * EncounterConfirmPresenter built at construction from the user, the card and the wait presenter.
 * onCreate binds the layout, sends the back, next and call clicks and the voice button to that
 * presenter, then attaches and initializes it. dismiss detaches the presenter before closing,
 * which stops any playing clip.
 */
package com.mirovik.nuanyin.encounter.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mirovik.nuanyin.core.ui.activity.BaseDialog
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.encounter.contract.IEncounterWaitContract
import com.mirovik.nuanyin.encounter.contract.ISoundWaveDialogContract
import com.mirovik.nuanyin.encounter.databinding.DialogEncounterConfirmBinding
import com.mirovik.nuanyin.encounter.presenter.EncounterConfirmPresenter
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser
import com.mirovik.nuanyin.thirdparty.data.model.EncounterVoiceCard

/**
 * 邂逅确认对话框：匹配到的人的语音名片、匹配度，换一个或连麦
 */
class EncounterConfirmDialog(context: Context, private val user: EncounterUser, private val voiceCard: EncounterVoiceCard,
                             waitPresenter: IEncounterWaitContract.Presenter?) :
    BaseDialog(context, R.style.common_transparent_dialog_style), ISoundWaveDialogContract.View {

    private var binding: DialogEncounterConfirmBinding? = null
    private val presenter = EncounterConfirmPresenter(context, user, voiceCard, waitPresenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogEncounterConfirmBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The back key and outside taps do not dismiss the dialog, so leaving it goes through its
        // own buttons.
        setCancelable(false)
        // An empty or null URL skips loading and leaves ivCard as the layout defines it.
        if (!TextUtils.isEmpty(voiceCard.card_pic_url)) {
            ImageLoader.instance.load(context, voiceCard.card_pic_url, binding!!.ivCard)
        }
        // A missing nickname shows as an empty string before the score and its percent sign.
        binding?.tvMatch?.text = "${user.user_nick_name ?: ""} 与你的匹配度 ${voiceCard.match_score}%"
        binding?.ivBack?.setOnClickListener(presenter)
        binding?.ivNext?.setOnClickListener(presenter)
        binding?.ivCall?.setOnClickListener(presenter)
        binding?.voiceButton?.setOnMediaButtonClickListener(presenter)
        // Attached before initialize so the presenter already has its view when it starts.
        presenter.attachView(this)
        presenter.initialize()
    }

    override fun dismiss() {
        presenter.detachView()
        super.dismiss()
    }
}
