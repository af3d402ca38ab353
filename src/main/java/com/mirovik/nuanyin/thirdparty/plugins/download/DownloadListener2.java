/*
 * Low-level listener for DownloadManager2.request, adding stream, error and non-success response
 * callbacks to what NetworkListener declares.
 */
package com.mirovik.nuanyin.thirdparty.plugins.download;

import com.mirovik.nuanyin.core.network.progress.NetworkListener;

import java.io.InputStream;

import okhttp3.Response;

public interface DownloadListener2 extends NetworkListener {

    void onStream(InputStream is);

    void onError(Exception e);

    void onResponse(Response response);
}
