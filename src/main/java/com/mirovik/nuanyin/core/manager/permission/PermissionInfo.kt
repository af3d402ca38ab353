/*
 * Pairs a permission string with a display name. The four listed permissions get fixed Chinese
 * labels, and any other is shown as the raw permission string.
 */
package com.mirovik.nuanyin.core.manager.permission

import android.Manifest

/**
 * 一项权限及其显示名
 */
class PermissionInfo(val permission: String) {

    val name: String
        get() = when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储"
            Manifest.permission.CALL_PHONE -> "电话"
            Manifest.permission.RECORD_AUDIO -> "麦克风"
            Manifest.permission.CAMERA -> "相机"
            else -> permission
        }
}
