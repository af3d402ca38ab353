/*
 * Shows a swipeable pager of image paths passed in as extras, with an optional delete bar. Setup
 * reads the extras, builds a PhotoPreviewAdapter that uses the presenter as both its tap and
 * delete listener, and puts the adapter on the ViewPager. After init, a page listener keeps
 * currentPosition in step with the visible page. Confirming the delete dialog removes that page,
 * posts its path on RxBus and closes the screen once no pages remain.
 */
package com.mirovik.nuanyin.thirdparty.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.adapter.PhotoPreviewAdapter
import com.mirovik.nuanyin.thirdparty.contract.IPhotoPreviewContract
import com.mirovik.nuanyin.thirdparty.databinding.ActivityPhotoPreviewBinding
import com.mirovik.nuanyin.thirdparty.photo.PhotoPreviewPresenterImpl
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils

/**
 * 功能：图片预览类
 */
@Route(path = "/thirdparty/ui/activity/PhotoPreviewActivity")
class PhotoPreviewActivity : BaseAppCompatActivity(), IPhotoPreviewContract.View {

    /**
     * Created in initPresenter. At setup it is also cast to the adapter's two listener types, so a
     * non-null presenter that lacks either interface makes those casts throw.
     */
    private var presenter: IPhotoPreviewContract.Presenter? = null
    private var binding: ActivityPhotoPreviewBinding? = null
    private var adapter: PhotoPreviewAdapter? = null
    /**
     * Clamped to at least 1 during setup, so an extra of 0 or less becomes 1.
     */
    private var maxChooseCount = 1
    /**
     * Starts from the extra, is updated on every page change, and picks which page the delete
     * dialog removes.
     */
    private var currentPosition: Int = 0
    private var selectedImages: ArrayList<String>? = null
    private var previewImages: ArrayList<String>? = null
    private var hasDelete = false


    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initPresenter() {
        presenter = PhotoPreviewPresenterImpl(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding2: ViewDataBinding?) {

        // This is a cast to a non-null type, so a null binding or a binding of another layout
        // throws here.
        binding = binding2 as ActivityPhotoPreviewBinding

    }

    override fun getLayoutID(): Int = R.layout.activity_photo_preview

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {

    }

    override fun setEventBeforeInit() {
        // Extras are read and the pager is wired here. The page listener is added later in
        // setEventAfterInit.
        setupViews()
    }

    private fun setupViews() {
        //获取需要显示的图片集合
        if (bundle != null) {
            maxChooseCount = bundle!!.getInt(EXTRA_MAX_CHOOSE_COUNT, 1)
            if (maxChooseCount < 1) {
                maxChooseCount = 1
            }
            selectedImages = bundle!!.getStringArrayList(EXTRA_SELECTED_IMAGES)
            previewImages = bundle!!.getStringArrayList(EXTRA_PREVIEW_IMAGES)
            currentPosition = bundle!!.getInt(EXTRA_CURRENT_POSITION, 0)
            hasDelete = bundle!!.getBoolean(EXTRA_HAS_DELETE, false)
        }
        // Only the first entry is checked, and the list from the extras is changed in place. For
        // example, ["", "a.jpg"] becomes ["a.jpg"], while an empty entry at a later index is kept.
        if (previewImages != null && previewImages!!.isNotEmpty()) {
            val s = previewImages!![0]
            if (TextUtils.isEmpty(s)) {
                previewImages!!.removeAt(0)
            }
        }

        adapter = PhotoPreviewAdapter(presenter as uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener?, previewImages, presenter as PhotoPreviewAdapter.OnItemDeleteListener?)
        binding?.viewPager?.adapter = adapter
        binding?.viewPager?.currentItem = currentPosition
        binding?.deleteLayout?.visibility = if (hasDelete) View.VISIBLE else View.GONE
        // Both bars show only when deletion is enabled.
        binding?.titleBar?.visibility = if (!hasDelete) View.GONE else View.VISIBLE
        binding?.deleteButton?.setOnClickListener { showDelDialog() }
    }

    override fun setEventAfterInit() {
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                handlePageSelectedStatus()
            }
        })
    }

    private fun handlePageSelectedStatus() {
        if (adapter == null) {
            return
        }
    }

    override fun viewWillAppear() {

    }

    override fun viewWillDisappear() {

    }

    override fun detachView() {
        presenter?.detachView()
    }

    /**
     * Returns null for a missing list or an index past the end. For example, with 3 paths, pos 3
     * gives null.
     */
    override fun getPhoto(pos: Int): String? {
        if (previewImages != null && previewImages!!.size > pos) {
            return previewImages!![pos]
        }
        return null
    }

    private fun showDelDialog() {
        val dialogContent = HashMap<String, String>()
        dialogContent["confirm"] = "确认"
        dialogContent["cancel"] = "取消"
        dialogContent["content"] = "确认要删除吗？"
        DialogUtils.showCommonDialog(this, object : CommonDialogListener {
            override fun onCancel(stringStringMap: Map<String, Any>) {

            }

            override fun onConfirm(stringStringMap: Map<String, Any>) {
                // Takes the path before removal, because removeItem shifts the later pages down.
                val deletePath = adapter?.getImagePath(currentPosition)
                if (deletePath != null) {
                    adapter?.removeItem(currentPosition)
                    val map = HashMap<String, String>()
                    // Subscribers tell this event apart by the "type" key, and "value" carries the
                    // removed path.
                    map["type"] = "type_photo_preview_del_url"
                    map["value"] = deletePath
                    RxBus.getInstance().post(map)
                }
                // With a null adapter the comparison is false, so the screen stays open.
                if (adapter?.count == 0) {
                    finish()
                }
            }
        }, dialogContent)

    }

    companion object {
        /**
         * Bundle keys read in setupViews; callers must put their extras under these same names.
         */
        val EXTRA_MAX_CHOOSE_COUNT = "extra_max_choose_count"
        val EXTRA_SELECTED_IMAGES = "extra_selected_images"
        val EXTRA_PREVIEW_IMAGES = "extra_preview_images"
        val EXTRA_CURRENT_POSITION = "extra_current_position"
        val EXTRA_HAS_DELETE = "extra_has_delete"
    }
}
