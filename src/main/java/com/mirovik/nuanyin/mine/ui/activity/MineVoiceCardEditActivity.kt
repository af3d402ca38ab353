/*
 * Drives a voice-card edit screen in one of three modes, picked by a status string from the launch
 * bundle: "1" for submitting a card, "2" for the user's own card with profile fields, and any
 * other value for a daily-mood entry. The activity is a passive view. The presenter receives
 * confirm clicks, recorder and player events, back presses and photo results, and calls back
 * showPreview, showRecorder, updateDetail, setTopic and showPrompt. The confirm button stays
 * disabled and grey until showPreview enables it, and showRecorder disables it again.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineVoiceCardEditContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineVoiceCardEditBinding
import com.mirovik.nuanyin.mine.presenter.MineVoiceCardEditPresenter
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoProxy
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoUtils
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils
import com.mirovik.nuanyin.thirdparty.widget.OptionDialog
import java.io.File

/**
 * Mine模块---声鉴卡---编辑
 */
@Route(path = "/mine/ui/activity/MineVoiceCardEditActivity")
class MineVoiceCardEditActivity : BaseAppCompatActivity(), IMineVoiceCardEditContract.View {

    /**
     * Built in initPresenter with the current status. Other methods cast it to
     * MineVoiceCardEditPresenter or View.OnClickListener, so it must be that concrete type.
     */
    private var presenter: IMineVoiceCardEditContract.Presenter? = null
    private var binding: ActivityMineVoiceCardEditBinding? = null
    private var takePhotoProxy: TakePhotoProxy? = null
    /**
     * Keeps the last non-null info given to updateDetail. A null info leaves the earlier value in
     * place.
     */
    private var minePersonInfo: MinePersonInfo? = null
    /**
     * Is "1" when the bundle lacks the key, and null when there is no bundle at all. A null value
     * falls into the else branch of updateViewsByStatus.
     */
    private var status: String? = null

    override fun getBundleExtras(extras: Bundle?) {
        status = bundle?.getString("key_voice_card_edit_status", "1")
    }

    override fun initPresenter() {
        // The presenter gets status when it is built, so status must be read before this runs.
        presenter = MineVoiceCardEditPresenter(this, status)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(layoutBinding: ViewDataBinding?) {
        binding = layoutBinding as ActivityMineVoiceCardEditBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_voice_card_edit

    override fun getLoadingTargetView(): View? = binding?.scrollView

    override fun initialize() {

        // Needs the presenter to implement View.OnClickListener, otherwise the cast throws. A null
        // presenter just clears the listener.
        binding?.confirmText?.setOnClickListener(presenter as View.OnClickListener?)

    }

    override fun setEventBeforeInit() {
        updateViewsByStatus()

        // The button starts unclickable because there is no recording yet to submit.
        binding?.confirmText?.setClickable(false)
        binding?.confirmText?.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_solid_dddddd_semi_circle_30))

        takePhotoProxy = TakePhotoProxy()
        // Only the processed path is uploaded; srcPath is ignored.
        takePhotoProxy?.setCallback(object : TakePhotoUtils.TakePhotoCallback {
            override fun onResult(srcPath: String, path: String) {
                presenter?.uploadAvatar(File(path))
            }
        })

        // This is a non-null cast, so it throws if initPresenter has not created the presenter
        // yet.
        binding?.presenter = presenter as MineVoiceCardEditPresenter
    }

    /**
     * Example: status "2" shows the profile layout, hides the info text and asks the presenter for
     * details. Status "1" and all other values keep the profile layout hidden and differ only in
     * title and info text.
     */
    private fun updateViewsByStatus() {
        when (status) {
            "1" -> {
                binding?.userInfoLayout?.visibility = View.GONE
                binding?.infoText?.visibility = View.VISIBLE
                binding?.titleBar?.setTvTitleText("声鉴卡")
                binding?.confirmText?.text = "提交"
                binding?.promptText?.visibility = View.GONE
            }
            "2" -> {
                binding?.userInfoLayout?.visibility = View.VISIBLE
                binding?.infoText?.visibility = View.GONE
                binding?.infoText?.text = "我们将对你的声音进行智能分析，并生成专属声鉴卡"
                binding?.titleBar?.setTvTitleText("我的声鉴卡")
                binding?.confirmText?.text = "生成声鉴卡"
                binding?.promptText?.visibility = View.VISIBLE

                presenter?.loadDetail()
            }
            else -> {
                binding?.userInfoLayout?.visibility = View.GONE
                binding?.infoText?.visibility = View.VISIBLE
                binding?.infoText?.text = "不同的心情 邂逅不一样的惊喜"
                binding?.titleBar?.setTvTitleText("今日心情")
                binding?.confirmText?.text = "提交"
                binding?.promptText?.visibility = View.GONE
            }
        }
        // Runs after the views are set for every status, including null.
        presenter?.onStatusChanged()
    }

