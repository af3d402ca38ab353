/*
 * Collects free-text feedback and submits it through the presenter. The title bar's right text
 * acts as the submit button. Input that is blank after trimming shows an error toast and sends
 * nothing; otherwise addFeedback is called. When the presenter reports back through success, a
 * thank-you toast is shown and the screen closes.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineFeedbackContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineFeedbackBinding
import com.mirovik.nuanyin.mine.presenter.MineFeedbackPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.ralrivan.lib.LFTitleBar

/**
 * 意见反馈
 */
@Route(path = "/mine/ui/activity/MineFeedbackActivity")
class MineFeedbackActivity : BaseAppCompatActivity(), IMineFeedbackContract.View {

    private var binding: ActivityMineFeedbackBinding? = null
    /**
     * Typed as the contract interface, so only contract methods can be reached from here.
     */
    private var presenter: IMineFeedbackContract.Presenter? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = MineFeedbackPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineFeedbackBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_feedback

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {}

    override fun setEventAfterInit() {
        binding?.titleBar?.setTvRightTwoClickListener(object : LFTitleBar.TvRightTwoClickListener {
            override fun onClick(v: View) {
                // Trimming means that input of only spaces counts as empty.
                val text = binding?.etFeedback?.text.toString().trim()
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.getInstance().showError("提示", "请输入您的意见或建议").show()
                } else {
                    presenter?.addFeedback(text)
                }
            }
        })
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    /**
     * The presenter calls this once the feedback is accepted; finish returns to the previous
     * screen.
     */
    override fun success() {
        ToastUtils.getInstance().showSuccess("提示", "感谢您的反馈").show()
        finish()
    }
}
