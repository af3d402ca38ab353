/*
 * Shows the detail screen for one service. The comment list carries a header with an image banner,
 * title, price line, tags, rating, description and voice button, and the title bar area shows the
 * merchant. The presenter is created and attached in initPresenter and receives the launch bundle
 * in setEventBeforeInit. It sends data back through showServe, showUser, showComments, addComments
 * and setCommentCount, and it is also cast to the refresh, pull-up and media-button listeners. The
 * banner, tag and comment lists are created once and refilled in place, so the adapters bound to
 * them see each update.
 */
package com.mirovik.nuanyin.recommend.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lfbanner.lib.holder.HolderCreator
import com.lfbanner.lib.listener.OnItemClickListener
import com.lfbanner.lib.widget.LFGuideBanner
import com.sytatia.lib.SytaTia
import com.sytatia.lib.LFTagLayout
import com.sytatia.lib.Tag
import com.sytatia.lib.TagAdapter
import com.dradero.lib.LFCircleMediaButton
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.KeyboardUtils
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.NumberFormatUtils
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.adapter.ServeCommentAdapter
import com.mirovik.nuanyin.recommend.contract.IServeDetailContract
import com.mirovik.nuanyin.recommend.databinding.ActivityServeDetailBinding
import com.mirovik.nuanyin.recommend.presenter.ServeDetailPresenter
import com.mirovik.nuanyin.thirdparty.banner.StringBannerHolder
import com.mirovik.nuanyin.thirdparty.data.model.Comment
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.ui.activity.PhotoPreviewActivity
import com.willy.ratingbar.BaseRatingBar

/**
 * 服务详情
 */
@Route(path = "/recommend/ui/activity/ServeDetailActivity")
class ServeDetailActivity : BaseAppCompatActivity(), IServeDetailContract.View{

    /**
     * Set in initPresenter and detached in releaseResources. It is cast to ServeDetailPresenter
     * and to several listener interfaces, so any cast it does not satisfy throws
     * ClassCastException.
     */
    private var presenter: IServeDetailContract.Presenter ?= null

    private var binding: ActivityServeDetailBinding ?= null

    /**
     * Built in setEventBeforeInit over the comments list, with the serve header as its header
     * view.
     */
    private var commentAdapter: ServeCommentAdapter<Comment>?= null
    /**
     * Declared but not assigned here; the tag layout in getHeaderView is kept in a local instead.
     */
    private var tagLayout: LFTagLayout ?= null
    private var banner: LFGuideBanner<String> ?= null
    private var titleView: TextView ?= null
    private var subTitleView : TextView ?= null
    private var ratingBar: BaseRatingBar ?= null
    private var ratingView: TextView ?= null
    private var voiceButton: LFCircleMediaButton ?= null
    private var contentView: TextView ?= null
    private var commentHeaderView : TextView ?= null

    /**
     * Created in getHeaderView over serveTags; showServe calls notifyDataChanged after refilling
     * that list.
     */
    private var serveTagAdapter: TagAdapter<Tag> ?= null
    private var serveTags: ArrayList<Tag> ?= null

