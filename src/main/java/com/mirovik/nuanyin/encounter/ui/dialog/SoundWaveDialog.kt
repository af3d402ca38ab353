/*
 * Dialog showing the four voice values of a SoundWave and playing its clip through
 * SoundWavePresenter. The presenter gets the SoundWave at construction, is exposed to the layout
 * through binding.presenter, and calls loadSoundWave after initialize. dismiss detaches it first
 * so playback stops.
 */
package com.mirovik.nuanyin.encounter.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.mirovik.nuanyin.core.ui.activity.BaseDialog
import com.mirovik.nuanyin.encounter.contract.ISoundWaveContract
import com.mirovik.nuanyin.encounter.databinding.ActivitySoundWaveBinding
import com.mirovik.nuanyin.encounter.presenter.SoundWavePresenter
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.data.model.SoundWave

/**
 * 今日心情对话框：四项声音属性值，可播放自己的声音
 */
class SoundWaveDialog(context: Context, soundWave: SoundWave) :
    BaseDialog(context, R.style.common_transparent_dialog_style), ISoundWaveContract.View {

    private var binding: ActivitySoundWaveBinding? = null
    private val presenter = SoundWavePresenter(context, soundWave)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoundWaveBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        binding?.presenter = presenter
        binding?.voiceButton?.setOnMediaButtonClickListener(presenter)
        presenter.attachView(this)
        presenter.initialize()
    }

    override fun loadSoundWave(soundWave: SoundWave?) {
        // Each label is followed by a newline and then the value, or "-" when the SoundWave or
        // that value is null.
        binding?.tvCharm?.text = "魅力\n${soundWave?.charmValue ?: "-"}"
        binding?.tvAllure?.text = "吸引力\n${soundWave?.allureValue ?: "-"}"
        binding?.tvShell?.text = "声壳\n${soundWave?.shellValue ?: "-"}"
        binding?.tvVitality?.text = "活力\n${soundWave?.vitalityValue ?: "-"}"
    }

    override fun dismiss() {
        presenter.detachView()
        super.dismiss()
    }
}
