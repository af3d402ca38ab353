/*
 * Shows and edits the user's profile. It reads a MinePersonInfo from the launching intent, renders
 * the avatar, nickname, birthday, hobby, gender and six comma-separated tag strings, and asks the
 * presenter for fresh details each time the view appears. Data enters through updateDetail, which
 * fills the binding and also caches the info object and the raw tag strings. The click handlers
 * read those cached values to preselect tags in the selection screen, or pass avatar and gender
 * changes to the presenter. Map events posted on RxBus go to the presenter until detachView
 * cancels the subscription.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sytatia.lib.LFTagLayout
import com.sytatia.lib.Tag
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineTagsAdapter
import com.mirovik.nuanyin.mine.contract.IMineInfoContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineInfoBinding
import com.mirovik.nuanyin.mine.presenter.MineInfoPresenter
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.data.model.MineTag
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoProxy
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoUtils
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.widget.OptionDialog
import java.io.File
import rx.Subscription

/**
 * 个人中心界面
 */
@Route(path = "/mine/ui/activity/MineInfoActivity")
class MineInfoActivity : BaseAppCompatActivity(), IMineInfoContract.View {

    private var presenter: IMineInfoContract.Presenter? = null
    private var binding: ActivityMineInfoBinding? = null
    private var takePhotoProxy: TakePhotoProxy? = null
    private var rxBusSubscribe: Subscription? = null
    private var minePersonInfo: MinePersonInfo? = null
    /**
     * Raw comma-separated tag strings cached by setTagsData; the matching click handler passes
     * each one to openSelectTag so the selector opens with the current checks.
     */
    private var tags: String? = null
    private var hobbySport: String? = null
    private var hobbyGame: String? = null
    private var hobbyMusic: String? = null
    private var hobbyMovie: String? = null
    private var hobbyFood: String? = null

    override fun getBundleExtras(extras: Bundle?) {
        // Reads from the activity's own intent rather than the extras argument; the value stays
        // null if the launcher supplied no "key_person_info".
        minePersonInfo = intent.getParcelableExtra("key_person_info")
    }