    /**
     * Holds the nickname plus an online or offline suffix, set by showUser. While it is null, the
     * scroll handler falls back to the fixed title text.
     */
    private var userInfo: String ?= null

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initPresenter() {
        presenter = ServeDetailPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        // The cast throws if the inflated layout is not the one getLayoutID names.
        this.binding = binding as ActivityServeDetailBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_serve_detail

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {

    }

    override fun setEventBeforeInit() {

        val bundle = bundle

        // The flag defaults to true, so a missing bundle or missing key shows functionLayout. Only
        // an explicit false swaps in editServeLayout.
        if (null == bundle || bundle.getBoolean("is_show_function", true)) {
            binding?.functionLayout?.visibility = View.VISIBLE
            binding?.editServeLayout?.visibility = View.GONE
        } else {
            binding?.functionLayout?.visibility = View.GONE
            binding?.editServeLayout?.visibility = View.VISIBLE
        }

        applyTitleBarPadding()

        // The adapter is built on the same comments list that showComments and addComments mutate
        // in place, which is why those methods clear and add instead of assigning a new list.
        commentAdapter = ServeCommentAdapter(comments)
        commentAdapter?.addHeaderView(getHeaderView())
        commentAdapter?.setHeaderAndEmpty(true)
        commentAdapter?.setEmptyView(R.layout.empty_view_small, binding?.recyclerView)
        binding?.recyclerView?.adapter = commentAdapter

        // Runs after the adapter and header exist, so any showServe or showComments call it
        // triggers finds views and lists to fill. The binding also gets the presenter for the
        // layout's own expressions.
        presenter?.initialize(this.bundle)
        binding?.presenter = presenter as ServeDetailPresenter
    }

    /**
     * Grows the title bar by the status bar height and raises its top padding by the same amount,
     * so the bar extends under the status bar while its contents stay below it. For example, a
     * height of 144 px with a 72 px status bar becomes 216 px with 72 px more top padding.
     */
    private fun applyTitleBarPadding() {
        val titleBarLayout = binding?.titleBarLayout
        var layoutHeight = titleBarLayout?.layoutParams
        layoutHeight?.height = (layoutHeight?.height?.plus(KeyboardUtils.getStatusBarHeight(this)))!!
        titleBarLayout?.setPadding(titleBarLayout.paddingLeft,
                titleBarLayout.paddingTop + KeyboardUtils.getStatusBarHeight(this),
                titleBarLayout.paddingRight,
                titleBarLayout.paddingBottom)
        titleBarLayout?.layoutParams = layoutHeight
    }

    /**
     * Inflates the list header against the RecyclerView's parent for layout params without
     * attaching it. It caches each subview in a field; until this runs, those fields are null and
     * the showServe updates are skipped through ?.
     */
    private fun getHeaderView(): View {
        val viewGroup = binding?.recyclerView?.parent as ViewGroup

        val view = this.layoutInflater.inflate(R.layout.layout_header_serve_detail, viewGroup, false)

        val serveTagLayout = view.findViewById<LFTagLayout>(R.id.serveTag)

        banner = view.findViewById(R.id.convenientBanner)
        titleView = view.findViewById(R.id.tvTitle)
        subTitleView = view.findViewById(R.id.tvSubTitle)
        ratingBar = view.findViewById(R.id.ratingBar)
        ratingView = view.findViewById(R.id.tvRating)
        voiceButton = view.findViewById(R.id.ivVoice)
        contentView = view.findViewById(R.id.tvContent)
        commentHeaderView = view.findViewById(R.id.tvCommentHeader)

        // The banner gets the bannerImages list itself, and showServe refills that same list
        // before calling notifyDataSetChanged.
        banner?.setPages(BannerHolderFactory, bannerImages)
                ?.setPageIndicator(intArrayOf(R.drawable.circle_solid_bcbcbc_6, R.drawable.circle_solid_de49aa_6))
                ?.setPageIndicatorAlign(LFGuideBanner.PageIndicatorAlign.CENTER_HORIZONTAL)

        banner?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(position: Int) {
                // The preview opens at the banner's currentItem rather than the callback position.
                // It passes bannerImages as both the selected and the preview list, with the max
                // count equal to its size.
                ARouter.getInstance().build("/thirdparty/ui/activity/PhotoPreviewActivity")
                        .withInt(PhotoPreviewActivity.EXTRA_CURRENT_POSITION, banner!!.currentItem)
                        .withInt(PhotoPreviewActivity.EXTRA_MAX_CHOOSE_COUNT, bannerImages.size)
                        .withStringArrayList(PhotoPreviewActivity.EXTRA_SELECTED_IMAGES, bannerImages)
                        .withStringArrayList(PhotoPreviewActivity.EXTRA_PREVIEW_IMAGES, bannerImages)
                        .navigation()
            }
        })

        voiceButton?.setOnMediaButtonClickListener(presenter as LFCircleMediaButton.OnMediaButtonClickListener?)

