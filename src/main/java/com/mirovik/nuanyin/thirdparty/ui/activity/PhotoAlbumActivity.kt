/*
 * Runs a four-column photo grid screen and serves as the view for a presenter that holds the
 * picking logic. setEventBeforeInit depends on the presenter made in initPresenter and the binding
 * from convertViewDataBinding: it builds a capture manager, the grid and adapter, preselects any
 * paths passed in, then asks the presenter to load photos. The presenter calls back through the
 * view methods to hand over the load task and folder models, read or change the selection and open
 * the camera or preview screens. Results from those screens are forwarded to the presenter, and
 * the capture manager's state is carried through save and restore.
 */
package com.mirovik.nuanyin.thirdparty.ui.activity

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.GridLayoutManager
import android.view.View
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.imageloader.BGARVOnScrollListener
import cn.bingoogolapple.photopicker.model.BGAImageFolderModel
import cn.bingoogolapple.photopicker.pw.BGAPhotoFolderPw
import cn.bingoogolapple.photopicker.util.BGAImageCaptureManager
import cn.bingoogolapple.photopicker.util.BGALoadPhotoTask
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.decoration.SpacingDecoration
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.adapter.PhotoAlbumAdapter
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys
import com.mirovik.nuanyin.thirdparty.contract.IPhotoAlbumContract
import com.mirovik.nuanyin.thirdparty.databinding.ActivityPhotoAlbumBinding
import com.mirovik.nuanyin.thirdparty.photo.PhotoAlbumPresenter
import java.io.File

@Route(path = "/thirdparty/ui/activity/PhotoAlbumActivity")
class PhotoAlbumActivity : BaseAppCompatActivity(), IPhotoAlbumContract.View {

    /**
     * Set by the presenter through setLoadPhotoTask and kept only so onDestroy can cancel it.
     */
    private var mLoadPhotoTask: BGALoadPhotoTask? = null
    /**
     * Only the first model is ever shown; see loadPhotos.
     */
    private var mImageFolderModels: ArrayList<BGAImageFolderModel>? = null
    private var mPhotoFolderPw: BGAPhotoFolderPw? = null
    private var mImageCaptureManager: BGAImageCaptureManager? = null
    private var mPhotoAlbumAdapter: PhotoAlbumAdapter? = null

    private var mPresenter: IPhotoAlbumContract.Presenter? = null
    private var mBinding: ActivityPhotoAlbumBinding? = null

    private val FILE_NAME = IntentKeys.IMAGE_DIR

