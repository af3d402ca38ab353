/*
 * Edits the user's hobby text. The current value arrives in the key_hobby extra and pre-fills the
 * field. The title bar's right text submits the trimmed value through modifyHobby and rejects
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
import com.mirovik.nuanyin.mine.contract.IMineHobbyContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineHobbyBinding
import com.mirovik.nuanyin.mine.presenter.MineHobbyPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.ralrivan.lib.LFTitleBar

/**
 * 修改爱好
 */
@Route(path = "/mine/ui/activity/MineHobbyActivity")
class MineHobbyActivity : BaseAppCompatActivity(), IMineHobbyContract.View {

    private var binding: ActivityMineHobbyBinding? = null
    private var presenter: IMineHobbyContract.Presenter? = null
    /**
     * Null when the extra is missing, in which case the field starts empty.
     */
    private var hobby: String? = null

    override fun getBundleExtras(extras: Bundle?) {
        hobby = intent.getStringExtra("key_hobby")
    }

    override fun initPresenter() {
        presenter = MineHobbyPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineHobbyBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_hobby

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // Pre-fills the current hobby so the user edits it rather than retyping it; a null value
        // leaves the field empty.
        binding?.etHobby?.setText(hobby)
    }

    override fun setEventAfterInit() {
        binding?.titleBar?.setTvRightTwoClickListener(object : LFTitleBar.TvRightTwoClickListener {
            override fun onClick(v: View) {
                // Whitespace-only input trims to empty and is rejected below.
                val text = binding?.etHobby?.text.toString().trim()
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.getInstance().showError("提示", "请输入爱好").show()
                } else {
                    presenter?.modifyHobby(text)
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
