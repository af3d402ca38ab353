/*
 * Shows a grid of image paths, each with a badge that marks it as selected and shows its number.
 * selectedImages keeps the pick order and sequenceMap maps each path to its displayed number; the
 * click handlers keep the two in step, and convert reads both on every bind. Tapping an image
 * opens the preview screen through ARouter with either the current selection or only that image.
 * Tapping a badge toggles the selection: with a limit of 1 a new pick replaces the old one, and
 * otherwise picks are added until the limit and removals renumber the rest. After each badge tap
 * the presenter receives the selected list.
 */
package com.mirovik.nuanyin.message.chat

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IPhotoPickerContract
import com.mirovik.nuanyin.thirdparty.ui.activity.PhotoPreviewActivity

class PhotoPickerAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Order of picks, which also fixes the numbering shown on the badges.
     */
    private var selectedImages = ArrayList<String>()
    /**
     * Upper limit on the number of selected images; a value of 1 switches the badge tap to replace
     * mode instead of adding.
     */
    private var maxChooseCount = 9
    /**
     * Maps a selected path to the 1-based number shown on it, its place in the selection order:
     * the third pick gets "3".
     */
    private var sequenceMap = HashMap<String, String>()
    private var presenter: IPhotoPickerContract.Presenter? = null

    constructor(layoutId: Int, datas: List<String>) : super(layoutId, datas)

    constructor(layoutId: Int, datas: List<String>, presenter: IPhotoPickerContract.Presenter?) : this(layoutId, datas) {
        this.presenter = presenter
    }

    override fun convert(helper: BaseViewHolder, item: String?) {

        val tvItem = helper.getView<TextView>(R.id.tvItem)

        // A null path leaves the cell unbound, so no image, badge or listener is set for it.
        item?.let {
            ImageLoader.instance.load(mContext, item, helper.getView(R.id.ivItem))

            if (selectedImages.contains(item)) {
                tvItem.background = ContextCompat.getDrawable(mContext, R.drawable.circle_solid_de49aa)
                tvItem.text = sequenceMap.get(item)
            } else {
                tvItem.background = ContextCompat.getDrawable(mContext, R.drawable.circle_solid_b0000000)
                tvItem.text = ""
            }

            //查看大图
            helper.setOnClickListener(R.id.ivItem, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // With a selection, the preview opens on the selected list at this path's
                    // index. getClickPosition returns 0 for a path that is not selected, so with
                    // [a, b] selected, tapping c opens the preview on a.
                    if (selectedImages.isNotEmpty()) {
                        ARouter.getInstance().build("/thirdparty/ui/activity/PhotoPreviewActivity")
                                .withInt(PhotoPreviewActivity.EXTRA_CURRENT_POSITION, getClickPosition(item))
                                .withInt(PhotoPreviewActivity.EXTRA_MAX_CHOOSE_COUNT, 1)
                                .withStringArrayList(PhotoPreviewActivity.EXTRA_SELECTED_IMAGES, selectedImages)
                                .withStringArrayList(PhotoPreviewActivity.EXTRA_PREVIEW_IMAGES, selectedImages)
                                .navigation()
                    } else {
                        if (item != null) {
                            ARouter.getInstance().build("/thirdparty/ui/activity/PhotoPreviewActivity")
                                    .withInt(PhotoPreviewActivity.EXTRA_CURRENT_POSITION, 0)
                                    .withInt(PhotoPreviewActivity.EXTRA_MAX_CHOOSE_COUNT, 1)
                                    .withStringArrayList(PhotoPreviewActivity.EXTRA_SELECTED_IMAGES, arrayListOf(item))
                                    .withStringArrayList(PhotoPreviewActivity.EXTRA_PREVIEW_IMAGES, arrayListOf(item))
                                    .navigation()
                        }
                    }
                }
            })

            //选择图片
            helper.setOnClickListener(R.id.tvItem, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Index into data, with header views subtracted.
                    var position = helper.layoutPosition - headerLayoutCount
                    if (maxChooseCount == 1) {
                        if (selectedImages.size > 0) {
                            // In single-choice mode the current pick is always removed first; the
                            // path comparison then decides whether this tap was a deselect or a
                            // replace.
                            val firstImg = selectedImages.removeAt(0)
                            // Drops the tapped path's number. On a replace, the old pick's entry
                            // stays in the map, but convert ignores it because that path is no
                            // longer in selectedImages.
                            sequenceMap.remove(item)
                            if (TextUtils.equals(firstImg, item)) {
                                //取消
                                notifyItemChanged(position)
                            } else {
                                //替换
                                val lastIndex = data.indexOf(firstImg)
                                // Rebinds the previous pick's cell so its badge returns to the
                                // unselected look.
                                notifyItemChanged(lastIndex)
                                selectedImages.add(item.toString())
                                // The selection now holds one path, so its badge reads "1".
                                sequenceMap.put(item.toString(), selectedImages.size.toString())
                                notifyItemChanged(position)
                            }
                        } else {
                            selectedImages.add(item.toString())
                            sequenceMap.put(item.toString(), selectedImages.size.toString())
                            notifyItemChanged(position)
                        }
                    } else {
                        // Goes ahead when the tapped path is already selected (a deselect) or
                        // there is still room. A new path tapped at the limit is ignored, though
                        // the presenter is still notified below.
                        if (selectedImages.contains(item) || selectedImages.size != maxChooseCount) {
                            if (selectedImages.contains(item)) {
                                selectedImages.remove(item)
                                sequenceMap.remove(item)
                                // Renumbers the remaining picks in order: removing b from [a, b,
                                // c] leaves a as "1" and c as "2". Every cell is redrawn because
                                // any badge may have changed.
                                selectedImages.forEachIndexed { i, p -> sequenceMap.put(p, (i + 1).toString()) }
                                notifyDataSetChanged()
                            } else {
                                selectedImages.add(item.toString())
                                sequenceMap.put(item.toString(), selectedImages.size.toString())
                            }
                            notifyItemChanged(position)
                        }
                    }

                    // Runs after every badge tap, including taps that changed nothing.
                    presenter?.onPhotoFlagClick(selectedImages)
                }

            })
        }
    }

    /**
     * Linear search over the selection; returns 0 when the path is null or not selected.
     */
    private fun getClickPosition(path: String?): Int {
        path?.let {
            selectedImages.withIndex().forEach {
                if (it.value == path) {
                    return it.index
                }
            }
        }
        return 0
    }

    /**
     * Returns the live list itself, so later taps show through until clearImageStatus replaces it.
     */
    fun getSelectedImages(): ArrayList<String> {
        return selectedImages
    }

    fun clearImageStatus() {
        // New instances are assigned rather than cleared, so lists handed out earlier, whether
        // returned here or passed to the presenter, keep their old contents.
        selectedImages = ArrayList()
        sequenceMap = HashMap()
        notifyDataSetChanged()
    }

}
