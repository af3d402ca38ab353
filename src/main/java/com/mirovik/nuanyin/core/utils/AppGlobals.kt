package com.mirovik.nuanyin.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object AppGlobals {

    /**
     * The object itself, for callers that reach it as AppGlobals.instance.
     */
    @JvmField
    val instance = this

    private lateinit var mContext: Context

    private var debug: Boolean? = null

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
    val isDebug: Boolean
        get() = debug ?: false

    fun syncIsDebug(context: Context) {
        // Computed only on the first call, from FLAG_DEBUGGABLE; later calls keep that result even
        // with another context.
        debug = if (debug == null) context.applicationInfo != null && 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE else debug
    }

    /**
     * The installed application context, for callers that reach it through this holder.
     */
    object AppContextHolder {
        @JvmStatic
        fun getContext(): Context = mContext
    }

}
