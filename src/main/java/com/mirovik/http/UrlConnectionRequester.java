/*
 * Runs blocking requests through HttpURLConnection without sending a body: execute opens a
 * connection with timeouts, copies the headers, and wraps the input stream so that closing it
 * disconnects. enqueue throws and cancel does nothing.
 */
package com.mirovik.http;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class UrlConnectionRequester implements Requester {

    static final int CONNECT_TIMEOUT = 15 * 1000;
    static final int READ_TIMEOUT = 20 * 1000;
    static final int WRITE_TIMEOUT = 20 * 1000;

    @Override
    public void enqueue(RequestParams requestParams, ResponseCallback callback) {
        throw new UnsupportedOperationException("asyncRequest not supported.");
    }

    @Override
    public HttpResponse execute(RequestParams request) {

        HttpResponse response = null;
        HttpURLConnection conn = null;
        try {
            conn = openConnection(Uri.parse(request.getUrl()));
            // Lets the connection use an installed HTTP response cache, if one exists.
            conn.setUseCaches(true);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Reading a header field sends the request, so headers must be set before this; the
            // value is -1 when Content-Length is absent or is not a valid int.
            long contentLength = conn.getHeaderFieldInt("Content-Length", -1);

            // getInputStream throws for statuses of 400 and above, so those responses end in the
            // catch and return null.
            response = new HttpResponse(conn.getResponseCode(), contentLength, new UrlConnectionResponseStream(conn.getInputStream(), conn));

        } catch (IOException e) {
            e.printStackTrace();
            // On failure the connection is dropped and null is returned.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

    @Override
    public void cancel(Object tag) {

    }

    /**
     * Protected so subclasses can change how connections are opened; the connect and read timeouts
     * are set here.
     */
    protected HttpURLConnection openConnection(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        return connection;
    }

}
