/*
 * Runs a photo picker screen: getPhotos starts a BGALoadPhotoTask with this presenter as its
 * callback, and onPostExecute takes the image paths of the first non-null folder. It hands those
 * paths to the view on the main thread until the fragment is destroyed. The view's selection, and
 * the size shown for it, are read back on the original toggle and on confirm. Confirm posts the
 * selected paths as JSON on RxBus.
 */
package com.mirovik.nuanyin.message.presenter

import android.content.Context
import cn.bingoogolapple.photopicker.model.BGAImageFolderModel
import cn.bingoogolapple.photopicker.util.BGAAsyncTask
import cn.bingoogolapple.photopicker.util.BGALoadPhotoTask
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.core.utils.FileUtils
import com.mirovik.nuanyin.core.utils.JsonUtils
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.message.contract.IPhotoPickerContract
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.FragmentEvent
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

class PhotoPickerPresenter(context: Context) : BasePresenterImp<IPhotoPickerContract.View>(context), BGAAsyncTask.Callback<ArrayList<BGAImageFolderModel>>, IPhotoPickerContract.Presenter {

    private var photoTask: BGALoadPhotoTask? = null
    /**
     * Starts false and only onOriginalClick assigns it, always non-null, so the !! reads here
     * hold.
     */
    private var isOriginal: Boolean? = false

    override fun initialize() {

    }

    /**
     * Cancels any running load and drops its reference before the base detach.
     */
    override fun detachView() {
        photoTask?.cancelTask()
        photoTask = null
        super.detachView()
    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    override fun onCompleted(eventTag: String, operateTag: String) {

    }

    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun call(t: String, eventTag: String, operateTag: String) {

    }

    override fun onTaskCancelled() {
        photoTask?.cancelTask()
    }

    override fun onPhotoFlagClick(mSelectedImages: ArrayList<String>) {
        // The size comes from the view's current selection, or an empty list if there is no view,
        // while the count comes from the argument.
        iView?.showOriginal(isOriginal!!, FileUtils.calculateSize(iView?.getSelectedImages() ?: ArrayList<String>()))
        iView?.notifyPhotoPickerChanged(mSelectedImages.size)
    }

    fun onPhotoAlbumClick() {
        ARouter.getInstance().build("/thirdparty/ui/activity/PhotoAlbumActivity")
            .withString("type", "type_chatpresenter_photo").navigation()
    }

    override fun getPhotos() {
        // Each call builds a new task and replaces the reference that detachView and
        // onTaskCancelled cancel.
        photoTask = BGALoadPhotoTask(this, mContext, false)
        photoTask?.perform()
    }

    override fun onPostExecute(datas: ArrayList<BGAImageFolderModel>?) {
        // The task's first folder already holds every photo, so only its paths are listed
        val folders = ArrayList<String>()
        // With folders [null, A, B], the filter drops null and take(1) keeps only A.
        val observable = Observable.from(datas).filter(Func1 { it: BGAImageFolderModel? -> it != null }).take(1)
            .map(Func1 { folder: BGAImageFolderModel? ->
                folders.addAll(folder!!.images)
                folders
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Ties the subscription to the fragment so it ends at DESTROY.
        observable.compose(iView?.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : Action1<ArrayList<String>> {
                override fun call(t: java.util.ArrayList<String>?) {
                    showFolders(t)
                }

                private fun showFolders(t: java.util.ArrayList<String>?) {
                    // Passes the captured list, the same object that map returned as t.
                    iView?.setPhotos(folders)
                }
            })
    }

    fun onOriginalClick() {
        isOriginal = !isOriginal!!
        iView?.showOriginal(isOriginal!!, FileUtils.calculateSize(iView?.getSelectedImages() ?: ArrayList<String>()))
    }

    fun onConfirmClick() {
        val map = HashMap<String, String>()
        map.put("type", "type_chatpresenter_photo")
        // The selected paths become one JSON string under "value", next to the same type tag the
        // album route uses.
        map.put("value", JsonUtils.getInstance().toJson(iView?.getSelectedImages() ?: ArrayList<String>()))
        RxBus.getInstance().post(map)
        iView?.clear()
    }
}
