/*
 * Shows the serve customizing screen as an activity that enters from the bottom. Its list holds a
 * single fixed-type Serve drawn by ServeCustomizedAdapter, and its close control is bound to the
 * presenter. The presenter is created and attached in initPresenter. setEventBeforeInit then fills
 * the list, initializes the presenter and hands it to the binding, and detachView detaches it
 * again.
 */
package com.mirovik.nuanyin.recommend.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.adapter.ServeCustomizedAdapter
import com.mirovik.nuanyin.recommend.contract.IServeCustomizedDialogContract
import com.mirovik.nuanyin.recommend.databinding.ActivityServeCustomizedDialogBinding
import com.mirovik.nuanyin.recommend.presenter.ServeCustomizedDialogPresenter
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 服务定制弹窗：快捷标签一行，右上角关闭
 */
@Route(path = "/recommend/ui/activity/ServeCustomizedDialogActivity")
class ServeCustomizedDialogActivity : BaseAppCompatActivity(), IServeCustomizedDialogContract.View {

    private var presenter: IServeCustomizedDialogContract.Presenter? = null
    private var binding: ActivityServeCustomizedDialogBinding? = null

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = ServeCustomizedDialogPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityServeCustomizedDialogBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_serve_customized_dialog

    override fun getLoadingTargetView(): View? = null

    override fun getOverridePendingTransitionMode(): TransitionMode? = TransitionMode.BOTTOM

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // The list's whole data is this one Serve, with only its type set, to Serve.FIXED.
        val fixed = Serve()
        fixed.type = Serve.FIXED
        binding?.recyclerView?.adapter = ServeCustomizedAdapter(arrayListOf(fixed))
        presenter?.initialize()
        // Cast because the layout variable holds the concrete presenter, whose onCloseClick is not
        // on the contract interface.
        binding?.presenter = presenter as ServeCustomizedDialogPresenter
    }

    override fun setEventAfterInit() {}

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }
}