        serveTags = arrayListOf()
        // Each tag view is the tvItem text view found inside the view the tag layout supplies,
        // labelled with the tag's name.
        serveTagAdapter = object : TagAdapter<Tag>(serveTags!!) {
            override fun getView(sytaTia: SytaTia, view: View, tag: Tag, position: Int): View {

                val tagButton = view.findViewById<TextView>(R.id.tvItem)

                tagButton.text = tag.name

                return tagButton
            }

        }

        serveTagLayout.setAdapter(serveTagAdapter)


        return view
    }

    /**
     * Builds the title from the bracketed category name at 14 and the service name at 16. The
     * subtitle is the price, then the unit string with quantity and unit name, then the deal count
     * in grey. For example, price 50, quantity 1 and dealNum 12 yield "50", the unit name, "/1",
     * the unit's name and the count 12.
     */
    override fun showServe(serve: Serve, mutableList: MutableList<Tag>, cards: List<String>) {
        val title = SpanBuilder.from(this, "")
                .append("【${serve.categoryName}】").setFontSize(14)
                .append(serve.name).setFontSize(16)
                .create()

        val subTitle = SpanBuilder.from(this, "")
                .append(serve.unitPrice.toString()).setForegroundColor(ContextCompat.getColor(this, R.color.c_DE49AA)).setFontSize(16)
                .append(this.resources.getString(R.string.unit_name) + "/" + serve.quantity + ServeUnit.getNameByUnit(serve.unit.toInt())).setForegroundColor(ContextCompat.getColor(this, R.color.c_DE49AA)).setFontSize(12)
                .append("    接单"+serve.dealNum+"次").setForegroundColor(ContextCompat.getColor(this, R.color.c_666666)).setFontSize(11)
                .create()

        serveTags?.clear()
        serveTags?.addAll(mutableList)
        serveTagAdapter?.notifyDataChanged()

        bannerImages.clear()
        bannerImages.addAll(cards)
        banner?.notifyDataSetChanged()

        titleView?.text = title
        subTitleView?.text = subTitle

        // Divides the stored score by ten and keeps one decimal, so 45 gives 4.5 and 47 gives 4.7.
        // The same float drives both the stars and the text.
        val score = NumberFormatUtils.format(NumberFormatUtils.TYPE_KEEP_ONE_DECIMAL, serve.score / 10.0).toFloat()
        ratingBar?.rating = score
        ratingView?.text = score.toString()
        contentView?.text = serve.remark

        // Each showServe call replaces this listener, so the button plays the latest voiceUrl
        // through the speaker.
        voiceButton?.setOnClickListener {
            AudioPlayer.playFileWithSpeaker(this, serve.voiceUrl, null, null)
        }


    }

    override fun setEventAfterInit() {
        binding?.swipeRefreshLayout?.setOnRefreshListener(presenter as SwipeRefreshLayout.OnRefreshListener?)
        binding?.refreshLayout?.setOnPullToRefreshListener(presenter as OnPullToRefreshListener?)
        binding?.recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (null!= recyclerView && recyclerView.layoutManager is LinearLayoutManager) {
                    // The title bar is swapped once the estimated scroll distance exceeds
                    // actionLayout's height. If there is no action layout, the height is 0 and any
                    // positive scroll counts as past it.
                    val top = getScollYDistance(recyclerView)

                    val height = binding?.actionLayout?.height ?: 0

                    // Once scrolled past the action layout, hide it and show the user in the title bar
                    if(top > height) {
                        setScreenOrientation(View.GONE)
                        binding?.headImage?.visibility = View.VISIBLE
                        binding?.titleText?.setText(userInfo?:"服务详情")
                    } else {
                        setScreenOrientation(View.VISIBLE)
                        binding?.headImage?.visibility = View.GONE
                        binding?.titleText?.setText("服务详情")
                    }

                }

            }

        })
    }
    /**
     * Estimates the vertical scroll as the first visible position times that child's height, minus
     * its top. For example, position 3, height 200 and top -50 give 600 + 50 = 650. The header is
     * item 0, so its height is used when it is first.
     */
    fun getScollYDistance(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = layoutManager.findViewByPosition(position)

        val itemHeight = firstVisiableChildView.height
        return position * itemHeight - firstVisiableChildView.top
    }

    /**
     * Only toggles actionLayout visibility, and returns early when it already matches. This keeps
     * each scroll frame from setting the same value again.
     */
    private fun setScreenOrientation(visible: Int){
        if (binding?.actionLayout?.visibility == visible) {
            return
        }

        binding?.actionLayout?.visibility = visible

    }

    override fun viewWillAppear() {

    }

    /**
     * Stops the button and releases the shared player whenever the screen goes away, so audio
     * started in showServe does not keep playing.
     */
    override fun viewWillDisappear() {
        voiceButton?.stop()
        AudioPlayer.release()
    }

    override fun releaseResources() {
        presenter?.detachView()
    }

    /**
     * The same instance backs commentAdapter, so it is only cleared and appended to, never
     * reassigned.
     */
    private var comments = arrayListOf<Comment>()
    override fun showComments(comments: List<Comment>) {
        this.comments.clear()
        this.comments.addAll(comments)
        commentAdapter?.notifyDataSetChanged()
    }

    override fun setLoadMore(enable: Boolean) {
        binding?.refreshLayout?.setPullUpEnable(enable)
    }

    override fun loadFinish() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun stopLoadMore() {
        binding?.refreshLayout?.loadComplete()
    }

    /**
     * Appends the next page after the existing comments, unlike showComments, which replaces them.
     */
    override fun addComments(addedData: List<Comment>) {
        comments.addAll(addedData)
        commentAdapter?.notifyDataSetChanged()
    }

    override fun showUser(merchant: User) {
        if (binding?.avatarImage != null) {
            // A null portrait URL is passed as an empty string; both the large avatar and the
            // small title-bar head use the same image.
            ImageLoader.load(this, merchant.headPortraitUrl?:"", binding!!.avatarImage)
        }
        if (binding?.headImage != null) {
            ImageLoader.load(this, merchant.headPortraitUrl?:"", binding!!.headImage)
        }
        val name = SpanBuilder.from(this, "")
                .append(merchant.nickName)
                .setForegroundColor(ContextCompat.getColor(this, R.color.c_212020)).setFontSize(15)
                .create()

        binding?.nameText?.text = name
        binding?.sexAgeText?.text = merchant.age.toString()
        // Gender "0" picks the female background and any other value the male one. The age is
        // drawn as text on it.
        binding?.sexAgeText?.setBackgroundResource(if("0" == merchant.gender) R.drawable.icon_profile_female else R.drawable.icon_profile_male)

        // A null status and "-1" both give the offline suffix and icon. Any other value counts as
        // online.
        when(merchant.status) {
            null -> {
                userInfo = merchant.nickName+"(离线)"
                binding?.statusImage?.setImageResource(R.drawable.msg_icon_offline)
            }
            "-1" -> {
                userInfo = merchant.nickName+"(离线)"
                binding?.statusImage?.setImageResource(R.drawable.msg_icon_offline)
            }
            else -> {
                userInfo = merchant.nickName+"(在线)"
                binding?.statusImage?.setImageResource(R.drawable.msg_icon_line)
            }
        }
    }

    override fun setCommentCount(commentCount: String) {
        // A positive count is shown as given, and zero or a negative count shows 0. Text that is
        // not an integer makes toInt throw NumberFormatException.
        if(commentCount.toInt() > 0) {
            commentHeaderView?.text = "对Ta评价（$commentCount 次）"
        }else{
            commentHeaderView?.text = "对Ta评价（0 次）"
        }
    }

    override fun setFollowVisible(isShow: Boolean) {
        // Can only hide functionLayout; true leaves whatever setEventBeforeInit chose.
        if (!isShow) {
            binding?.functionLayout?.visibility = View.GONE
        }
    }


    private var bannerImages = arrayListOf<String>()


    /**
     * Passed to the banner's setPages; each createHolder call returns a new StringBannerHolder.
     */
    private object BannerHolderFactory : HolderCreator<Any> {

        override fun createHolder(): Any = StringBannerHolder()
    }

}
