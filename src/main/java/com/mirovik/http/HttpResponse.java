/*
 * Holds what a Requester hands back for one request: status code, declared content length, body
 * stream and whether the answer came over the network. Every field stays mutable through its
 * setter.
 */
package com.mirovik.http;

import java.io.InputStream;

/**
 * Representation of a HTTP response.
 */
public class HttpResponse {
    private int statusCode;
    /**
     * Taken from the body's declared length, which is -1 when the server gave none.
     */
    private long contentLength;
    /**
     * The caller must close this stream, since the requesters' wrapper streams release the body or
     * connection on close.
     */
    private InputStream body;
    /**
     * Set only by OkHttpRequester.execute, so it stays false for enqueue responses and for
     * UrlConnectionRequester.
     */
    private boolean fromNetwork;

    public HttpResponse(int statusCode, long contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.contentLength = contentLength;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public InputStream getBody() {
        return body;
    }

    public void setBody(InputStream body) {
        this.body = body;
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }
}
