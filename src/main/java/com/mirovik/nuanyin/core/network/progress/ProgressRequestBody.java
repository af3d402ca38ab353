/*
 * Wraps an OkHttp request body so that writing it reports upload progress. Content type and length
 * come from the inner body. writeTo routes the inner body's bytes through a counting
 * ForwardingSink before they reach the real sink.
 */
package com.mirovik.nuanyin.core.network.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装请求体，写出时回调上传进度
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final NetworkListener listener;

    public ProgressRequestBody(RequestBody requestBody, NetworkListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once. If the inner body reports -1 for an unknown length, done is
        // never true, because the count starts at 0 and only grows.
        final long contentLength = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        });
        requestBody.writeTo(bufferedSink);
        // Flushing emits the bytes still held in the wrapper's buffer. Without it the last chunk
        // might not be written or counted.
        bufferedSink.flush();
    }
}
