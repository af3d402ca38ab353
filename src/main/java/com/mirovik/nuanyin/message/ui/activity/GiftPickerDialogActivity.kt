/*
 * Shows gifts in a dialog-styled activity. The presenter's gift list is split into fixed-size
 * pages, each page a GiftPickerFragment in a ViewPager with an indicator, and the balance the
 * presenter reports is shown in a text view. Setup relies on call order: initPresenter must run
 * before setEventBeforeInit, which uses mPresenter with a non-null assertion. An RxBus
 * subscription is opened during setup and released in onDestroy.
 */
package com.mirovik.nuanyin.message.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.MotionEvent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.ui.activity.BaseActivity
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IGiftPickerDialogContract
import com.mirovik.nuanyin.message.databinding.ActivityGiftPickerDialogBinding
import com.mirovik.nuanyin.message.presenter.GiftPickerDialogPresenter
import com.mirovik.nuanyin.message.ui.fragment.GiftPickerFragment
import com.mirovik.nuanyin.thirdparty.data.model.Gift
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

import rx.Subscription

@Route(path = "/message/ui/activity/GiftPickerDialogActivity")
class GiftPickerDialogActivity: BaseAppCompatActivity(), IGiftPickerDialogContract.View {

    private var mPresenter: IGiftPickerDialogContract.Presenter? = null
    private var mBinding: ActivityGiftPickerDialogBinding? = null
    private var mFragments: ArrayList<LazyFragment>? = null
    private var mRxBusSubscribe: Subscription? = null
    private var mUserId: String? = null
    private var mType: String? = null

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        mBinding = binding as ActivityGiftPickerDialogBinding
    }

    override fun initPresenter() {
        mPresenter = GiftPickerDialogPresenter(this)
        mPresenter?.attachView(this)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_gift_picker_dialog
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {
    }

    override fun setEventBeforeInit() {
        if (bundle != null) {
            // user_id and type must be read before the pages are built, because every page
            // fragment receives them.
            mUserId = bundle!!.getString("user_id")
            mType = bundle!!.getString("type")
        }
        // Every Map posted on the bus is handed to the presenter until onDestroy unsubscribes.
        mRxBusSubscribe = RxBus.getInstance().toObservable<Map<*, *>>(Map::class.java)
                .subscribe {
                    mPresenter?.handleSubscribeEvent(it)
                }
        mFragments = getFragments(mPresenter!!.queryGifts())
        val pagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager){
            override fun getItem(position: Int): Fragment {
                return mFragments!![position]
            }

            override fun getCount(): Int {
                return mFragments!!
                        .size
            }

        }

        mBinding?.viewPager?.adapter = pagerAdapter
        mBinding?.indicator?.setViewPager(mBinding?.viewPager)
        // The cast to the concrete presenter class is needed because the binding's presenter
        // variable is typed to that class.
        mBinding?.presenter = mPresenter as GiftPickerDialogPresenter?
    }

    override fun setEventAfterInit() {
    }

    override fun viewWillAppear() {
        // The balance is requested each time the view appears, and the result comes back through
        // setBalance.
        mPresenter?.queryBalance()
    }

    override fun viewWillDisappear() {
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Activity.onTouchEvent only runs for touches no view consumed, so a press outside the
            // picker's views closes it.
            finish()
        }
        return super.onTouchEvent(event)
    }

    override fun detachView() {
        mPresenter?.detachView()
    }

    private fun getFragments(data: ArrayList<Gift>): ArrayList<LazyFragment>? {
        val list1 = ArrayList<LazyFragment>()
        //分页加载礼物
        val pageSize = GiftPickerFragment.pageSize()
        // This is ceiling division. With a pageSize of 8, 10 gifts give 2 pages and 16 gifts give
        // 2 pages. An empty list gives 0 pages, which leaves the pager empty.
        val pageCount: Int = if (data.size % pageSize == 0) {
            data.size / pageSize
        } else {
            data.size / pageSize + 1
        }

        (0..(pageCount - 1)).forEach {
            val list2 = ArrayList<Gift>()
            val start: Int = it * pageSize
            var end: Int = (it + 1) * pageSize
            // The end index is clamped so the last page takes the remainder. For example, page 1
            // of 10 gifts with a pageSize of 8 spans indices 8 to 9.
            end = if(end > data.size) data.size else end
            (start..(end - 1)).forEach({ list2.add(data[it]) })
            // Here `it` is the outer page index, because the inner lambda's `it` only shadows it
            // inside its own braces.
            list1.add(GiftPickerFragment.newInstance(it.toString(), list2, mUserId, mType))
        }

        return list1
    }

    override fun onDestroy() {
        // The bus subscription is released before super.onDestroy so no events reach the presenter
        // after teardown.
        RxUtils.unsubscribe(mRxBusSubscribe)
        super.onDestroy()
    }

    override fun setBalance(balance: String) {
        mBinding?.balanceText?.text = balance
    }

    override fun getOverridePendingTransitionMode(): BaseActivity.TransitionMode? {
        return BaseActivity.TransitionMode.FADE
    }
}
