/*
 * Holds back a fragment's data loading until the fragment is actually shown, for fragments paged
 * by setUserVisibleHint. initPrepare fires onFirstUserVisible only on its second call. Its two
 * callers are onActivityCreated and the first visible hint, and they may arrive in either order.
 * After that, visibility changes and resume or pause go to onUserVisible and onUserInvisible. A
 * hidden parent puts its LazyFragment children in a waiting state and shows them again when it
 * becomes visible itself.
 */
package com.mirovik.nuanyin.core.ui.fragment

import android.os.Bundle

/**
 * 懒加载Fragment
 */
abstract class LazyFragment : BaseFragment() {

    /**
     * Set by whichever of onActivityCreated or the first visible hint reaches initPrepare first,
     * so the second caller triggers onFirstUserVisible.
     */
    private var isPrepared: Boolean = false

    /**
     * True while this fragment was made visible but is held invisible because its parent is
     * hidden. The parent clears it when the parent becomes visible.
     */
    private var mWaitingShowToUser: Boolean = false

    protected fun onFirstUserInvisible() {

    }

    /*fragment生命周期 start*/
    override fun onResume() {
        super.onResume()
        // The first resume after creation is skipped, so onUserVisible does not run before
        // initPrepare has fired onFirstUserVisible.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        if (userVisibleHint) {
            onUserVisible()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initPrepare()
        // Here only the side effect matters: a hidden parent clears this fragment's hint and marks
        // it waiting.
        isHindUserVisibleHint()
    }

    @Synchronized
    private fun initPrepare() {
        // Example: onActivityCreated runs first and sets isPrepared. A later
        // setUserVisibleHint(true) then comes through here and fires onFirstUserVisible.
        if (isPrepared) {
            onFirstUserVisible()
        } else {
            isPrepared = true
        }
    }

    override fun onPause() {
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        if (userVisibleHint) {
            onUserInvisible()
        }
        super.onPause()
    }



    /*fragment生命周期 end*/

    /*核心实现 start*/
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // With the parent hidden, the hint has already been reset to false and no visible
            // callback is dispatched.
            if (!isHindUserVisibleHint()) {
                if (isFirstVisible) {
                    isFirstVisible = false
                    initPrepare()
                } else {
                    onUserVisible()
                }
                recoverChildUserVisibleHint()
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false
                onFirstUserInvisible()
            } else {
                onUserInvisible()
            }
            setChildUserVisibleHint()
        }
    }

    /**
     * 若父Fragment隐藏，子Fragment不可见
     */
    private fun isHindUserVisibleHint(): Boolean {
        if (userVisibleHint) {
            val parentFragment = parentFragment
            if (parentFragment != null && !parentFragment.userVisibleHint) {
                mWaitingShowToUser = true
                // Calls the base setter so this class's override and its invisible callbacks are
                // bypassed.
                super.setUserVisibleHint(false)
                return true
            }
        }
        return false
    }

    /**
     * 恢复子Fragment可见
     */
    private fun recoverChildUserVisibleHint() {
        if (isAdded) {
            val childFragmentManager = childFragmentManager
            val fragments = childFragmentManager.fragments
            if (fragments != null && fragments.size > 0) {
                for (fragment in fragments) {
                    if (fragment is LazyFragment) {
                        if (fragment.isWaitingShowToUser()) {
                            fragment.setWaitingShowToUser(false)
                            // Going through the child's override runs its visible callbacks and
                            // passes the change on to its own children.
                            fragment.userVisibleHint = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置子Fragment不可见
     */
    private fun setChildUserVisibleHint() {
        if (isAdded) {
            val childFragmentManager = childFragmentManager
            val fragments = childFragmentManager.fragments
            if (fragments != null && fragments.size > 0) {
                for (fragment in fragments) {
                    if (fragment is LazyFragment) {
                        if (fragment.userVisibleHint) {
                            fragment.setWaitingShowToUser(true)
                            // Going through the child's override fires the child's invisible
                            // callback and marks its visible descendants as waiting too.
                            fragment.userVisibleHint = false
                        }
                    }
                }
            }
        }
    }

    private fun isWaitingShowToUser(): Boolean {
        return mWaitingShowToUser
    }

    private fun setWaitingShowToUser(waitingShowToUser: Boolean) {
        this.mWaitingShowToUser = waitingShowToUser
    }
    //核心实现 end

    /**
     * 第一次onResume，onFirstUserVisible()判断就不用写了
     */
    private var isFirstResume = true

    /**
     * 第一次可见，也有点像onResume()，这里是第一次可见
     */
    private var isFirstVisible = true

    /**
     * 第一次不可见，这里是第一次不可见，类似于onPause
     */
    private var isFirstInvisible = true

    /**
     * 初始化的时候去加载数据
     */
    abstract fun onFirstUserVisible()

    /**
     * 可见的时候去加载数据
     */
    abstract fun onUserVisible()

    /**
     * 不可见的时候去停止加载
     */
    abstract fun onUserInvisible()
}
