/*
 * One activity class serves three steps, chosen by the key_modify_phone_mode extra.
 * setEventBeforeInit shows only the panel for that mode and fills in the numbers. next sends the
 * step's request through the presenter, which is built with the same mode. Each step subscribes to
 * RxBus and finishes on the type_minechangephone_success event, so all open steps close together.
 * The code countdown and the subscription are released in detachView.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineChangePhoneContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineChangePhoneBinding
import com.mirovik.nuanyin.mine.presenter.MineChangePhonePresenter
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.ralrivan.lib.LFTitleBar
import rx.Subscription

/**
 * 更换手机号，三步各开一页：0 验证原手机号，1 输入新手机号，2 验证新手机号并修改
 */
@Route(path = "/mine/ui/activity/MineChangePhoneActivity")
class MineChangePhoneActivity : BaseAppCompatActivity(), IMineChangePhoneContract.View {

    private var binding: ActivityMineChangePhoneBinding? = null
    private var presenter: MineChangePhonePresenter? = null
    /**
     * Read from the intent. A value outside 0–2 shows no panel, but next treats it like 2.
     */
    private var mode = 0
    /**
     * The new number passed in from the previous step and shown on the last one; null when it is
     * absent.
     */
    private var newPhone: String? = null
    private var timer: CountDownTimer? = null
    private var rxBusSubscription: Subscription? = null

    override fun getBundleExtras(extras: Bundle?) {
        mode = intent.getIntExtra("key_modify_phone_mode", 0)
        newPhone = intent.getStringExtra("key_modify_phone_num")
    }

    override fun initPresenter() {
        presenter = MineChangePhonePresenter(this, mode)
        presenter?.attachView(this)
        binding?.presenter = presenter
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineChangePhoneBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_change_phone

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // For modes 0–2 exactly one panel is visible.
        binding?.llVerifyMode?.visibility = if (mode == 0) View.VISIBLE else View.GONE
        binding?.llNewMobileMode?.visibility = if (mode == 1) View.VISIBLE else View.GONE
        binding?.llModifyMode?.visibility = if (mode == 2) View.VISIBLE else View.GONE
        // The old number comes from stored prefs and is empty when none was saved.
        binding?.tvOldMobile?.text = DataManager.getInstance().prefs.getStringWithDefault("user_phone", "")
        binding?.tvNewMobile?.text = newPhone
        binding?.btnNewSend?.text = "完成"
        if (mode == 2) binding?.titleBar?.setTvRightTwoText("完成")
        // 三步都完成后一起关闭
        rxBusSubscription = RxBus.getInstance().toObservable(Map::class.java).subscribe {
            // Maps of any other type are ignored; the type value is compared as text.
            if (TextUtils.equals(it["type"]?.toString(), "type_minechangephone_success")) finish()
        }
    }

    override fun setEventAfterInit() {
        binding?.btnOldSend?.setOnClickListener {
            presenter?.msgCodeModifyPhone()
            // The countdown starts right after the code request, not on its answer, so the button
            // locks even if the request fails.
            updateCodeTime()
        }
        binding?.btnNewSend?.setOnClickListener { next() }
        binding?.titleBar?.setTvRightTwoClickListener(object : LFTitleBar.TvRightTwoClickListener {
            override fun onClick(v: View) {
                next()
            }
        })
    }

    private fun next() {
        when (mode) {
            // Step 0 sends the displayed old number with the trimmed code.
            0 -> presenter?.verifyOldMsgCode(binding?.tvOldMobile?.text.toString(), binding?.etOldCode?.text.toString().trim())
            // Step 1 sends only the new number.
            1 -> presenter?.msgCodeBindPhone(binding?.etNewMobile?.text.toString().trim())
            else -> presenter?.modifyMobilePhone(binding?.etNewCode?.text.toString().trim())
        }
    }

    /**
     * 获取验证码后 60 秒内不能再次获取
     */
    override fun updateCodeTime() {
        binding?.btnOldSend?.isEnabled = false
        // Any running timer is cancelled first, so two countdowns never write to the button.
        timer?.cancel()
        // Runs for 60 s with 1 s ticks. millisUntilFinished / 1000 truncates, so 59400 ms shows
        // "59s".
        timer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.btnOldSend?.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // After the minute the button is enabled again and gets back its original label.
                binding?.btnOldSend?.isEnabled = true
                binding?.btnOldSend?.text = "获取验证码"
            }
        }.start()
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        // Cancelling the timer stops onTick from touching the binding once the screen is gone.
        timer?.cancel()
        RxUtils.unsubscribe(rxBusSubscription)
        presenter?.detachView()
    }
}
