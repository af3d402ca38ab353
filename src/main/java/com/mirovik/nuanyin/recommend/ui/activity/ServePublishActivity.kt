/*
 * View of the publish form. The presenter is bound to the layout as its presenter and the current
 * Serve as its data. The tag layout shows the category's tags and reports clicks to the presenter,
 * and the recorder button hands each finished recording on. The tag adapter and binding are set
 * before initialize, since it calls setServe at once; the click and record listeners are set
 * afterwards.
 */
package com.mirovik.nuanyin.recommend.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.sytatia.lib.SytaTia
import com.sytatia.lib.TagAdapter
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IServePublishContract
import com.mirovik.nuanyin.recommend.databinding.ActivityServePublishBinding
import com.mirovik.nuanyin.recommend.presenter.ServePublishPresenter
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.widget.RecorderButton

/**
 * 发布服务；带 serve_id 时编辑该服务
 */
@Route(path = "/recommend/ui/activity/ServePublishActivity")
class ServePublishActivity : BaseAppCompatActivity(), IServePublishContract.View {

    private var presenter: IServePublishContract.Presenter? = null
    private var binding: ActivityServePublishBinding? = null

    /**
     * Filled with the ServeTag objects the presenter keeps, so the check state that onTagClick
     * reads belongs to these same items.
     */
    private val tags = arrayListOf<ServeTag>()
    private val tagAdapter = object : TagAdapter<ServeTag>(tags) {
        // Each tag item shows only the tag's name, in its tvItem text.
        override fun getView(parent: SytaTia, convertView: View, t: ServeTag, position: Int): View {
            convertView.findViewById<TextView>(R.id.tvItem).text = t.name
            return convertView
        }
    }

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = ServePublishPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityServePublishBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_serve_publish

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        binding?.tagLayout?.setAdapter(tagAdapter)
        // Cast because the layout variable holds the concrete presenter with its click handlers.
        binding?.presenter = presenter as ServePublishPresenter
        presenter?.initialize(bundle)
    }

    override fun setEventAfterInit() {
        // The presenter itself implements the tag layout's click listener.
        binding?.tagLayout?.setOnTagClickListener(presenter)
        binding?.recorderButton?.setRecorderFinishListener(object : RecorderButton.RecorderFinishListener {
            override fun onRecordFinish(time: Double, filePath: String) {
                presenter?.onRecordFinish(time, filePath)
            }
        })
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    override fun setServe(serve: Serve) {
        binding?.data = serve
    }

    override fun setTags(tags: List<ServeTag>) {
        // Refilled in place, because tagAdapter was built around this list.
        this.tags.clear()
        this.tags.addAll(tags)
        tagAdapter.notifyDataChanged()
    }

    /**
     * null means no voice, so the recorder shows and the player hides. Any other text shows the
     * player with that text as the length, even the empty string the presenter passes for a loaded
     * serve's voice.
     */
    override fun setVoice(during: String?) {
        binding?.recorderButton?.visibility = if (during == null) View.VISIBLE else View.GONE
        binding?.flPlayer?.visibility = if (during == null) View.GONE else View.VISIBLE
        binding?.tvDuring?.text = during
    }
}
