/*
 * Base class for download listeners: only onComplete, which receives the saved file, must be
 * written, while the stream, error, raw-response and progress hooks do nothing by default.
 */
package com.mirovik.nuanyin.thirdparty.plugins.download;

import java.io.File;
import java.io.InputStream;

public abstract class DownloadCallback {

    public void onStream(InputStream is) {
        // empty implementation
    }

    public void onError(Exception e) {
        // empty implementation
    }

    public void onResult(Object result) {
        // empty implementation
    }

    public void onProgress(long bytesRead, long contentLength, boolean done) {

    }

    public abstract void onComplete(File file);

}