    companion object {
        /**
         * These codes tell onActivityResult (and so the presenter) whether a result came from
         * preview or the camera.
         */
        val REQUEST_CODE_PREVIEW = 1
        val REQUEST_CODE_TAKE_PHOTO = 2
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initPresenter() {
        mPresenter = PhotoAlbumPresenter(this)
        // setEventBeforeInit reaches the presenter only through ?. calls, so if it is not set here
        // nothing loads and no error is raised.
        mPresenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        // A null or differently typed binding makes this cast throw.
        mBinding = binding as ActivityPhotoAlbumBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_photo_album
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {
    }

    override fun setEventBeforeInit() {

        mPresenter?.initialize(bundle)

        // Captured photos go to the IntentKeys.IMAGE_DIR folder under the external storage root.
        val photoPath = File(Environment.getExternalStorageDirectory(), FILE_NAME)
        mImageCaptureManager = BGAImageCaptureManager(this, photoPath)

        mBinding?.apply {
            recycler?.layoutManager = GridLayoutManager(this@PhotoAlbumActivity, 4)
            recycler?.addItemDecoration(SpacingDecoration(1))
        }

        // The !! fails if convertViewDataBinding has not stored a binding by now.
        mPhotoAlbumAdapter = PhotoAlbumAdapter(mBinding!!.recycler)

        // Images already selected by the caller
        bundle?.run {
            // A bundle without "data" yields null, which is passed to the adapter unchanged.
            mPhotoAlbumAdapter?.setSelectedImages(this.getStringArrayList("data"))
        }

        mBinding!!.recycler.adapter = mPhotoAlbumAdapter
        mPresenter?.loadPhotos()
        // The layout variable takes the concrete class, so this cast throws for any other
        // presenter type, null included.
        mBinding?.presenter = mPresenter as PhotoAlbumPresenter
    }

    override fun setEventAfterInit() {
        // The presenter also acts as the item-child click listener; a presenter that does not
        // implement it makes the cast throw.
        mPhotoAlbumAdapter?.setOnItemChildClickListener(mPresenter as BGAOnItemChildClickListener?)

        mBinding!!.recycler.addOnScrollListener(BGARVOnScrollListener(this@PhotoAlbumActivity))
    }

    override fun viewWillAppear() {
    }

    override fun viewWillDisappear() {
    }

    override fun onDestroy() {
        // The scan is cancelled before super so its results are not delivered to a destroyed
        // screen.
        cancelLoadPhotoTask()
        super.onDestroy()
    }

    private fun cancelLoadPhotoTask() {
        if (mLoadPhotoTask != null) {
            mLoadPhotoTask!!.cancelTask()
            mLoadPhotoTask = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the capture manager's pending photo path if the screen is recreated while the
        // camera app is in front.
        mImageCaptureManager?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        mImageCaptureManager?.onRestoreInstanceState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun setLoadPhotoTask(task: BGALoadPhotoTask?) {
        mLoadPhotoTask = task
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun setImageFolderModels(result: ArrayList<BGAImageFolderModel>?) {
        mImageFolderModels = result
    }

    override fun setInteractive(interactive: Boolean) {
        mBinding?.recycler?.isEnabled = interactive
    }

    override fun setOriginalChecked(checked: Boolean) {
        mBinding?.originalCheckBox?.isChecked = checked
    }

    override fun loadPhotos() {
        // With models [A, B] only A is shown; an empty list throws IndexOutOfBoundsException, and
        // a null list passes null.
        mPhotoAlbumAdapter?.setImageFolderModel(mImageFolderModels?.get(0))
    }

    override fun getSelectedCount(): Int {
        // Gives 0 until the adapter exists.
        return mPhotoAlbumAdapter?.getSelectedCount() ?: 0
    }

    override fun skipTakePhoto(takePhotoIntent: Intent?) {
        takePhotoIntent?.run {
            // A null intent means the camera is not opened.
            startActivityForResult(this, REQUEST_CODE_TAKE_PHOTO)
        }
    }

    override fun skipPreview(intent: Intent) {
        skipActivityForResult(intent, REQUEST_CODE_PREVIEW)
    }

    override fun AlbumItem(position: Int): String {
        // Gives "" when there is no adapter or no item; an item that is not a String makes the
        // cast throw.
        return mPhotoAlbumAdapter?.getItem(position) as String? ?: ""
    }

    override fun getSelectedImages(): ArrayList<String> {
        // Without an adapter this is a new empty list, so changes to it are lost.
        return mPhotoAlbumAdapter?.selectedImages ?: ArrayList()
    }

    override fun notifyItemChanged(position: Int) {
        mPhotoAlbumAdapter?.notifyItemChanged(position)
    }

    override fun getAlbumData(): List<String> {
        return mPhotoAlbumAdapter?.getData() ?: ArrayList()
    }

    override fun getImageCaptureManager(): BGAImageCaptureManager? {
        return mImageCaptureManager
    }

    override fun getCapturePhotoPath(): String? {
        return mImageCaptureManager?.currentPhotoPath
    }

    override fun deletePhotoFile() {
        mImageCaptureManager?.deletePhotoFile()
    }

    override fun refreshGallery() {
        mImageCaptureManager?.refreshGallery()
    }

    override fun getSelectedImages(data: Intent?): ArrayList<String> {
        // Reads the selection returned by the preview screen's result intent.
        return BGAPhotoPickerPreviewActivity.getSelectedImages(data)
    }

    override fun setSelectedImages(selectedImages: ArrayList<String>) {
        mPhotoAlbumAdapter?.setSelectedImages(selectedImages)
    }

    /**
     * Tells whether the preview result came from a freshly taken photo.
     */
    override fun isFromTakePhoto(data: Intent?): Boolean {
        return BGAPhotoPickerPreviewActivity.getIsFromTakePhoto(data)
    }

    override fun setSize(s: String) {
        mBinding?.sizeTextView?.text = s
    }

    override fun close() {
        finish()
    }

    override fun detachView() {
        mPresenter?.detachView()
    }
}
