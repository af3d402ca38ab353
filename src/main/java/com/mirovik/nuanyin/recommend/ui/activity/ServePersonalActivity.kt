/*
 * Shows a service provider's personal page, with a header of profile details above a list of their
 * services, and follow and chat controls. setEventBeforeInit sets up the list and header, then
 * asks the presenter made in initPresenter for the first load of data. The presenter then calls
 * back into showUser, showServes, setFollowed, setChatEnabled and refreshFinish to fill the
 * screen. The header views are looked up once in createHeaderView and kept in fields, so later
 * showUser calls can fill them in. The presenter also receives both refresh gestures, so the casts
 * here require it to implement those listener interfaces.
 */
package com.mirovik.nuanyin.recommend.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.adapter.ServePersonalAdapter
import com.mirovik.nuanyin.recommend.contract.IServePersonalContract
import com.mirovik.nuanyin.recommend.presenter.ServePersonalPresenter
import com.mirovik.nuanyin.recommend.databinding.ActivityServePersonalBinding
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.ui.activity.PhotoPreviewActivity

/**
 * 服务者-个人介绍
 */

@Route(path = "/recommend/ui/activity/ServePersonalActivity")
class ServePersonalActivity : BaseAppCompatActivity(), IServePersonalContract.View {

    private var presenter: IServePersonalContract.Presenter? = null
    private var binding: ActivityServePersonalBinding? = null
    private var adapter: ServePersonalAdapter<Serve>? = null

    private var ivHeadPortrait: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvAge: TextView? = null
    private var tvFans: TextView? = null
    private var tvGrade: TextView? = null
    private var tvLove: TextView? = null
    private var tvMoney: TextView? = null
    private var tvConstellation: TextView? = null
    private var tvMatch: TextView? = null
    private var ivPhone: ImageView? = null

