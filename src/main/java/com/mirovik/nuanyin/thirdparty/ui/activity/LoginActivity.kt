/*
 * Shows a login screen whose grid lists 18 voice items, each pairing a drawable from images with
 * the same-index label from resource. setEventBeforeInit fills the shared data list, hands it to
 * MediaListAdapter in a 3-column grid and binds the presenter into the layout. A Map arriving on
 * RxBus with type "type_login_exit" opens MainActivity through ARouter and closes this screen.
 * viewWillAppear and viewWillDisappear have the adapter randomize its selection and release audio.
 */
package com.mirovik.nuanyin.thirdparty.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.SimpleItemAnimator
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.widget.NoScrollGridLayoutManager
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.adapter.MediaListAdapter
import com.mirovik.nuanyin.thirdparty.contract.LoginContract
import com.mirovik.nuanyin.thirdparty.databinding.ActivityLoginBinding
import com.mirovik.nuanyin.thirdparty.photo.LoginPresenter
import com.trello.rxlifecycle.ActivityEvent

@Route(path = "/thirdparty/ui/activity/LoginActivity")
class LoginActivity : BaseAppCompatActivity(), LoginContract.View2 {

    private var presenter: LoginContract.Presenter? = null
    private var binding: ActivityLoginBinding? = null
    private var adapter: MediaListAdapter? = null

    /**
     * The adapter is given this same list, so entries appended later by fillData reach the grid;
     * calling fillData twice would duplicate all 18 items.
     */
    private val data: ArrayList<HashMap<String, Any>> = ArrayList()
    /**
     * With 18 items and 3 columns the grid has 6 rows.
     */
    private val cols = 3
    private val images = intArrayOf(
        R.drawable.default_img_user_nor_01, R.drawable.default_img_user_nor_02,
        R.drawable.default_img_user_nor_03, R.drawable.default_img_user_nor_04,
        R.drawable.default_img_user_nor_05, R.drawable.default_img_user_nor_06,
        R.drawable.default_img_user_nor_07, R.drawable.default_img_user_nor_08,
        R.drawable.default_img_user_nor_09, R.drawable.default_img_user_nor_10,
        R.drawable.default_img_user_nor_11, R.drawable.default_img_user_nor_12,
        R.drawable.default_img_user_nor_13, R.drawable.default_img_user_nor_14,
        R.drawable.default_img_user_nor_15, R.drawable.default_img_user_nor_16,
        R.drawable.default_img_user_nor_17, R.drawable.default_img_user_nor_18
    )
    private val resource = arrayOf(
        "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
        "11", "12", "13", "14", "15", "16", "17", "18"
    )

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initPresenter() {
        presenter = LoginPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityLoginBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_login
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {
    }

    /**
     * The bus subscription is made before the grid is built.
     */
    override fun setEventBeforeInit() {
        subscribeRxBus()

        fillData()
        adapter = MediaListAdapter(R.layout.item_login, data)
        val manager = NoScrollGridLayoutManager(this, cols)
        manager.setCanScroll(false)
        binding?.recycler?.layoutManager = manager
        binding?.recycler?.adapter = adapter
        (binding?.recycler?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // This cast needs initPresenter to have run first, because a null presenter makes it
        // throw.
        binding?.presenter = presenter as LoginPresenter
    }

    // Listens for bus events until the activity is destroyed
    private fun subscribeRxBus() {
        RxBus.getInstance().toObservable(Map::class.java)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { any -> handleLoginExit(any as Map<*, *>) }
    }

    /**
     * Every Map posted on the bus arrives here, and any Map whose "type" entry is not
     * "type_login_exit" is ignored.
     */
    private fun handleLoginExit(map: Map<*, *>) {
        if (map["type"] == "type_login_exit") {
            this@LoginActivity.showSuccess()
        }
    }

    /**
     * 登录成功(type_login_exit)：打开主页面，关闭登录页
     */
    override fun showSuccess() {
        ARouter.getInstance().build("/nuanyin/ui/activity/MainActivity").navigation()
        // Finishing after navigation keeps the login screen off the back stack behind
        // MainActivity.
        finish()
    }

    private fun fillData() {
        // Index i is used in both arrays, so resource must hold at least as many entries as
        // images; each currently has 18, so item 0 pairs label "01" with the first drawable.
        for (i in 0 until images.size) {
            val map = HashMap<String, Any>()
            map["type"] = "voice"
            map["value"] = resource[i]
            map["photo"] = images[i]
            data.add(map)
        }
    }

    override fun setEventAfterInit() {
    }

    override fun viewWillAppear() {
        // Runs each time the screen appears, not only on first creation.
        adapter?.randomizeSelection()
    }

    override fun viewWillDisappear() {
        // This releases the audio whenever the screen leaves view, pairing with the
        // randomizeSelection call in viewWillAppear.
        adapter?.releaseAudio()
    }

    override fun detachView() {
        presenter?.detachView()
    }
}
