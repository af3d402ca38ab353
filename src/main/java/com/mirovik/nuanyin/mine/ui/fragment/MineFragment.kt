/*
 * Runs the user's profile screen: initialize creates a MinePresenter, attaches this fragment as
 * its view and puts it into the layout binding, so convertViewDataBinding must run first. Both the
 * first and later visible events ask the presenter for details, and updateMineDetail and
 * updatePersonDetail write what they receive into the header views. initPresenter subscribes to
 * RxBus map events that toggle the task and order dots, and detachView ends that subscription.
 */
package com.mirovik.nuanyin.mine.ui.fragment

import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.view.View
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineContract
import com.mirovik.nuanyin.mine.databinding.FragmentMineBinding
import com.mirovik.nuanyin.mine.presenter.MinePresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineInfo
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment
import rx.Subscription

class MineFragment : BaseAppCompatFragment(), IMineContract.View {
    /**
     * Stays null until convertViewDataBinding runs; every use goes through ?. so calls made
     * earlier do nothing.
     */
    private var binding: FragmentMineBinding? = null
    private var presenter: IMineContract.Presenter? = null

    private var rxBusSubscription: Subscription? = null

    override fun onUserInvisible() {}

    override fun onUserVisible() {
        presenter?.getMyDetail()
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentMineBinding
    }

    override fun initialize() {
        // context!! throws if the fragment is not attached when initialize runs.
        presenter = MinePresenter(context!!)
        presenter?.attachView(this)
        // The cast cannot fail here because the presenter was just created as a MinePresenter.
        binding?.presenter = presenter as MinePresenter
    }

    override fun onFirstUserVisible() {
        presenter?.getMyDetail()
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_mine
    }

    override fun initPresenter() {
        // Shows or hides the task and order dots on events from the RxBus
        rxBusSubscription = RxBus.getInstance().toObservable(Map::class.java).subscribe {
            // Events are maps read by the keys "type" and "value"; any other type is ignored.
            val type = it["type"]
            if (type == "type_task_dots") {
                // toString turns a missing value into "null", which is not "0", so the dot shows;
                // for example, 3 gives "3" and shows the dot, while 0 gives "0" and hides it.
                val value = it["value"].toString()
                if (!TextUtils.equals("0", value)) {
                    binding?.taskDot?.visibility = View.VISIBLE
                } else {
                    binding?.taskDot?.visibility = View.GONE
                }
            } else if (type == "type_order_dots") {
                val value = it["value"].toString()
                if (!TextUtils.equals("0", value)) {
                    binding?.orderDot?.visibility = View.VISIBLE
                } else {
                    binding?.orderDot?.visibility = View.GONE
                }
            }
        }
    }

    override fun setEventAfterInit() {
    }

    override fun detachView() {
        // Unsubscribing keeps later bus events from touching the views after the fragment is
        // detached.
        RxUtils.unsubscribe(rxBusSubscription)
    }

    override fun updateMineDetail(mineInfo: MineInfo) {
        binding?.headerBinding?.tvFans?.text = mineInfo.fans_count.toString()
        binding?.headerBinding?.tvFollow?.text = mineInfo.follow_count.toString()
        binding?.headerBinding?.tvIncome?.text = mineInfo.incomeBalance.toString()
        binding?.headerBinding?.tvBalance?.text = mineInfo.depositBalance.toString()
    }

    override fun updatePersonDetail(personInfo: MinePersonInfo) {
        binding?.headerBinding?.tvSexAge?.visibility = View.VISIBLE
        binding?.headerBinding?.tvSexAge?.text = personInfo.age.toString()
        binding?.headerBinding?.tvUserName?.text = personInfo.nick_name
        // Gender 0 picks the female drawables; any other value picks the male ones, here and for
        // the header background.
        binding?.headerBinding?.tvSexAge?.setBackgroundResource(if (personInfo.gender == 0) R.drawable.icon_profile_female else R.drawable.icon_profile_male)
        binding?.headerBinding?.llHeader?.setBackgroundResource(if (personInfo.gender == 0) R.drawable.bg_mine_female else R.drawable.bg_mine_male)
        // An empty or null picture URL skips loading and leaves the avatar as it is.
        if (!TextUtils.isEmpty(personInfo.pic_url)) {
            val ivAvatar = binding?.headerBinding?.ivAvatar
            ivAvatar?.let {
                ImageLoader.instance.load(context!!, personInfo.pic_url, it)
            }
        }
    }

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }
}