    override fun initPresenter() {
        presenter = MineInfoPresenter(this, minePersonInfo)
        presenter?.attachView(this)
        // The presenter is handed to the layout only if convertViewDataBinding has already stored
        // the binding, because the safe call skips it otherwise.
        binding?.presenter = presenter as MineInfoPresenter
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineInfoBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_mine_info
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {

    }

    override fun setEventBeforeInit() {

        // Every Map posted on RxBus is forwarded to the presenter; detachView cancels this
        // subscription.
        rxBusSubscribe = RxBus.getInstance().toObservable(Map::class.java).subscribe { map ->
            presenter?.handleSubscribeEvent(map)
        }

        // Renders the info passed in the intent right away, before viewWillAppear asks the
        // presenter for current details.
        updateDetail(minePersonInfo)

        takePhotoProxy = TakePhotoProxy()
    }

    override fun setEventAfterInit() {
        takePhotoProxy?.setCallback(object : TakePhotoUtils.TakePhotoCallback {
            override fun onResult(sourcePath: String?, filePath: String?) {
                presenter?.compressUpload(File(filePath))
            }
        })

        binding?.headerImgLayout?.setOnClickListener { openPhotoDialog() }
        binding?.sexLayout?.setOnClickListener { openSexDialog() }

        binding?.tagMineLayout?.setOnClickListener {
            // Each layout opens the selector with the same mode constant that setTagsData uses to
            // render that tag string, together with the cached raw string.
            openSelectTag(MineSelectTagActivity.foodMode, tags)
        }
        binding?.tagSportLayout?.setOnClickListener {
            openSelectTag(MineSelectTagActivity.gameMode, hobbySport)
        }
        binding?.tagGameLayout?.setOnClickListener {
            openSelectTag(MineSelectTagActivity.mineMode, hobbyGame)
        }
        binding?.tagMusicLayout?.setOnClickListener {
            openSelectTag(MineSelectTagActivity.movieMode, hobbyMusic)
        }
        binding?.tagMovieLayout?.setOnClickListener {
            openSelectTag(MineSelectTagActivity.musicMode, hobbyMovie)
        }
        binding?.tagFoodLayout?.setOnClickListener {
            openSelectTag(MineSelectTagActivity.sportMode, hobbyFood)
        }
    }

    override fun updateDetail(info: MinePersonInfo?) {
        if (info != null) {
            // Caching the info here is what enables openSelectTag, which does nothing while
            // minePersonInfo is null.
            minePersonInfo = info
            if (!TextUtils.isEmpty(info.pic_url)) {
                updateHeader(info.pic_url)
            } else {
                // An empty or null pic_url falls back to a drawable resource id, which
                // updateHeader accepts because its parameter is Any.
                updateHeader(R.drawable.defalut_nomsg_nor)
            }
            binding?.nickNameText?.text = info.nick_name
            binding?.birthdayText?.text = info.birthday
            binding?.hobbyText?.text = info.hobby
            // Only gender 0 shows the first label; any other value, including unexpected codes,
            // shows the second.
            binding?.sexText?.text = if (info.gender == 0) "女" else "男"

            setTagsData(info.extend_info)
        }
    }

    private fun setTagAdapter(tagLayout: LFTagLayout?, mode: Int, tags: String) {
        val list = ArrayList<Tag>()
        var i = 0
        // Empty pieces are dropped, so "a,,b" yields Tag("a","0",true) and Tag("b","1",true). The
        // ids count only the kept items, and an empty string yields an empty adapter.
        tags.split(",").filter {
            !TextUtils.isEmpty(it)
        }.forEach {
            list.add(Tag(it, (i++).toString(), true))
        }

        val adapter = MineTagsAdapter(mode, list)
        tagLayout?.adapter = adapter

    }

    private fun setTagsData(tag: MineTag?) {
        if (tag != null) {
            setTagAdapter(binding?.tagMine, MineSelectTagActivity.foodMode, tag.tags)
            setTagAdapter(binding?.tagSport, MineSelectTagActivity.gameMode, tag.hobby_sport)
            setTagAdapter(binding?.tagGame, MineSelectTagActivity.mineMode, tag.hobby_game)
            setTagAdapter(binding?.tagMusic, MineSelectTagActivity.movieMode, tag.hobby_music)
            setTagAdapter(binding?.tagMovie, MineSelectTagActivity.musicMode, tag.hobby_movie)
            setTagAdapter(binding?.tagFood, MineSelectTagActivity.sportMode, tag.hobby_food)

            // The strings are cached after rendering, so a null MineTag leaves both the lists and
            // the cached values unchanged.
            tags = tag.tags
            hobbySport = tag.hobby_sport
            hobbyGame = tag.hobby_game
            hobbyMusic = tag.hobby_music
            hobbyMovie = tag.hobby_movie
            hobbyFood = tag.hobby_food
        }
    }

    override fun viewWillAppear() {
        // Runs on every appearance, so edits made in the tag selector or via the presenter show up
        // when the user returns.
        presenter?.getMyDetail()
    }

    override fun viewWillDisappear() {

    }

    override fun detachView() {
        presenter?.detachView()
        // Releases the bus subscription created in setEventBeforeInit, so events stop reaching a
        // detached presenter.
        RxUtils.unsubscribe(rxBusSubscribe)
    }

    override fun updateHeader(url: Any) {
        binding?.avatarImage?.let {
            // Nothing loads if the binding or avatar view is absent.
            ImageLoader.instance.load(this, url, 0, it)
        }
    }

    private fun openPhotoDialog() {
        OptionDialog(this).let {
            it.setItems(arrayOf("拍照", "从相册选择"))
            it.setOnItemClickListener { position, item ->
                when (position) {
                    // The second argument is true for both the camera and the gallery options; the
                    // chosen file comes back through the callback set in setEventAfterInit.
                    0 -> takePhotoProxy?.takePhoto(this, true)
                    1 -> takePhotoProxy?.pickFromGallery(this, true)
                }
            }
        }
    }

    private fun openSexDialog() {
        OptionDialog(this).let {
            it.setItems(arrayOf("男", "女"))
            it.setOnItemClickListener { position, item ->
                when (position) {
                    // The first dialog item maps to modifySex(true) and the second to false; any
                    // other position is ignored.
                    0 -> presenter?.modifySex(true)
                    1 -> presenter?.modifySex(false)
                }
            }
        }
    }

    private fun openSelectTag(mode: Int, tags: String?) {
        if (minePersonInfo != null) {
            val list = ArrayList<String>()
            if (tags != null) {
                // Splits the cached string the same way setTagAdapter does. A null string sends an
                // empty list, so the selector opens with nothing checked.
                list.addAll(tags.split(",").filter { !TextUtils.isEmpty(it) })
            }
            ARouter.getInstance().build("/mine/ui/activity/MineSelectTagActivity")
                    .withInt("key_tag_mode", mode)
                    .withStringArrayList("key_tag_checks", list)
                    .navigation()
        }
    }
}
