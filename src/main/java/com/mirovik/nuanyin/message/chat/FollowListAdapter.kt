/*
 * Renders a follow list in which each row's status button and caption come from the user's
 * friendliness code: 2 reads as "follows you", 1 as "you follow" and 3 as mutual, while other
 * values hide the button and blank the caption. Tapping the button on a code 2 row follows back,
 * making it 3. The slide-out delete lowers code 1 to 0 and removes the row, and lowers code 3 to
 * 2. Each change is written into the User object, reported to the optional presenter, and then
 * redrawn through notify calls.
 */
package com.mirovik.nuanyin.message.chat

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellalin.lib.slidelayout.LFSlideLayout
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IFollowListContract
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher

class FollowListAdapter : BaseQuickAdapter<User, BaseViewHolder> {

    /**
     * Null when the two-argument constructor is used, in which case status changes stay local to
     * the list.
     */
    private var presenter: IFollowListContract.Presenter? = null

    constructor(layoutId: Int, datas: List<User>) : super(layoutId, datas)

    constructor(layoutId: Int, datas: List<User>, presenter: IFollowListContract.Presenter?) : this(layoutId, datas) {
        this.presenter = presenter
    }

    override fun convert(helper: BaseViewHolder, item: User) {
        // 行宽为屏幕宽，侧滑才露出删除
        helper.getView<View>(R.id.llItem).layoutParams.width = mContext.resources.displayMetrics.widthPixels
        helper.setText(R.id.tvName, item.nickName)

        //在线状态(如果获取不到状态则显示为不在线)
        val resId: Int
        // Only a null status or "-1" counts as offline; any other string, even an empty one, shows
        // the online icon.
        resId = if (item.status == null) {
            R.drawable.msg_icon_offline
        } else {
            if (item.status == "-1") {
                R.drawable.msg_icon_offline
            } else {
                R.drawable.msg_icon_line
            }
        }
        helper.setImageResource(R.id.ivStatus, resId)

        //头像
        ImageLoader.instance.load(mContext, item.headPortraitUrl,
                R.drawable.defalut_msg_avatar_headimage, R.drawable.defalut_msg_avatar_headimage,
                helper.getView(R.id.ivAvatar))

        val tvStatus = helper.getView<TextView>(R.id.tvStatus)
        //状态
        if (item.friendliness == 2) {
            tvStatus.text = "关注"
            tvStatus.background = ContextCompat.getDrawable(mContext, R.drawable.shape_solid_de49aa_semi_circle_26)
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_FFFFFF))
            tvStatus.visibility = View.VISIBLE
        } else if (item.friendliness == 1) {
            tvStatus.text = "已关注"
            tvStatus.background = ContextCompat.getDrawable(mContext, R.drawable.shape_solid_ffffff_stroke_a1a1a1_semi_circle_26)
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_A1A1A1))
            tvStatus.visibility = View.VISIBLE
        } else if (item.friendliness == 3) {
            tvStatus.text = "已关注"
            tvStatus.background = ContextCompat.getDrawable(mContext, R.drawable.shape_solid_ffffff_stroke_a1a1a1_semi_circle_26)
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_A1A1A1))
            tvStatus.visibility = View.VISIBLE
        } else {
            tvStatus.visibility = View.GONE
        }

        if (item.friendliness == 1) {
            helper.setText(R.id.tvContent, "你已关注！")
        } else if (item.friendliness == 2) {
            helper.setText(R.id.tvContent, "关注了你")
        } else if (item.friendliness == 3) {
            helper.setText(R.id.tvContent, "已互相关注，立即开启浪漫之旅吧！")
        } else {
            helper.setText(R.id.tvContent, "")
        }

        //回关
        helper.setOnClickListener(R.id.tvStatus, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only a code 2 row reacts, so tapping the button on a row with code 1 or 3 does
                // nothing.
                if (item.friendliness == 2) {
                    item.friendliness = 3
                    presenter?.updateFollowStatus(item)
                    // layoutPosition includes header views, so the header count is subtracted to
                    // get the data index: with one header, layout position 3 becomes index 2.
                    notifyItemChanged(helper.layoutPosition - headerLayoutCount)
                }
            }
        })

        //点击
        helper.setOnClickListener(R.id.llItem, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes the slide menu so the row is back in its resting state when the user
                // returns from the profile page.
                helper.getView<LFSlideLayout>(R.id.slideLayout).scrollToStart()
                WebViewLauncher.openPersonalCenter(mContext, item.id)
            }
        })

        //删除
        helper.setOnClickListener(R.id.tvDel, object : View.OnClickListener {
            override fun onClick(v: View?) {
                helper.getView<LFSlideLayout>(R.id.slideLayout).scrollToStart()
                // A code 2 row has nothing to remove, so deleting it only closes the slide menu.
                if (item.friendliness == 2) {

                } else if (item.friendliness == 1) {
                    item.friendliness = 0
                    presenter?.updateFollowStatus(item)
                    removeItem(helper)
                } else if (item.friendliness == 3) {
                    item.friendliness = 2
                    presenter?.updateFollowStatus(item)
                    notifyItemChanged(helper.layoutPosition - headerLayoutCount)
                }
            }
        })

    }

    /**
     * Drops the row from data and tells RecyclerView about it. For example, removing index 1 of 5
     * items sends notifyItemRemoved(1) and then notifyItemRangeChanged(1, 3), which rebinds the
     * rows that shifted up. When the last row is removed, position equals the new size and no
     * range update is sent.
     */
    private fun removeItem(helper: BaseViewHolder) {
        var position = helper.layoutPosition
        position -= headerLayoutCount
        data.removeAt(position)
        notifyItemRemoved(position)
        if (position != data.size) { // 如果移除的是最后一个，忽略
            notifyItemRangeChanged(position, data.size - position)
        }
    }


}
