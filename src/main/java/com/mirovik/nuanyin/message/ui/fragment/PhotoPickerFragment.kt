/*
 * Shows a horizontal strip of photo paths supplied by a presenter and lets the user select photos
 * for sending. initPresenter creates and attaches the presenter, and initialize wires the list,
 * adapter and binding to it. The presenter then pushes results back through setPhotos,
 * notifyPhotoPickerChanged and showOriginal. The data list is the same object handed to the
 * adapter, so new photos appear by refilling that list in place and notifying the adapter.
 */
package com.mirovik.nuanyin.message.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.mirovik.nuanyin.core.decoration.SpacingDecoration
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.chat.PhotoPickerAdapter
import com.mirovik.nuanyin.message.contract.IPhotoPickerContract
import com.mirovik.nuanyin.message.databinding.FragmentPhotoPickerBinding
import com.mirovik.nuanyin.message.presenter.PhotoPickerPresenter
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class PhotoPickerFragment : BaseAppCompatFragment(), IPhotoPickerContract.View {
    private var presenter: IPhotoPickerContract.Presenter? = null

    private var binding: FragmentPhotoPickerBinding? = null

    private var tab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab = arguments?.getString("tab")
    }

    override fun initPresenter() {
        presenter = PhotoPickerPresenter(mContext)
        presenter?.attachView(this)
    }

    private var adapter: PhotoPickerAdapter? = null

    private var data: ArrayList<String>? = null

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_photo_picker
    }

    override fun initialize() {
        data = ArrayList()
        // Every setup step here goes through the binding set in convertViewDataBinding, and these
        // calls are skipped while it is still null.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding?.recyclerView?.addItemDecoration(SpacingDecoration(1))
        // data must be created before this line because the adapter keeps this same list, and
        // setPhotos later changes its contents rather than replacing it.
        adapter = PhotoPickerAdapter(R.layout.item_photo_picker, data!!, presenter)
        (binding?.recyclerView?.itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false
        binding?.recyclerView?.adapter = adapter
        // This cast needs initPresenter to have run with a PhotoPickerPresenter, and a null or
        // different presenter makes it throw.
        binding?.presenter = presenter as PhotoPickerPresenter
    }

    override fun setEventAfterInit() {

    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentPhotoPickerBinding
    }

    override fun onFirstUserVisible() {
        presenter?.getPhotos()
    }

    override fun onUserInvisible() {
    }

    override fun onUserVisible() {
        // Both the first and later visibility reload photos, so images added while the fragment
        // was hidden show up.
        presenter?.getPhotos()
    }

    override fun detachView() {
        presenter?.detachView()
    }

    override fun setPhotos(result: ArrayList<String>?) {
        // A null result keeps the current list, while any other result replaces the contents in
        // place and redraws the whole list.
        if (result != null) {
            data?.clear()
            data?.addAll(result)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun notifyPhotoPickerChanged(size: Int) {
        // For size 3 the button reads 发送(3) and accepts clicks, and zero or a negative size
        // disables it and drops the count.
        if (size > 0) {
            binding?.sendButton?.isClickable = true
            binding?.sendButton?.text = "发送($size)"
        } else {
            binding?.sendButton?.isClickable = false
            binding?.sendButton?.text = "发送"
        }
    }

    override fun getSelectedImages(): ArrayList<String>? {
        return adapter?.getSelectedImages()
    }

    override fun clear() {
        binding?.sendButton?.text = "发送"
        adapter?.clearImageStatus()
    }

    override fun showOriginal(original: Boolean, calculateSize: String) {
        if (original) {
            // calculateSize is shown as given, so "2.4M" gives 原图(2.4M) next to the selected icon.
            binding?.sizeText?.text = "原图($calculateSize)"
            binding?.originalImageView?.setImageResource(R.drawable.msg_btn_normalpicture_sel)
        } else {
            binding?.sizeText?.text = "原图"
            binding?.originalImageView?.setImageResource(R.drawable.msg_btn_normalpicture_nor)
        }
    }

    companion object {
        fun newInstance(tab: String): PhotoPickerFragment {
            val photoFragment = PhotoPickerFragment()
            val bundle = Bundle()
            bundle.putString("tab", tab)
            photoFragment.arguments = bundle
            return photoFragment
        }
    }
}
