/*
 * Lets the user pick tags from a fixed list of names for one mode and hands the picked names to
 * the presenter. The mode and the names already chosen arrive as intent extras in getBundleExtras.
 * setEventBeforeInit then builds Tag objects from getTags, binds them through a MineTagsAdapter to
 * the tag layout and checks the names already chosen. Tapping the title bar's second right text
 * action sends the mode and the checked names to modifyTagInfo, and onTagInfoModified closes the
 * screen. The tags list and the adapter are shared state, so tags must be filled and the adapter
 * set before setChecked runs.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.sytatia.lib.LFTagAdapter
import com.sytatia.lib.Tag
import com.ralrivan.lib.LFTitleBar
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineTagsAdapter
import com.mirovik.nuanyin.mine.contract.IMineSelectTagContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineSelectTagBinding
import com.mirovik.nuanyin.mine.presenter.MineSelectTagPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * Route path under which other modules open this screen; callers supply the "key_tag_mode" and
 * "key_tag_checks" extras read in getBundleExtras.
 */
@Route(path = "/mine/ui/activity/MineSelectTagActivity")
class MineSelectTagActivity : BaseAppCompatActivity(), IMineSelectTagContract.View {
    private var mPresenter: IMineSelectTagContract.Presenter? = null
    private var mBinding: ActivityMineSelectTagBinding? = null

    private var mTagAdapter: LFTagAdapter<Tag>? = null

    /**
     * Mode compared against the uppercase companion constants in getTags; -1 means no mode was
     * passed, which makes getTags return no names.
     */
    private var tagMode = -1
    /**
     * Holds tags in the same order as getTags returns the names, so an index into this list is
     * also the adapter position that setChecked passes on.
     */
    private var tags = ArrayList<Tag>()
    /**
     * Names to show as already checked; stays null when the caller sent no such extra.
     */
    private var mCheckTags: ArrayList<String>? = null

    override fun getBundleExtras(extras: Bundle?) {
        // Reads from the activity's own intent, not from the extras argument.
        tagMode = intent.getIntExtra("key_tag_mode", -1)
        mCheckTags = intent.getStringArrayListExtra("key_tag_checks")
    }

