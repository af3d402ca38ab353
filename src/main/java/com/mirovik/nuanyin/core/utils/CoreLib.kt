package com.mirovik.nuanyin.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object CoreLib {

    private lateinit var mContext: Context

    private var isDebug: Boolean? = null

    fun install(context: Context) {
        this.mContext = context.applicationContext
    }

    /**
     * Throws until install has been called.
     */
    fun getContext(): Context = mContext

    /**
     * Reports false until syncIsDebug has run.
     */
    fun isDebug(): Boolean {
        return isDebug ?: false
    }

    fun syncIsDebug(context: Context) {
        // Computed only on the first call, from FLAG_DEBUGGABLE; later calls keep that result even
        // with another context.
        isDebug = if (isDebug == null) context.applicationInfo != null && 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE else isDebug
    }

}
