/*
 * Progress callback with the bytes so far, the total length, and a finished flag.
 */
package com.mirovik.nuanyin.core.network.progress;

/**
 * 上传/下载进度
 */
public interface NetworkListener {

    void onProgress(long bytesWritten, long contentLength, boolean done);
}