    /**
     * Declared val, so the adapter keeps the same list for the activity's lifetime and only its
     * contents change.
     */
    private val serves = arrayListOf<Serve>()

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initPresenter() {
        presenter = ServePersonalPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityServePersonalBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_serve_personal

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // If there is no bundle or no "is_show_function" key, the value is true and the function
        // bar is shown.
        val is_show_function = bundle?.getBoolean("is_show_function", true)
                ?: true
        if (is_show_function) {
            binding?.llFunction?.visibility = View.VISIBLE
        } else {
            binding?.llFunction?.visibility = View.GONE
        }
        adapter = ServePersonalAdapter(serves)
        // The adapter is given the same `serves` list that showServes refills in place. Turning off
        // change animations makes items updated in place redraw without the cross-fade.
        binding?.recyclerView?.adapter = adapter
        (binding?.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The header has to be created here, because creating it binds the header fields that
        // showUser writes to.
        adapter?.addHeaderView(createHeaderView())
        adapter?.setHeaderAndEmpty(true)
        adapter?.setEmptyView(R.layout.empty_view_small,
                binding?.recyclerView)

        // The first request is made before the layout's presenter variable is set on the next line
        // and before the refresh listeners are attached in setEventAfterInit.
        presenter?.getServePersonal(bundle, RequestMode.FIRST_REQUEST)
        binding?.presenter = presenter as ServePersonalPresenter
    }

    /**
     * showUser fills the fields bound here, so it has no effect on the header until this has run.
     */
    private fun createHeaderView(): View {
        // Inflating against the list's parent with attachToRoot false gives the header proper
        // layout params without adding it to the tree; the adapter places it instead.
        val parent = binding?.recyclerView?.parent as ViewGroup
        val view = layoutInflater.inflate(R.layout.layout_header_serve_personal, parent, false)
        ivHeadPortrait = view.findViewById(R.id.ivHeadPortrait)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvContent = view.findViewById(R.id.tvContent)
        tvAge = view.findViewById(R.id.tvAge)
        tvFans = view.findViewById(R.id.tvFans)
        tvGrade = view.findViewById(R.id.tvGrade)
        tvLove = view.findViewById(R.id.tvLove)
        tvMoney = view.findViewById(R.id.tvMoney)
        tvConstellation = view.findViewById(R.id.tvConstellation)
        tvMatch = view.findViewById(R.id.tvMatch)
        ivPhone = view.findViewById(R.id.ivPhone)
        // The phone tap is passed straight to the presenter, and nothing else is handled here.
        ivPhone?.setOnClickListener {
            presenter?.onPhoneClick()
        }
        return view
    }

    override fun setEventAfterInit() {
        // The same presenter instance handles both swipe refresh and pull-to-refresh.
        binding?.swipeRefreshLayout?.setOnRefreshListener(presenter as SwipeRefreshLayout.OnRefreshListener?)
        binding?.refreshLayout?.setOnPullToRefreshListener(presenter as OnPullToRefreshListener?)
    }

    override fun viewWillAppear() {}

    /**
     * Runs on every disappearance, and viewWillAppear does not rebuild the adapter.
     */
    override fun viewWillDisappear() {
        adapter?.destroy()
    }

    override fun detachView() {
        presenter?.detachView()
    }

    override fun showUser(user: User) {
        binding?.titleBar?.setTvTitleText(user.nickName)
        ivHeadPortrait?.apply {
            // Inside apply, this is ivHeadPortrait itself, so the non-null assertion cannot fail
            // at this point.
            ImageLoader.instance.load(this@ServePersonalActivity, user.headPortraitUrl, ivHeadPortrait!!)
            this.setOnClickListener {
                // Tapping the portrait opens a preview of a single-image list at position 0, with
                // one image allowed to be chosen.
                ARouter.getInstance()
                        .build("/thirdparty/ui/activity/PhotoPreviewActivity")
                        .withInt(PhotoPreviewActivity.EXTRA_CURRENT_POSITION, 0)
                        .withInt(PhotoPreviewActivity.EXTRA_MAX_CHOOSE_COUNT, 1)
                        .withStringArrayList(PhotoPreviewActivity.EXTRA_SELECTED_IMAGES, arrayListOf(user.headPortraitUrl))
                        .withStringArrayList(PhotoPreviewActivity.EXTRA_PREVIEW_IMAGES, arrayListOf(user.headPortraitUrl))
                        .navigation()
            }
        }
        // A gender of "0" uses icon_service_male2, and any other value, including null, uses
        // icon_service_man2.
        val genderIcon = if (user.gender == "0") R.drawable.icon_service_male2 else R.drawable.icon_service_man2
        // Null and "-1" both show the offline icon, and every other status shows the online one.
        val serveStatusIcon = when (user.status) {
            null -> R.drawable.msg_icon_offline
            "-1" -> R.drawable.msg_icon_offline
            else -> R.drawable.msg_icon_line
        }
        // The title reads nickname, two spaces, a gender icon, two spaces, a status icon. Only the
        // nickname gets its colour and size 15.
        val span = SpanBuilder.of(this@ServePersonalActivity, "")
                .append(user.nickName).foregroundColor(ContextCompat.getColor(this@ServePersonalActivity, R.color.c_212020)).textSize(15)
                .append("  ").append("图片").image(genderIcon)
                .append("  ").append("图片").image(serveStatusIcon)
                .build()
        tvTitle?.text = span
        // If the hobby is null or empty, the view is hidden with INVISIBLE rather than GONE, so it
        // keeps its space in the header.
        if (TextUtils.isEmpty(user.hobby)) {
            tvContent?.visibility = View.INVISIBLE
        } else {
            tvContent?.text = user.hobby
            tvContent?.visibility = View.VISIBLE
        }
        // Age, fans and level share one pattern: the value in size 16 dark grey, a line break,
        // then a label in size 12 light grey. For example, age "25" shows as "25" over "年龄".
        val ageSpan = SpanBuilder.of(this@ServePersonalActivity, "").append(user.age).foregroundColor(ContextCompat.getColor(this@ServePersonalActivity, R.color.c_666666)).textSize(16)
                .append("\n").append("年龄").foregroundColor(ContextCompat.getColor(this@ServePersonalActivity, R.color.c_A1A1A1)).textSize(12)
                .build()
        tvAge?.text = ageSpan
        val fansSpan = SpanBuilder.of(this@ServePersonalActivity, "").append(user.fansNum).foregroundColor(ContextCompat.getColor(this@ServePersonalActivity, R.color.c_666666)).textSize(16)
                .append("\n").append("粉丝数").foregroundColor(ContextCompat.getColor(this@ServePersonalActivity, R.color.c_A1A1A1)).textSize(12)
                .build()
        tvFans?.text = fansSpan
        val levelSpan = SpanBuilder.of(this@ServePersonalActivity, "").append(user.levelName).foregroundColor(ContextCompat.getColor(this@ServePersonalActivity, R.color.c_666666)).textSize(16)
                .append("\n").append("等级").foregroundColor(ContextCompat.getColor(this@ServePersonalActivity, R.color.c_A1A1A1)).textSize(12)
                .build()
        tvGrade?.text = levelSpan
        // These four values are shown as plain text, with no label added.
        tvLove?.text = user.loveValue
        tvMoney?.text = user.wealthValue
        tvConstellation?.text = user.constellation
        tvMatch?.text = user.suitConstellation
    }

    /**
     * The list is emptied and refilled in place. notifyDataSetChanged redraws every row, with no
     * item-level diff.
     */
    override fun showServes(serves: List<Serve>) {
        this.serves.clear()
        this.serves.addAll(serves)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only stops the swipe spinner; the pull-to-refresh layout is not reset here.
     */
    override fun refreshFinish() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun setFollowed(followed: Boolean) {
        if (followed) {
            binding?.tvFollowed?.text = "已关注"
            val drawable = resources.getDrawable(R.drawable.icon_service_force2)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size; without this the icon would not appear.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding?.tvFollowed?.setCompoundDrawables(drawable, null, null, null)
        } else {
            binding?.tvFollowed?.text = "加关注"
            val drawable = resources.getDrawable(R.drawable.icon_service_force)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding?.tvFollowed?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Only hides the bar. Passing true leaves the current visibility alone, so it cannot undo a
     * GONE set from the extras or by an earlier call.
     */
    override fun setChatEnabled(isShow: Boolean) {
        if (!isShow) {
            binding?.llFunction?.visibility = View.GONE
        }
    }
}
