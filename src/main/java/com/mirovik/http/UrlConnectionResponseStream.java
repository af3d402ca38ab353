/*
 * Input stream over an HttpURLConnection's response that disconnects the connection when closed.
 * Closing the body of an HttpResponse from UrlConnectionRequester therefore ends its connection.
 */
package com.mirovik.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class UrlConnectionResponseStream extends DelegatingInputStream{
    private HttpURLConnection connection;

    public UrlConnectionResponseStream(InputStream delegate, HttpURLConnection connection) {
        super(delegate);
        this.connection = connection;
    }

    @Override
    public void close() throws IOException {
        // disconnect() runs after the stream closes, even if close throws.
        try {
            super.close();
        } finally {
            connection.disconnect();
        }
    }
}
