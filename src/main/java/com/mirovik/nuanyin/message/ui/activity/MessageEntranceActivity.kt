/*
 * Hosts the message page as a single fragment in frameLayout and binds an EntrancePresenter to the
 * layout. The presenter is created and attached in initPresenter, initialized in
 * setEventBeforeInit after the fragment transaction, then handed to the binding so the layout's
 * handlers reach it; detachView detaches it.
 */
package com.mirovik.nuanyin.message.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IMessageEntranceContract
import com.mirovik.nuanyin.message.databinding.ActivityMessageEntranceBinding
import com.mirovik.nuanyin.message.presenter.EntrancePresenter
import com.mirovik.nuanyin.message.ui.fragment.MessageFragment
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 消息模块入口：消息页，底部按钮打开表情框
 */
@Route(path = "/message/ui/activity/MessageEntranceActivity")
class MessageEntranceActivity : BaseAppCompatActivity(), IMessageEntranceContract.View {

    private var presenter: EntrancePresenter? = null
    private var binding: ActivityMessageEntranceBinding? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = EntrancePresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(mbinder: ViewDataBinding?) {
        // The layout from getLayoutID must generate ActivityMessageEntranceBinding, otherwise this
        // cast throws.
        binding = mbinder as ActivityMessageEntranceBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_message_entrance

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // An empty tab string is passed because this host has only the one page.
        val fragment = MessageFragment.newInstance("")
        // Not in a pager, so the page is shown to the user here; its lazy load then starts.
        fragment.userVisibleHint = true
        // replace swaps out whatever frameLayout already holds instead of stacking a second
        // fragment.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
        presenter?.initialize()
        binding?.presenter = presenter
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }
}
