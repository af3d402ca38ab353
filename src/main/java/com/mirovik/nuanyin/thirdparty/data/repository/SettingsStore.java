package com.mirovik.nuanyin.thirdparty.data.repository;

import com.mirovik.nuanyin.thirdparty.data.model.Config;

/**
 * 设置相关存储接口
 */
public interface SettingsStore {
    /**
     * 环境配置(RetrofitClient 据此选择服务器)
     */
    Config getConfig();
}
