/*
 * Holds the Serve that the publish form is bound to and fills it from several sources: a detail
 * request when editing, a category posted back on RxBus by the picker page, the unit dialog, tag
 * clicks and an uploaded recording. Each network reply comes in two steps: call parses the body
 * into serve or tags, then onCompleted updates the view and chains the next step. So a loaded
 * serve triggers its tag query, and a submit closes the page. initialize subscribes to RxBus and
 * binds the form, and detachView ends that subscription and releases the audio player.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sytatia.lib.SytaTia
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.KeyboardUtils
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.recommend.contract.IServePublishContract
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeTagRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadCallback
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadManager
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.response.ServeTagResponse
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.mirovik.nuanyin.thirdparty.widget.OptionDialog
import com.trello.rxlifecycle.ActivityEvent
import rx.Subscription

/**
 * 发布或编辑服务：分类(技能选择页经 RxBus 传回)、价格与单位、名称、等级、介绍、语音和标签，提交 modifygoods
 */
class ServePublishPresenter(context: Context) : BasePresenterImp<IServePublishContract.View>(context),
        IServePublishContract.Presenter {

    companion object {
        // 技能选择页带回结果时的 type
        const val TYPE_PICK_CATEGORY = "type_serve_publish"
    }

    // 新服务：默认 1 小时
    private var serve = Serve(0, "", null, ServeUnit.BY_HOUR.unitName, "1", "", "", "")
    /**
     * Tags of the current category as last loaded. ServePublishActivity adds these same objects to
     * its list, and onTagClick reads their isChecked flags.
     */
    private var tags: List<ServeTag> = arrayListOf()
    /**
     * Subscription to picker results, ended in detachView.
     */
    private var rxBusSubscription: Subscription? = null

    /**
     * Uploads the recording. Success stores the returned url on serve; failure swaps the player
     * back to the recorder and shows an error. Until onSuccess runs, serve.voiceUrl keeps its
     * earlier value.
     */
    private val uploadManager = UploadManager(UploadManager.GOODS_AUDIO, object : UploadCallback() {
        override fun onSuccess(tag: String?, index: Int, oUrl: String?, lUrl: String?) {
            serve.voiceUrl = oUrl
        }

        override fun onError(tag: String?, throwable: Throwable?) {
            iView?.setVoice(null)
            ToastUtils.getInstance().showError("提示", "语音上传失败").show()
        }
    })

    /**
     * The RxBus stream is filtered only by the Map type, so every Map on the bus reaches
     * onCategoryPicked, which checks its type key. Without serve_id the form stays a new serve;
     * with it, call replaces serve with the loaded one.
     */
    override fun initialize(bundle: Bundle?) {
        serve.converUrl = ""
        iView?.setServe(serve)
        rxBusSubscription = RxBus.getInstance().toObservable(Map::class.java).subscribe { onCategoryPicked(it) }
        val serveId = bundle?.getString("serve_id")
        if (serveId != null) {
            enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.getGoodsDetail(ServeRequest().serveDetailParams(serveId)),
                    this, ServeRequest.QUERY_SERVE_DETAIL_KEY, "")
        }
    }

    /**
     * Accepts a map only when its type is TYPE_PICK_CATEGORY and its value is a ServeTag. Picking
     * a category clears the chosen tags, which belonged to the old category, and then loads the
     * new category's tags.
     */
    private fun onCategoryPicked(data: Map<*, *>) {
        val tag = data["value"]
        if (data["type"] == TYPE_PICK_CATEGORY && tag is ServeTag) {
            serve.categoryId = tag.id
            serve.categoryName = tag.name
            serve.tags = ""
            queryTags()
        }
    }

    /**
     * The reply comes back under ServeTagRequest.endpoint. call then checks the tags already named
     * in serve.tags, and onCompleted shows them.
     */
    private fun queryTags() {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.queryTags(ServeTagRequest().categoryParams(serve.categoryId)),
                this, ServeTagRequest.endpoint, "")
    }

    /**
     * mActivityContext is cast to Activity here, so the presenter must be built with an Activity.
     */
    fun onRootTwoClick() {
        KeyboardUtils.hideKeyboard((mActivityContext as Activity).currentFocus)
    }

    /**
     * The type travels to the picker and back with the pick, which lets onCategoryPicked tell this
     * page's result from other maps on the bus.
     */
    fun onCategoryClick() {
        ARouter.getInstance().build("/recommend/ui/activity/ServePickerActivity")
                .withString("type", TYPE_PICK_CATEGORY)
                .navigation()
    }

    fun onCategoryHintClick() {
        onCategoryClick()
    }

    /**
     * 选择计价单位，数量为 1
     */
    fun onPriceClick() {
        // Items are the unit names in enum order, and the tapped name is stored as is; call turns
        // a server unit number into one of these names.
        val units = ServeUnit.values().map { it.unitName }.toTypedArray()
        val dialog = OptionDialog(mActivityContext)
        dialog.setItems(units)
        dialog.setOnItemClickListener(object : OptionDialog.OnItemClickListener {
            override fun onItemClick(position: Int, data: String) {
                serve.quantity = "1"
                serve.unit = data
            }
        })
    }

    /**
     * 放弃录好的语音，重新录
     */
    fun onBackClick() {
        // Releasing the player stops playback of the dropped recording. With voiceUrl cleared, a
        // submit now goes without a voice.
        AudioPlayer.release()
        serve.voiceUrl = null
        iView?.setVoice(null)
    }

    /**
     * Plays serve.voiceUrl, which the upload callback or a loaded serve sets; before either, the
     * tap does nothing.
     */
    fun onPlayClick() {
        if (!serve.voiceUrl.isNullOrEmpty()) {
            AudioPlayer.playFileWithSpeaker(mContext, serve.voiceUrl, null, null)
        }
    }

    /**
     * Shows the player at once, with the length cut to a whole number (7.8 shows as 7"), while the
     * upload is still running; a failed upload hides the player again.
     */
    override fun onRecordFinish(time: Double, filePath: String) {
        iView?.setVoice("${time.toInt()}\"")
        uploadManager.upload(filePath)
    }

    /**
     * 标签的选中状态已由标签布局改好，这里把选中的名称记到服务上
     */
    override fun onTagClick(v: View?, pos: Int, parent: SytaTia?): Boolean {
        // Rebuilds serve.tags from every checked tag on each click, each name followed by a space;
        // checked A and B give "A B ".
        serve.tags = tags.filter { it.isChecked }.joinToString("") { it.name + " " }
        return true
    }

    /**
     * Submits only with a category and a price. The reply arrives under ServeRequest.key, and
     * onCompleted then closes the page.
     */
    fun onActionClick() {
        when {
            serve.categoryId.isNullOrEmpty() -> ToastUtils.getInstance().showMessage("提示", "请选择技能分类").show()
            serve.unitPrice.isNullOrEmpty() -> ToastUtils.getInstance().showMessage("提示", "请填写价格").show()
            else -> enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.modifyGoods(ServeRequest().serveParams(serve)),
                    this, ServeRequest.key, "")
        }
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == ServeRequest.QUERY_SERVE_DETAIL_KEY) {
            // Replaces the whole serve object; onCompleted rebinds the form to it.
            serve = ServeResponse().getServe(t)
            // 服务端的单位是编号、标签以逗号分隔；表单里是单位名称、标签各带一个空格
            serve.unit = ServeUnit.getNameByUnit(serve.unit?.toIntOrNull() ?: 1)
            serve.tags = serve.tags?.split(",")?.filter { it.isNotEmpty() }?.joinToString("") { "$it " }
        } else if (eventTag == ServeTagRequest.endpoint) {
            // Splits the form's tags on spaces and checks each loaded tag whose name appears; "a b
            // " checks the tags named a and b.
            val checked = serve.tags?.split(" ") ?: listOf()
            tags = ServeTagResponse().getTags(t) ?: arrayListOf()
            tags.forEach { it.isChecked = it.name in checked }
        }
    }

    /**
     * Runs after call for the same reply. A loaded serve rebinds the form, shows the player with
     * an empty length only if it has a voice url, and then loads its category's tags. A tag reply
     * shows the tags, and a submit reply shows a toast and closes the page.
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            ServeRequest.QUERY_SERVE_DETAIL_KEY -> {
                iView?.setServe(serve)
                iView?.setVoice(if (serve.voiceUrl.isNullOrEmpty()) null else "")
                queryTags()
            }
            ServeTagRequest.endpoint -> iView?.setTags(tags)
            ServeRequest.key -> {
                ToastUtils.getInstance().showSuccess("提示", "发布成功").show()
                iView?.close()
            }
        }
    }

    /**
     * Ends the subscription before the view goes, so no later pick reaches this presenter, and
     * stops any playing voice.
     */
    override fun detachView() {
        rxBusSubscription?.unsubscribe()
        AudioPlayer.release()
        super.detachView()
    }
}
