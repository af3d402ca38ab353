/*
 * Reads app and device details on demand. Package name and version come from PackageManager
 * through the context installed in AppGlobals, and device identity comes from Build and
 * Settings.Secure. Each call queries again, with nothing cached.
 */
package com.mirovik.nuanyin.core.utils

import android.os.Build
import android.provider.Settings

/**
 * 应用与设备信息，取自 AppGlobals 的 Context
 */
object AppConfig {
    /**
     * The object itself, for callers that reach it as AppConfig.instance.
     */
    @JvmField
    val instance = this

    /**
     * 应用包名
     */
    val appId: String
        get() = AppGlobals.getContext().packageName

    fun getAppVersion(): String {
        val context = AppGlobals.getContext()
        // A versionName missing from the manifest gives an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @Suppress("DEPRECATION")
    fun getAppVersionCode(): Int {
        val context = AppGlobals.getContext()
        // versionCode is deprecated, hence the suppression, and it is read as an int.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    fun getDeviceId(): String {
        // A null ANDROID_ID gives an empty string.
        return Settings.Secure.getString(AppGlobals.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getDeviceManufacturer(): String = Build.MANUFACTURER

    /**
     * 机型
     */
    fun getDeviceManuId(): String = Build.MODEL

    fun getDeviceOs(): String = "Android " + Build.VERSION.RELEASE
}
