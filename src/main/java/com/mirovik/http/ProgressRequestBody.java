/*
 * Wraps a RequestBody and reports to a ProgressListener while OkHttp writes it: writeTo wraps the
 * given sink in a counting ForwardingSink and has the inner body write through it. Type and length
 * come straight from the inner body.
 */
package com.mirovik.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final ProgressListener listener;
    private final RequestBody body;
    /**
     * Replaced on each writeTo, so only the latest call's sink is held.
     */
    private BufferedSink sink;

    public ProgressRequestBody(final RequestBody responseBody, final ProgressListener progressListener) {
        this.body = responseBody;
        this.listener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo, such as a retry's, counts into the sink it is given, from zero.
        this.sink = Okio.buffer(wrapSink(sink));
        body.writeTo(this.sink);
        // The flush pushes buffered bytes into the counting sink, so the last progress report
        // fires before writeTo returns.
        this.sink.flush();
    }

    private Sink wrapSink(Sink delegate) {
        return new ForwardingSink(delegate) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write and fetched again while it stays 0; if
                // a 10,000-byte body were written as 8192 then 1808 bytes, the listener would see
                // (8192, 10000) then (10000, 10000).
                if (contentLength == 0) {
                    contentLength = ProgressRequestBody.this.contentLength();
                }
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, contentLength);
            }
        };
    }

}