    override fun initPresenter() {
        // The presenter receives this view twice: once in its constructor and once through
        // attachView.
        mPresenter = MineSelectTagPresenter(this)
        mPresenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        mBinding = binding as ActivityMineSelectTagBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_mine_select_tag
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {
    }

    override fun setEventBeforeInit() {
        // Each name becomes an unchecked Tag whose second field is its index as a string, so the
        // third name gets "2". Each call appends to tags and never clears it first.
        getTags(tagMode).forEachIndexed { index, name ->
            tags.add(Tag(name, index.toString(), false))
        }
        // The adapter gets the mode and the very same tags list instance.
        mTagAdapter = MineTagsAdapter(tagMode, tags)
        mBinding?.tagLayout?.adapter = mTagAdapter
        // Has to run after the adapter is set; with mTagAdapter still null, nothing would be
        // checked or refreshed.
        setChecked(mCheckTags)

        mBinding?.titleBar?.setTvRightTwoClickListener(object : LFTitleBar.TvRightTwoClickListener {
            override fun onClick(v: View) {
                // The checked tags are reduced to plain names before sending; with no adapter or
                // no checked tags, an empty array is sent.
                mPresenter?.modifyTagInfo(tagMode, transArray(mTagAdapter?.checkedTags))
            }
        })
    }

    override fun setEventAfterInit() {
    }

    override fun viewWillAppear() {
    }

    override fun viewWillDisappear() {
    }

    override fun detachView() {
    }

    /**
     * Saved: back to the profile, which reloads its details when it shows again.
     */
    override fun onTagInfoModified() {
        finish()
    }

    /**
     * Copies the names in list order; a null list yields an empty array.
     */
    private fun transArray(list: List<Tag>?): Array<String> {
        var list2 = ArrayList<String>()
        list?.forEach {
            list2.add(it.name)
        }
        return list2.toTypedArray()
    }

    companion object {
        /**
         * Mode values that arrive through the "key_tag_mode" extra and are compared in getTags.
         */
        val MINE_MODE = 0
        val SPORT_MODE = 1
        val GAME_MODE = 2
        val MUSIC_MODE = 3
        val MOVIE_MODE = 4
        val FOOD_MODE = 5

        /**
         * The names the tag rows and adapters use for the same modes (in alphabetical order).
         */
        val foodMode = MINE_MODE
        val gameMode = SPORT_MODE
        val mineMode = GAME_MODE
        val movieMode = MUSIC_MODE
        val musicMode = MOVIE_MODE
        val sportMode = FOOD_MODE
    }

    /**
     * Tests mode against each constant in turn and returns that mode's fixed array of names. The
     * arrays differ in length: 30, 23, 19, 35, 36 and 24 names for modes 0 to 5.
     */
    private fun getTags(mode: Int): Array<String> {
        if (mode == MINE_MODE) {
            return arrayOf(
                    "声控",
                    "简单",
                    "局气",
                    "人格分裂",
                    "小鲜肉",
                    "萌妹纸",
                    "女汉纸",
                    "小清新",
                    "高冷范",
                    "女王大人",
                    "中年油腻",
                    "婉约派",
                    "土豪",
                    "糕富帅",
                    "白富美",
                    "强迫症",
                    "吃货",
                    "逗比",
                    "夜猫子",
                    "宅",
                    "文艺青年",
                    "靠谱",
                    "大叔控",
                    "AJ控",
                    "你是对的",
                    "安静美男",
                    "热血",
                    "激情",
                    "少女感",
                    "仙女感")
        } else if (mode == SPORT_MODE) {
            return arrayOf(
                    "旅游",
                    "跑步",
                    "骑行",
                    "瑜伽",
                    "篮球",
                    "足球",
                    "羽毛球",
                    "乒乓球",
                    "网球",
                    "高尔夫",
                    "舞蹈",
                    "街舞",
                    "健身",
                    "暴走",
                    "游泳",
                    "台球",
                    "击剑",
                    "射击",
                    "拳击",
                    "跆拳道",
                    "登山",
                    "徒步",
                    "骑马")
        } else if (mode == GAME_MODE) {
            return arrayOf(
                    "王者荣耀",
                    "吃鸡",
                    "阴阳师",
                    "lol",
                    "魔兽世界",
                    "穿越火线",
                    "DOTA2",
                    "狼人杀",
                    "消消乐",
                    "三国杀",
                    "炉石传说",
                    "CS",
                    "魔兽争霸",
                    "守望先锋",
                    "仙剑奇侠传",
                    "轩辕剑",
                    "超级玛丽",
                    "冒险岛",
                    "传奇")
        } else if (mode == MUSIC_MODE) {
            return arrayOf(
                    "欧美",
                    "日韩",
                    "华语",
                    "港台",
                    "流星",
                    "摇滚",
                    "嘻哈",
                    "民谣",
                    "DJ",
                    "钢琴",
                    "小提琴",
                    "会就",
                    "张学友",
                    "刘德华",
                    "黎明",
                    "郭富城",
                    "周杰伦",
                    "陈奕迅",
                    "王力宏",
                    "五月天",
                    "苏打绿",
                    "刘若英",
                    "孙燕姿",
                    "张惠妹",
                    "杨宗纬",
                    "曹格",
                    "曲婉婷",
                    "张杰",
                    "张国荣",
                    "汪峰",
                    "谭咏麟",
                    "李克勤",
                    "霉霉",
                    "Beyond",
                    "Linkin Park")
        } else if (mode == MOVIE_MODE) {
            return arrayOf(
                    "爱乐之城",
                    "肖申克的救赎",
                    "这个杀手不太冷",
                    "碟中谍",
                    "魔戒",
                    "当幸福来敲门",
                    "终结者",
                    "蝙蝠侠",
                    "超人",
                    "复仇者联盟",
                    "蜘蛛侠",
                    "绿巨人",
                    "黑客帝国",
                    "哈利波特",
                    "加勒比海盗",
                    "美丽心灵",
                    "环太平洋",
                    "教父",
                    "阿甘正传",
                    "泰坦尼克号",
                    "海上钢琴师",
                    "低俗小说",
                    "触不可及",
                    "罗马假日",
                    "乱世佳人",
                    "辛德勒的名单",
                    "天使爱美丽",
                    "闻香识女人",
                    "赌神",
                    "无间道",
                    "大话西游",
                    "重庆森林",
                    "花样年华",
                    "X战警",
                    "星球大战",
                    "你的名字")
        } else if (mode == FOOD_MODE) {
            return arrayOf(
                    "咖啡",
                    "甜品",
                    "火锅",
                    "撸串",
                    "麻辣烫",
                    "麻辣香锅",
                    "寿司",
                    "三文鱼",
                    "韩国菜",
                    "日本料理",
                    "川菜",
                    "粤菜",
                    "杭帮菜",
                    "西餐",
                    "牛排",
                    "披萨",
                    "意面",
                    "肯德基",
                    "麦当劳",
                    "芝士蛋糕",
                    "巧克力",
                    "薯片",
                    "咖喱饭",
                    "海鲜")
        }
        // Any other mode, including the -1 default, falls through to here, so the layout shows no
        // tags.
        return arrayOf()
    }

    // Checks every tag whose name is in the given list, then refreshes the tag layout
    private fun setChecked(list: ArrayList<String>?) {
        // Compares every wanted name with every tag, so the work is names times tags. A name that
        // matches no tag is ignored, and a repeated name only checks the same index again.
        list?.forEach { str ->
            tags.forEachIndexed { index, tag ->
                if (TextUtils.equals(str, tag.name)) {
                    // index is the tag's position in tags, which matches its adapter position
                    // because the adapter was built from this same list.
                    mTagAdapter?.setChecked(index, true)
                }
            }
        }
        // Refreshes once after all checks are applied, so the layout redraws only once; the
        // refresh also runs when list is null.
        mTagAdapter?.notifyDataChanged()
    }
}
