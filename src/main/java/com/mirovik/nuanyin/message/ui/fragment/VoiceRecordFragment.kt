/*
 * Hosts a voice recorder and a playback button and passes their events to a VoiceRecordPresenter
 * that drives the UI. initPresenter creates and attaches the presenter, and initialize lets it set
 * itself up and binds it to the layout. setEventAfterInit then registers the same object as the
 * recorder listener and as the media button click listener. The presenter switches between
 * recording and preview through showRecorder, showPreview and startRecording, and visibility
 * changes trigger no work.
 */
package com.mirovik.nuanyin.message.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IVoiceRecordContract
import com.mirovik.nuanyin.message.databinding.FragmentVoiceRecordBinding
import com.mirovik.nuanyin.message.presenter.VoiceRecordPresenter
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class VoiceRecordFragment : BaseAppCompatFragment(), IVoiceRecordContract.View {

    private var presenter: IVoiceRecordContract.Presenter? = null

    private var binding: FragmentVoiceRecordBinding? = null

    private var tab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab = arguments?.getString("tab")
    }

    override fun initPresenter() {
        presenter = VoiceRecordPresenter(mContext)
        presenter?.attachView(this)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_voice_record
    }

    override fun initialize() {
        presenter?.initialize()
        binding?.presenter = presenter as VoiceRecordPresenter
    }

    override fun setEventAfterInit() {
        // Both casts require the presenter to implement these listener interfaces, and the cast
        // throws if it does not.
        binding?.layoutRecorder?.rootLayout?.setRecorderListener(presenter as com.evdenia.lib.RecorderListener?)
        binding?.playerButton?.setOnMediaButtonClickListener(presenter as LFCircleMediaButton.OnMediaButtonClickListener?)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentVoiceRecordBinding
    }

    override fun onFirstUserVisible() {

    }

    override fun onUserInvisible() {
    }

    override fun onUserVisible() {
    }

    override fun detachView() {
        presenter?.detachView()
    }

    override fun showPreview() {
        // showPreview and showRecorder keep exactly one of the recorder and the player visible,
        // using GONE so the hidden one takes no layout space.
        binding?.layoutRecorder?.rootLayout?.visibility = View.GONE
        binding?.playerLayout?.visibility = View.VISIBLE
    }

    override fun showRecorder() {
        binding?.layoutRecorder?.rootLayout?.visibility = View.VISIBLE
        binding?.playerLayout?.visibility = View.GONE
    }

    override fun startRecording() {
        // Starts recording on the recorder view itself, and does nothing while the binding or the
        // recorder layout is null.
        binding?.layoutRecorder?.rootLayout?.start()
    }

    companion object {
        fun newInstance(tab: String): VoiceRecordFragment {
            val fragment = VoiceRecordFragment()
            val bundle = Bundle()
            bundle.putString("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
