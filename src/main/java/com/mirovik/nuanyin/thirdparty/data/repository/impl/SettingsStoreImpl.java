/*
 * Holds one Config created with the singleton and returns that same object on every getConfig
 * call, so changes made through it are seen by all callers.
 */
package com.mirovik.nuanyin.thirdparty.data.repository.impl;

import com.mirovik.nuanyin.thirdparty.data.model.Config;
import com.mirovik.nuanyin.thirdparty.data.repository.SettingsStore;

/**
 * 设置相关存储
 */
public class SettingsStoreImpl implements SettingsStore {
    private SettingsStoreImpl() {
    }

    private static class InstanceHolder {
        private static SettingsStoreImpl instance = new SettingsStoreImpl();
    }

    public static SettingsStoreImpl getInstance() {
        return InstanceHolder.instance;
    }

    private final Config config = new Config();

    @Override
    public Config getConfig() {
        return config;
    }
}