    /**
     * Both callbacks are empty, so the dialog only informs the user and either button just closes
     * it.
     */
    override fun showPrompt() {
        val map = HashMap<String, String>()
        map["confirm"] = "我知道了"
        map["content"] = "您的个人资料将呈现在声鉴卡中，\n卡片一旦生成要等下月才能更改，请认真填写啦~"
        DialogUtils.showCommonDialog(this, object : CommonDialogListener {
            override fun onCancel(t: Map<String, Any>) {}
            override fun onConfirm(t: Map<String, Any>) {}
        }, map)

    }

    /**
     * A null info is ignored and changes no field or view.
     */
    override fun updateDetail(info: MinePersonInfo?) {
        info?.let {

            minePersonInfo = info
            // An empty or null picture URL falls back to the default drawable.
            if (!TextUtils.isEmpty(it.pic_url)) {
                updateHeader(it.pic_url)
            } else {
                updateHeader(R.drawable.defalut_nomsg_nor)
            }

            binding?.nicknameText?.setText(it.nick_name)
            binding?.birthdayText?.setText(it.birthday)
            // Only gender 0 selects the girl box; any other value selects the boy box. If the
            // listeners are already set, this also calls setGender.
            if (it.gender == 0)
                binding?.girlCheckBox?.setChecked(true)
            else
                binding?.boyCheckBox?.setChecked(true)

        }
    }

    private fun updateHeader(url: Any?) {
        binding?.headImage?.let {
            // A null source becomes an empty string; 0 is passed on unchanged.
            ImageLoader.load(this, url ?: "", 0, it)
        }
    }

    override fun setEventAfterInit() {

        binding?.titleBar?.setIvBackClickListener(presenter as MineVoiceCardEditPresenter?)
        binding?.recorderLayout?.setRecorderListener(presenter as MineVoiceCardEditPresenter?)
        binding?.playerButton?.setOnMediaButtonClickListener(presenter as MineVoiceCardEditPresenter?)

        // With the boy listener, this makes the two boxes act as a radio pair. Checking girl
        // unchecks boy, and boy's listener then sees girl checked and leaves things alone.
        binding?.girlCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    binding?.boyCheckBox?.isChecked = false
                    presenter?.setGender(0)
                } else {
                    // keep one of the two boxes checked
                    if (binding?.boyCheckBox?.isChecked == false) {
                        binding?.girlCheckBox?.isChecked = true
                    }
                }
            }
        })

        // Mirrors the girl listener and reports gender 1.
        binding?.boyCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    binding?.girlCheckBox?.isChecked = false
                    presenter?.setGender(1)
                } else {
                    if (binding?.girlCheckBox?.isChecked == false) {
                        binding?.boyCheckBox?.isChecked = true
                    }
                }
            }
        })

    }

    override fun viewWillAppear() {
        // Reloads data each time the screen is about to appear, not only on first creation.
        presenter?.loadData()
    }

    override fun viewWillDisappear() {
    }

    override fun detachView() {
        presenter?.detachView()
    }

    override fun startRecording() {
        binding?.recorderLayout?.start()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here, and the presenter decides whether to leave. Other
        // keys go to the default handling.
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter?.onBackClick(binding?.titleBar)
            handled = true
        } else {
            handled = super.onKeyDown(keyCode, event)
        }
        return handled
    }

    /**
     * Pairs with showRecorder: the two layouts switch visibility, and the confirm button is
     * enabled only while the preview is shown.
     */
    override fun showPreview() {
        binding?.recorderLayout?.visibility = View.GONE
        binding?.playerLayout?.visibility = View.VISIBLE

        binding?.confirmText?.setClickable(true)
        binding?.confirmText?.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_radius_violet))
    }

    override fun showRecorder() {
        binding?.recorderLayout?.visibility = View.VISIBLE
        binding?.playerLayout?.visibility = View.GONE

        binding?.confirmText?.setClickable(false)
        // Uses the same grey drawable as the initial disabled state set in setEventBeforeInit.
        binding?.confirmText?.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_solid_dddddd_semi_circle_30))
    }

    override fun openOptionDialog() {
        val optionDialog = OptionDialog(this)
        optionDialog.setItems(arrayOf("拍照", "从相册选择"))
        optionDialog.setOnItemClickListener(object : OptionDialog.OnItemClickListener {
            override fun onItemClick(position: Int, text: String) {
                // Position 0 takes a photo and position 1 picks from the gallery, both with true
                // as the flag. Other positions do nothing.
                when (position) {
                    0 -> takePhotoProxy?.takePhoto(this@MineVoiceCardEditActivity, true)
                    1 -> takePhotoProxy?.pickFromGallery(this@MineVoiceCardEditActivity, true)
                }
            }
        })
    }

    override fun setTopic(strTopic: String) {
        // Replaces the topic text with whatever string the presenter supplies.
        binding?.topicText?.setText(strTopic)
    }

}
