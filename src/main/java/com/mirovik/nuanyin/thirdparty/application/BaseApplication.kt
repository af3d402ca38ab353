/*
 * Prepares process-wide state once at startup, before any screen opens. It sets up the global
 * context holder, routing, web URLs and cache, and lifecycle tracking, then the chat user from the
 * stored login.
 */
package com.mirovik.nuanyin.thirdparty.application

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.hyphenate.chat.EMClient
import com.mirovik.nuanyin.core.utils.AppGlobals
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.utils.AppProcessUtils
import com.mirovik.nuanyin.thirdparty.webview.WebViewUrls
import com.mirovik.nuanyin.thirdparty.webview.cache.CacheConfig
import com.mirovik.nuanyin.thirdparty.webview.cache.PatchInfo

/**
 * 应用入口：在任何页面打开前准备好全局上下文、路由、h5 地址和已登录用户的聊天账号
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // DatabaseManager takes its context from AppGlobals, so this must run before any database
        // access.
        AppGlobals.install(this)
        ARouter.init(this)
        WebViewUrls.initUrls("")
        CacheConfig.init(this, false, false, PatchInfo())
        AppProcessUtils.getInstance().registerLifecycleCallbacks(this)
        // 已登录的用户直接登录聊天
        val user = DataManager.getInstance().userRepository.currentUser
        // With no stored user, the chat client's current user is left as it was.
        if (user != null) {
            EMClient.getInstance().setCurrentUser(user.hxUserId)
        }
    }
}
