/*
 * Shows the user's album as a paged three-column photo grid and lets them add or delete photos.
 * initPresenter creates the presenter, and setEventBeforeInit then builds the adapter, requests
 * the first page and registers the listeners. Pages come back through addMore, and upload state
 * through addItem, updateProgress, updateIdAndUrl and removeItem, each passed on to the adapter. A
 * taken or picked photo is shrunk by compress before the presenter uploads it. Deletions from the
 * adapter and from RxBus events both go to delUserAlbumPhoto, and detachView drops the RxBus
 * subscription.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.core.utils.compressor.Compressor
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineAlbumListAdapter
import com.mirovik.nuanyin.mine.contract.IMineAlbumContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineAlbumBinding
import com.mirovik.nuanyin.mine.presenter.MineAlbumPresenter
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys
import com.mirovik.nuanyin.thirdparty.data.model.MineAlbum
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoProxy
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoUtils
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.widget.OptionDialog
import rx.Subscription
import java.io.File

@Route(path = "/mine/ui/activity/MineAlbumActivity")
public class MineAlbumActivity : BaseAppCompatActivity(), OnPullToRefreshListener, IMineAlbumContract.View {

    private var binding: ActivityMineAlbumBinding? = null
    private var presenter: IMineAlbumContract.Presenter? = null
    private var takePhotoProxy: TakePhotoProxy? = null
    private var adapter: MineAlbumListAdapter? = null
    private var rxBusSubscribe: Subscription? = null

    /**
     * The adapter receives this list when it is built; the activity itself never writes to it.
     */
    private var mData = ArrayList<MineAlbum>()

    private var pageSize = 14
    /**
     * One-based page number; onLoadMore always requests this value, and addMore moves it forward.
     */
    private var pageIndex = 1

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initPresenter() {
        presenter = MineAlbumPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        // Unchecked cast, so a null binding or one from a different layout throws here.
        this.binding = binding as ActivityMineAlbumBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_mine_album
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {

    }

    override fun setEventBeforeInit() {
        takePhotoProxy = TakePhotoProxy()

        adapter = MineAlbumListAdapter(R.layout.item_mine_album_list, mData)
        binding?.recycler?.layoutManager = GridLayoutManager(this, 3)
        binding?.recycler?.adapter = adapter
        binding?.recycler?.addItemDecoration(SpaceItemDecoration(5))
        binding?.swipeRefresh?.setRecycler(binding?.recycler)

        // Asks for page 1 before the listeners are wired in subscribeEvents.
        presenter?.getPhotos(pageSize, pageIndex)

        // Holds only if initPresenter ran first; a null presenter would make this cast throw.
        binding?.presenter = presenter as MineAlbumPresenter

        subscribeEvents()
    }

    override fun addMore(list: List<MineAlbum>?) {
        // Each call inflates a fresh empty view, whose upload button opens the same dialog as the
        // grid's add cell.
        adapter?.setEmptyView(View.inflate(this, R.layout.item_mine_album_empty, null))

        (adapter?.getEmptyView()?.findViewById(R.id.btUpload) as Button?)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openOptionDialog()
            }
        })
        // pageIndex advances only on a non-empty page, so after an empty or null result the next
        // load asks for the same page again. On page 1 the adapter is told to replace its list;
        // later pages append. Every page has the first page's size, so the pages follow on.
        if (list != null && !list.isEmpty() && adapter != null) {
            adapter!!.addMore(pageIndex == 1, list)
            pageIndex = pageIndex.inc()
        }
    }

    override fun setEventAfterInit() {
    }

    override fun viewWillAppear() {
    }

    override fun viewWillDisappear() {
    }

    override fun detachView() {
        RxUtils.unsubscribe(rxBusSubscribe)
    }

    override fun addItem(mineAlbum: MineAlbum) {
        adapter?.addNewItem(mineAlbum)
    }

    override fun updateProgress(progress: Double, id: String) {
        adapter?.updateProgress(progress, id)
    }

    override fun updateIdAndUrl(id: String, url: String, thumbnailUrl: String, tag: String) {
        adapter?.updateIdAndUrl(id, url, thumbnailUrl, tag)
    }

    override fun removeItem(id: String) {
        adapter?.removeItem(id)
    }

    /**
     * pageIndex already points past the last filled page, because addMore increments it after each
     * non-empty result.
     */
    override fun onLoadMore() {
        presenter?.getPhotos(pageSize, pageIndex)
    }

    /**
     * Stops both refresh widgets, because a load can be started from either of them.
     */
    override fun loadFinish() {
        binding?.swipeRefresh?.isRefreshing = false
        binding?.sdoRefresh?.loadComplete()
    }

    override fun onRefresh() {

    }

    private fun subscribeEvents() {
        // A photo deleted from the preview screen is removed here as well
        rxBusSubscribe = RxBus.getInstance().toObservable(Map::class.java).subscribe({ event ->
            val map = event as Map<*, *>
            // Any?.toString() turns a missing key into the text "null", so an event without a type
            // is ignored rather than crashing.
            if (TextUtils.equals(map["type"].toString(), "type_photo_preview_del_url")) {
                // The adapter maps the URL back to its photo id; if no id is found, no delete is
                // requested.
                val delId = adapter?.getIdByUrl(map["value"].toString())
                delId?.let {
                    presenter?.delUserAlbumPhoto(it)
                }
            }
        })

        binding?.sdoRefresh?.setOnPullToRefreshListener(this)

        adapter?.setAlbumListener(object : MineAlbumListAdapter.OnChangeAlbumListener {
            override fun onAddClick() {
                openOptionDialog()
            }

            override fun onRemove(photoId: String) {
                presenter?.delUserAlbumPhoto(photoId)
            }
        })

        takePhotoProxy?.setCallback(object : TakePhotoUtils.TakePhotoCallback {
            override fun onResult(localPath: String, localPathUrl: String) {
                // Compression runs synchronously inside the callback, before the presenter sees
                // the file; it uses localPathUrl, not localPath.
                presenter?.compressUpload(compress(File(localPathUrl)))
            }
        })
    }

    private fun openOptionDialog() {
        // Item 0 starts the camera and item 1 the gallery; any other index does nothing.
        val optionDialog = OptionDialog(this)
        optionDialog.setItems(arrayOf("拍照", "从相册选择"))
        optionDialog.setOnItemClickListener(object : OptionDialog.OnItemClickListener {
            override fun onItemClick(item: Int, txt: String) {
                when (item) {
                    0 -> takePhotoProxy?.takePhoto(this@MineAlbumActivity, false)
                    1 -> takePhotoProxy?.pickFromGallery(this@MineAlbumActivity, false)
                }
            }
        })
    }

    /**
     * Scales the image to fit within 1280 by 1280, re-encodes it as JPEG into IntentKeys.IMAGE_DIR
     * and returns the new file.
     */
    private fun compress(file: File): File {
        return Compressor(this)
                .setMaxWidth(1280)
                .setMaxHeight(1280)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(IntentKeys.IMAGE_DIR)
                .compressToFile(file)
    }

    /**
     * Spaces the three-column grid so gaps between cells and at both outer edges are all the same
     * width.
     */
    inner class SpaceItemDecoration constructor(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView, state: RecyclerView.State?) {
            outRect?.right = space
            outRect?.top = space
            outRect?.bottom = 0
            // Every cell gets a right and a top gap, so only the first column needs a left gap.
            // With space 5, positions 0, 3 and 6 get left 5 and position 1 gets 0. NO_POSITION
            // (-1) gives -1 % 3 = -1, so it gets no left gap.
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect?.left = space
            }
        }
    }
}
