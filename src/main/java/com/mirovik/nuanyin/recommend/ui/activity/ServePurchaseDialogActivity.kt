/*
 * A purchase dialog that enters from the bottom. One tag layout lists the names of a user's serves
 * for picking; a second shows the chosen serve's tags beside its picture and price line. The
 * presenter, cast to ServePurchaseDialogPresenter for the layout, loads the serves from the bundle
 * in setEventBeforeInit. Name-tag clicks reach it through the listener set in setEventAfterInit.
 * It answers through setServeTags and loadServeDetail, and closes the dialog with showSuccess.
 */
package com.mirovik.nuanyin.recommend.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.sytatia.lib.SytaTia
import com.sytatia.lib.Tag
import com.sytatia.lib.TagAdapter
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IServePurchaseDialogContract
import com.mirovik.nuanyin.recommend.databinding.ActivityServePurchaseDialogBinding
import com.mirovik.nuanyin.recommend.presenter.ServePurchaseDialogPresenter
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 购买弹窗：选择该用户的一项服务并下单
 */
@Route(path = "/recommend/ui/activity/ServePurchaseDialogActivity")
class ServePurchaseDialogActivity : BaseAppCompatActivity(), IServePurchaseDialogContract.View {

    private var presenter: IServePurchaseDialogContract.Presenter? = null
    private var binding: ActivityServePurchaseDialogBinding? = null

    // 服务名称的标签(可选)与所选服务的标签(只读)
    private val serveNames = arrayListOf<Tag>()
    private val serveTags = arrayListOf<Tag>()
    /**
     * Each adapter wraps its list by reference, so the setters below refill the list and then
     * notify.
     */
    private val serveNameAdapter = TextTagAdapter(serveNames)
    private val serveTagAdapter = TextTagAdapter(serveTags)

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = ServePurchaseDialogPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityServePurchaseDialogBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_serve_purchase_dialog

    override fun getLoadingTargetView(): View? = null

    override fun getOverridePendingTransitionMode(): TransitionMode? = TransitionMode.BOTTOM

    override fun initialize() {}

    override fun setEventBeforeInit() {
        binding?.tagLayout?.setAdapter(serveNameAdapter)
        binding?.serveTagLayout?.setAdapter(serveTagAdapter)
        binding?.presenter = presenter as ServePurchaseDialogPresenter
        // Loads the serves named by the bundle; the answers come back through setServeTags and
        // loadServeDetail.
        presenter?.getServePersonal(bundle)
    }

    override fun setEventAfterInit() {
        binding?.tagLayout?.setOnTagClickListener(presenter)
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    override fun setServeTags(serveTags: List<Tag>?) {
        serveNames.clear()
        // A null list empties the name row.
        serveNames.addAll(serveTags ?: listOf())
        serveNameAdapter.notifyDataChanged()
    }

    override fun loadServeDetail(serve: Serve, tags: List<Tag>?) {
        // A missing cover url is passed to the loader as an empty string.
        ImageLoader.load(this, serve.converUrl ?: "", binding!!.ivItem)
        // The line holds the name, a line break, then price, the unit_name string, "/", quantity
        // and unit name. Price 100 and quantity 1 give "100", the unit_name text, "/1" and the
        // unit's name. A missing or non-numeric unit counts as unit 1, and a null unit name adds
        // nothing.
        binding?.tvItem?.text = serve.name + "\n" + serve.unitPrice + getString(R.string.unit_name) + "/" +
                serve.quantity + (ServeUnit.getNameByUnit(serve.unit?.toIntOrNull() ?: 1) ?: "")
        serveTags.clear()
        // A null tag list leaves the chosen serve's tag row empty.
        serveTags.addAll(tags ?: listOf())
        serveTagAdapter.notifyDataChanged()
    }

    /**
     * The presenter closes the dialog this way, after an order or on the close button.
     */
    override fun showSuccess() {
        finish()
    }

    /**
     * Shared by both rows; each item's tvItem shows the tag's name.
     */
    private class TextTagAdapter(tags: List<Tag>) : TagAdapter<Tag>(tags) {
        override fun getView(parent: SytaTia, convertView: View, t: Tag, position: Int): View {
            convertView.findViewById<TextView>(R.id.tvItem).text = t.name
            return convertView
        }
    }
}
