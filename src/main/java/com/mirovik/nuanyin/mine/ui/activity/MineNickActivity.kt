/*
 * Edits the user's nickname. The current name arrives in the key_nick_name extra and pre-fills the
 * field. The title bar's right text submits the trimmed value through modifyNickName and rejects
 * blank input with an error toast. Once the change is saved, the presenter calls success, which
 * shows a confirmation and closes the screen.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineNickContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineNickBinding
import com.mirovik.nuanyin.mine.presenter.MineNickPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.ralrivan.lib.LFTitleBar

/**
 * 修改昵称
 */
@Route(path = "/mine/ui/activity/MineNickActivity")
class MineNickActivity : BaseAppCompatActivity(), IMineNickContract.View {

    private var binding: ActivityMineNickBinding? = null
    private var presenter: IMineNickContract.Presenter? = null
    /**
     * Null when the extra is missing, in which case the field starts empty.
     */
    private var nickName: String? = null

    override fun getBundleExtras(extras: Bundle?) {
        nickName = intent.getStringExtra("key_nick_name")
    }

    override fun initPresenter() {
        presenter = MineNickPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineNickBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_nick

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // Pre-fills the current name so the user edits it rather than retyping it; a null value
        // leaves the field empty.
        binding?.etNickName?.setText(nickName)
    }

    override fun setEventAfterInit() {
        binding?.titleBar?.setTvRightTwoClickListener(object : LFTitleBar.TvRightTwoClickListener {
            override fun onClick(v: View) {
                // Whitespace-only input trims to empty and is rejected below.
                val text = binding?.etNickName?.text.toString().trim()
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.getInstance().showError("提示", "请输入昵称").show()
                } else {
                    presenter?.modifyNickName(text)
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
     * Presenter callback after a successful save; finish pops this screen off the stack.
     */
    override fun success() {
        ToastUtils.getInstance().showSuccess("提示", "修改成功").show()
        finish()
    }
}
