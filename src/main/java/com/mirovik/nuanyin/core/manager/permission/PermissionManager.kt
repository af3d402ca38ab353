/*
 * Builds a runtime permission request and reports the outcome to a PermissionCallback. Permissions
 * accumulate over permission calls. request keeps only those not yet granted, may consult
 * shouldShowRationale, then adds a headless fragment that asks the system and removes itself when
 * the result arrives.
 */
package com.mirovik.nuanyin.core.manager.permission

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat

/**
 * 运行时权限申请：PermissionManager.with(context).permission(...).request(callback)
 * context 须为 FragmentActivity；申请结果由一个无界面的 Fragment 接收
 */
class PermissionManager private constructor(private val context: Context) {

    private val permissions = ArrayList<String>()

    fun permission(vararg permission: String): PermissionManager {
        permissions.addAll(permission)
        return this
    }

    fun request(callback: PermissionCallback) {
        // If every permission is already granted, or none was added, onGranted fires at once and
        // the activity is never touched.
        val denied = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            callback.onGranted()
            return
        }
        // This throws ClassCastException unless the context is a FragmentActivity, but only when
        // something is still denied.
        val activity = context as FragmentActivity
        val rationale = denied.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        // A veto reports every denied permission, not just those needing a rationale. For example,
        // with CAMERA and CALL_PHONE denied and a rationale only for CAMERA, both are reported.
        if (rationale.isNotEmpty() && !callback.shouldShowRationale(*rationale.toTypedArray())) {
            callback.onDeniedPermissions(denied.map { PermissionInfo(it) })
            return
        }
        val fragment = PermissionFragment()
        fragment.callback = callback
        fragment.requested = denied
        // The commit is synchronous so the fragment is attached before requestPermissions, which
        // throws on a detached fragment.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        fragment.requestPermissions(denied.toTypedArray(), REQUEST_CODE)
    }

    /**
     * 接收申请结果，转交回调后移除自己
     */
    class PermissionFragment : Fragment() {
        var callback: PermissionCallback? = null
        var requested: List<String> = emptyList()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            // 申请被打断时系统给出空数组，按全部拒绝处理
            val denied = if (grantResults.isEmpty()) requested
                    else permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            if (denied.isEmpty()) {
                callback?.onGranted()
            } else {
                callback?.onDeniedPermissions(denied.map { PermissionInfo(it) })
            }
        }
    }

    companion object {
        private const val TAG = "PermissionManager"
        private const val REQUEST_CODE = 1

        @JvmStatic
        fun with(context: Context): PermissionManager {
            return PermissionManager(context)
        }
    }
}
