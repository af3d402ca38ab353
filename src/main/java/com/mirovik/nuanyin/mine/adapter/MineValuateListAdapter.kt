/*
 * Binds MineValuate records into rows showing the reviewer, time, item, hourly price, score,
 * rating bar and comment text. When mode is 1, tapping an empty comment opens EvaluateDialog. The
 * entered text and rating are written back into the item and, if a presenter was given, sent
 * through addComment. The point field is shown on a tenths scale in both the score text and the
 * rating bar.
 */
package com.mirovik.nuanyin.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineServiceValuateContract
import com.mirovik.nuanyin.thirdparty.data.model.MineValuate
import com.mirovik.nuanyin.thirdparty.widget.EvaluateDialog
import com.willy.ratingbar.BaseRatingBar

class MineValuateListAdapter : BaseQuickAdapter<MineValuate, BaseViewHolder> {
    private var mPresenter: IMineServiceValuateContract.Presenter? = null
    /**
     * Default mode is 1. The two-argument constructor keeps it with no presenter, so the dialog
     * can still open but no comment is sent.
     */
    private var mMode = 1

    constructor(mode: Int,
                layoutId: Int,
                datas: List<MineValuate>,
                presenter: IMineServiceValuateContract.Presenter?) : this(layoutId, datas) {
        mMode = mode
        mPresenter = presenter
    }

    constructor(layoutId: Int, datas: List<MineValuate>) : super(layoutId, datas)

    /**
     * An empty list is ignored without a refresh.
     */
    fun addData(datas: List<MineValuate>) {
        if (!datas.isEmpty()) {
            data.addAll(datas)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MineValuate) {
        helper.setText(R.id.tvNickName, item.user_nick_name)
        helper.setText(R.id.tvTime, item.create_time)
        helper.setText(R.id.tvTag, item.item_name)
        helper.setText(R.id.tvPrice, item.unit_price.toString() + mContext.getString(R.string.unit_name) + "／小时")
        // point / 100 * 10 equals point / 10, so point 45 shows 4.5.
        helper.setText(R.id.tvPoint, (item.point.toFloat() / 100 * 10).toString() + "")
        helper.setText(R.id.tvContent, if (TextUtils.isEmpty(item.content)) "还未评论" else item.content)
        // Uses the same scale as the text, so point 45 sets the rating to 4.5.
        helper.getView<BaseRatingBar>(R.id.ratingBar).setRating(item.point.toFloat() / 10)
        ImageLoader.load(mContext, item.user_head_pic, 0, helper.getView(R.id.ivHeadImg))

        helper.getView<TextView>(R.id.tvContent).setOnClickListener(View.OnClickListener {
            // Only mode 1 with no existing comment opens the dialog. Other taps do nothing.
            if (1 == mMode && TextUtils.isEmpty(item.content)) {
                val dialog = EvaluateDialog(mContext)
                dialog.setOnEvaluateListener(object : EvaluateDialog.OnEvaluateListener {
                    override fun onEvaluate(dialog: EvaluateDialog, evaluate: String, rating: Int) {
                        item.content = evaluate
                        // Stored back on the display scale: rating 4 becomes point 40, shown as
                        // 4.0.
                        item.point = rating * 10
                        // The item is changed locally either way. Only the send through addComment
                        // depends on a presenter being set.
                        if (mPresenter != null) {
                            mPresenter?.addComment(item.order_id, item.content, item.point)
                        }
                        dialog.dismiss()
                    }

                })
                dialog.show()
            }
        })
    }


}
