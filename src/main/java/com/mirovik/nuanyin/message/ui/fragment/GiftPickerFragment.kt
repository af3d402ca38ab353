/*
 * Shows one page of gifts as a four-column grid; tapping a gift asks GiftPresenter to confirm
 * giving it. newInstance puts tab, user id and type in the arguments bundle but sets the gift list
 * directly on the instance. initialize reads the bundle to set up the presenter, then builds the
 * adapter over that list.
 */
package com.mirovik.nuanyin.message.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IGiftContract
import com.mirovik.nuanyin.message.databinding.FragmentGiftBinding
import com.mirovik.nuanyin.message.presenter.GiftPresenter
import com.mirovik.nuanyin.thirdparty.adapter.SampleAdapter
import com.mirovik.nuanyin.thirdparty.data.model.Gift
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

/**
 * 礼物框的一页礼物，点击即送出
 */
class GiftPickerFragment : BaseAppCompatFragment(), IGiftContract.View {

    companion object {
        /**
         * With pageSize 8, a full page fills two rows of four.
         */
        private const val COLS = 4

        //每页礼物数
        fun pageSize(): Int {
            return 8
        }

        fun newInstance(tab: String, gifts: ArrayList<Gift>, userId: String?, type: String?): GiftPickerFragment {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            bundle.putString("user_id", userId)
            bundle.putString("type", type)
            val fragment = GiftPickerFragment()
            fragment.arguments = bundle
            // The list is held by reference on the instance, not in the arguments bundle.
            fragment.gifts = gifts
            return fragment
        }
    }

    private var presenter: IGiftContract.Presenter? = null
    private var binding: FragmentGiftBinding? = null
    /**
     * This same list object goes into the adapter, so the grid shows exactly what newInstance set.
     */
    private var gifts: ArrayList<Gift> = ArrayList()

    override fun getLayoutID(): Int {
        return R.layout.fragment_gift
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentGiftBinding
    }

    override fun initPresenter() {
        presenter = GiftPresenter(mContext)
        presenter?.attachView(this)
    }

    override fun initialize() {
        // Either value is null when newInstance was given null for it.
        presenter?.initialize(arguments?.getString("user_id"), arguments?.getString("type"))
        binding?.recyclerView?.layoutManager = GridLayoutManager(mContext, COLS)
        binding?.recyclerView?.adapter = object : SampleAdapter<Gift>(R.layout.item_gift_picker, gifts) {
            override fun convert(helper: BaseViewHolder, item: Gift) {
                ImageLoader.instance.load(mContext, item.url ?: "", helper.getView(R.id.ivItem))
                helper.setText(R.id.tvName, item.name)
                // Example: price 10 shows "10" followed by the unit_name string.
                helper.setText(R.id.tvPrice, item.price.toString() + getString(R.string.unit_name))
                // The tap only asks the presenter to confirm giving this item; nothing is sent
                // from here.
                helper.setOnClickListener(R.id.llItem, View.OnClickListener { presenter?.giftGivingConfirm(item) })
            }
        }
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun setEventAfterInit() {
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun detachView() {
        presenter?.detachView()
    }
}
