/*
 * Runs the real-name check. On start it asks the presenter for the current status, and
 * loadCertStatus switches between the result panel and the form. The submit button trims both
 * fields and calls the presenter only when neither is empty. The presenter is created and attached
 * in initPresenter and detached in detachView.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineAuthenticationContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineAuthenticationBinding
import com.mirovik.nuanyin.mine.presenter.MineAuthenticationPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils

/**
 * 实名认证：已认证时显示结果，否则显示表单
 */
@Route(path = "/mine/ui/activity/MineAuthenticationActivity")
class MineAuthenticationActivity : BaseAppCompatActivity(), IMineAuthenticationContract.View {

    private var binding: ActivityMineAuthenticationBinding? = null
    private var presenter: IMineAuthenticationContract.Presenter? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = MineAuthenticationPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineAuthenticationBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_authentication

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // Querying first decides which panel is shown before the user can submit.
        presenter?.queryAuthentication()
    }

    override fun setEventAfterInit() {
        binding?.btnAuthentication?.setOnClickListener {
            // Trimming means input made only of spaces counts as empty and is rejected below.
            val name = binding?.etName?.text.toString().trim()
            val id = binding?.etId?.text.toString().trim()
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                ToastUtils.getInstance().showError("提示", "请填写姓名和身份证号").show()
            } else {
                // Only trimmed values are sent, so surrounding spaces never reach the request.
                presenter?.authentication(name, id)
            }
        }
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    override fun loadCertStatus(isSuccess: Boolean) {
        // The two panels are always set opposite to each other, so exactly one is visible.
        binding?.llSuccess?.visibility = if (isSuccess) View.VISIBLE else View.GONE
        binding?.llAuthentication?.visibility = if (isSuccess) View.GONE else View.VISIBLE
    }
}
