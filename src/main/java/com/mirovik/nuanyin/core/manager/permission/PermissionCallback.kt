/*
 * Result callback for a permission request. Only onGranted must be implemented: the rationale
 * check defaults to going ahead, and the denial hook does nothing.
 */
package com.mirovik.nuanyin.core.manager.permission

/**
 * 权限申请结果回调
 */
interface PermissionCallback {

    /**
     * 全部权限已授予
     */
    fun onGranted()

    /**
     * 申请前，系统建议说明理由的权限；返回 true 继续申请，false 则按拒绝处理
     */
    fun shouldShowRationale(vararg permissions: String): Boolean {
        return true
    }

    /**
     * 被拒绝的权限
     */
    fun onDeniedPermissions(permissions: List<PermissionInfo>) {
    }
}
