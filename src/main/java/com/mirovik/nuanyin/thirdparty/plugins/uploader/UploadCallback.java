/*
 * Receives upload lifecycle events from the uploader. Only onSuccess must be implemented; every
 * other hook does nothing by default, so a subclass overrides just the events it needs.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader;

import java.io.File;

public abstract class UploadCallback {
    public void onStart(String tag, int index, File file) {
    }

    /**
     * 文件上传完成后调用
     */
    public void onComplete(String tag, int index) {
    }

    /**
     * 当上传文件有进度变化时调用
     */
    public void onProgress(String tag, int index, double progress) {
    }

    public void onFail(String tag, int index, String message) {
    }

    /**
     * 获取上传token失败或上传出错时调用
     */
    public void onError(String tag, Throwable throwable) {
    }

    public abstract void onSuccess(String tag, int index, String oUrl, String lUrl);

}
