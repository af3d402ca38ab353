/*
 * Maps LazyFragment's loading callbacks onto a layout controller wrapped around the view from
 * getLoadingTargetView. showLoading inflates the loading layout, replacing the target when the
 * flag is true or wrapping it otherwise, and keeps the inflated view. showSuccess and showFail
 * find the RequestWidget in that kept view. hideLoading undoes the inflation with the same flag.
 * Before onViewCreated, or when there is no target, the controller is null and every one of these
 * calls does nothing.
 */
package com.mirovik.nuanyin.thirdparty.ui.base

import android.os.Bundle
import android.view.View

import com.pelrovia.lib.LayoutController as PelroVia
import com.vellalin.lib.RequestWidget
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.thirdparty.R

abstract class BaseAppCompatFragment : LazyFragment() {

    /** 等待视图*/
    protected var mWaiting: View? = null
    /**
     * 加载
     */
    protected var mLoading: RequestWidget? = null
    /**
     * This stays null until onViewCreated finds a target view.
     */
    private var mPelroVia: PelroVia? = null


    /**
     * Pass the same isMask value given to showLoading so a replaced view is restored and a wrapped
     * view is unwrapped.
     */
    override fun hideLoading(isMask: Boolean) {
        restore(isMask)
    }

    override fun showSuccess() {
        // The widget is looked up again in the latest waiting view, so without a prior showLoading
        // both stay null and nothing is shown.
        mLoading = mWaiting?.findViewById<RequestWidget>(R.id.loading)
        mLoading?.showSuccess()
    }

    override fun showNetworkError() {

    }

    override fun close() {
        getActivity().finish()
    }

    override fun showFail() {
        mLoading = mWaiting?.findViewById<RequestWidget>(R.id.loading)
        mLoading?.showFail()
    }


    override fun showLoading(isMask: Boolean, msg: String) {
        // The inflated view is kept so showSuccess and showFail can find R.id.loading inside it.
        this.mWaiting = waiting(isMask, msg)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val target = getLoadingTargetView()
        if (target != null) {
            mPelroVia = PelroVia(target)
        }

    }

    /**
     * A true flag shows the content hidden by inflateAndReplace, and false removes the wrapper
     * added by inflateAndWrap.
     */
    fun restore(isGloble: Boolean) {
        if (isGloble) {
            mPelroVia?.showOriginal()
        } else {
            mPelroVia?.unwrap()
        }
    }

    fun waiting(isGloble: Boolean, msg: String): View? {
        return if (isGloble) {
            mPelroVia?.inflateAndReplace(R.layout.loading)
        } else {
            mPelroVia?.inflateAndWrap(R.layout.loading)
        }
    }

    /**
     * Either flag wraps the target with the network_error layout and attaches the click listener.
     */
    fun showEmptyData(isGloble: Boolean, msg: String, onClickListener: View.OnClickListener) {
        if (isGloble) {
            mPelroVia?.inflateAndWrapWithListener(R.layout.network_error, onClickListener)
        } else {
            mPelroVia?.inflateAndWrapWithListener(R.layout.network_error, onClickListener)
        }
    }

    /**
     * Either flag replaces the target with the network_error layout and attaches the click
     * listener.
     */
    fun showNetworkError(isGloble: Boolean, onClickListener: View.OnClickListener) {
        if (isGloble) {
            mPelroVia?.inflateAndReplaceWithListener(R.layout.network_error, onClickListener)
        } else {
            mPelroVia?.inflateAndReplaceWithListener(R.layout.network_error, onClickListener)
        }
    }
}
