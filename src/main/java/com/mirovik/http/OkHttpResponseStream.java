/*
 * Input stream over an OkHttp response body's bytes that also closes the ResponseBody on close.
 * Closing the HttpResponse body therefore releases what OkHttp holds for that response.
 */
package com.mirovik.http;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

public class OkHttpResponseStream extends DelegatingInputStream {
    private ResponseBody response;

    public OkHttpResponseStream(InputStream delegate, ResponseBody response) {
        super(delegate);
        this.response = response;
    }

    @Override
    public void close() throws IOException {
        // The ResponseBody is closed even if the delegate's close throws.
        try {
            super.close();
        } finally {
            response.close();
        }
    }
}
