package com.mirovik.nuanyin.thirdparty.data.repository;

/**
 * 设置相关存储接口
 */
public interface SettingsStore {
}
