/*
 * Downloads a URL into the download directory through a process-wide singleton. downloadFile wraps
 * a DownloadCallback in a DownloadListener2 and calls request, which queues an uncompressed GET on
 * a client derived from the shared one and reports progress through a wrapped response body. A
 * successful body is streamed to a timestamp-named file on the OkHttp callback thread, then
 * renamed with an extension and handed to onComplete. Connection failures and non-2xx responses
 * are posted to the main thread instead.
 */
package com.mirovik.nuanyin.thirdparty.plugins.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mirovik.nuanyin.core.network.progress.ProgressResponseBody;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;
import com.mirovik.nuanyin.thirdparty.network.HttpClientManager;
import com.mirovik.nuanyin.thirdparty.utils.FileTypeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager2 {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadManager2 instance = null;

    /**
     * Main-thread handler used to post failure and error-status callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;

    private DownloadManager2() {
        this.okHttpClient = HttpClientManager.getInstance().build();
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns silently on a null callback or an empty url. onComplete and onError raised while
     * saving run on the network thread, not the main thread, so callers must switch threads before
     * touching views.
     */
    public void downloadFile(final String url, final DownloadCallback callback) {
        if (callback == null || TextUtils.isEmpty(url)) {
            return;
        }

        request(url, new DownloadListener2() {
            @Override
            public void onStream(InputStream is) {
                callback.onStream(is);

                File file2 = new File(IntentKeys.DOWNLOAD_DIR);
                if (!file2.exists()) {
                    file2.mkdirs();
                }

                // The name is the current time in milliseconds, and any file already at that path
                // is deleted before writing.
                File file = new File(file2, String.valueOf(System.currentTimeMillis()));

                FileOutputStream os = null;
                try {
                    if (file.exists()) {
                        file.delete();
                    }

                    byte[] buff = new byte[1024];
                    os = new FileOutputStream(file);
                    // Copies the body in 1 KB chunks until read returns -1 at the end of the
                    // stream.
                    for (; ; ) {
                        int len = is.read(buff);
                        if (len == -1) {
                            break;
                        }
                        os.write(buff, 0, len);
                    }

                    // 按文件内容识别扩展名，识别不到时沿用 url 中的扩展名
                    String type = FileTypeUtils.getFileType(file.getAbsolutePath());
                    if (!TextUtils.isEmpty(type)) {
                        // Example: a detected type of png renames file 123 to 123.png.
                        File fileNew = new File(file.getAbsolutePath() + "." + type);
                        file.renameTo(fileNew);
                        callback.onComplete(fileNew);
                        return;
                    }

                    // Falls back to everything from the url's last dot, so for .../app.apk the
                    // suffix is .apk. A url with no dot makes substring throw, and that ends in
                    // onError.
                    File fileNew = new File(file.getAbsolutePath() + url.substring(url.lastIndexOf(".")));
                    file.renameTo(fileNew);
                    callback.onComplete(fileNew);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Response response) {
                callback.onResult(response);
            }

            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                callback.onProgress(bytesRead, contentLength, done);
            }

        });
    }

    public void request(final String url, final DownloadListener2 listener) {
        if (listener == null) {
            return;
        }
        // 包装响应体，以回调下载进度
        OkHttpClient client = okHttpClient.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        }).build();

        // 请求不压缩的原始数据
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .addHeader("Accept-Encoding", "identity")
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Connection failures are moved to the main thread before onError runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // 响应流在此回调线程读取，主线程不能读网络
                if (response.isSuccessful()) {
                    // isSuccessful means a status from 200 to 299. Only then is the body streamed,
                    // and onStream runs on the OkHttp worker thread.
                    listener.onStream(response.body().byteStream());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A 401, any other 4xx and any 5xx all reach onResponse with the raw
                        // Response. Any other status, such as a 3xx, becomes onError with a
                        // RuntimeException.
                        int code = response.code();
                        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            listener.onResponse(response);
                        } else if (code >= 400 && code < 500) {
                            listener.onResponse(response);
                        } else if (code >= 500 && code < 600) {
                            listener.onResponse(response);
                        } else {
                            listener.onError(new RuntimeException("Unexpected response " + response));
                        }
                    }
                });

            }
        });
    }
}
