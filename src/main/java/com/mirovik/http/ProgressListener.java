/*
 * Receives cumulative bytes written and the total length from ProgressRequestBody uploads.
 */
package com.mirovik.http;

public interface ProgressListener {

    void onProgress(long bytesWritten, long bytesTotal);
}
