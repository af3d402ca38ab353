/*
 * Describes one request for a Requester: URL, an optional tag for cancel, headers, and an optional
 * body given as bytes or a file along with its media type. The three constructors cover no body, a
 * byte body, and a file body with a progress listener. OkHttpRequester sends a body only when
 * mediaType is set, and UrlConnectionRequester reads just the URL and headers.
 */
package com.mirovik.http;

import java.io.File;
import java.util.Map;

public class RequestParams {
    private String url;
    /**
     * Becomes the OkHttp request tag, which Requester.cancel matches on.
     */
    private Object tag;
    private Map<String, String> headers;

    private String contentType;
    /**
     * Parsed by OkHttp as the body type; a value beginning with image turns the body into a
     * multipart upload.
     */
    private String mediaType;
    private byte[] content;

    /**
     * When both file and content are set, OkHttpRequester sends the file.
     */
    private File file;
    /**
     * Used only when a body is sent; OkHttpRequester then wraps the body so the listener gets byte
     * counts.
     */
    private ProgressListener progressListener;

    public RequestParams(Object tag, String url, Map<String, String> headers) {
        this.tag = tag;
        this.url = url;
        this.headers = headers;
    }

    /**
     * Byte body sent with the given media type; with a null media type no body is sent.
     */
    public RequestParams(Object tag, String url, Map<String, String> headers, String mediaType, byte[] content) {
        this.tag = tag;
        this.url = url;
        this.headers = headers;
        this.mediaType = mediaType;
        this.content = content;
    }

    /**
     * File upload; with a null listener no progress is reported.
     */
    public RequestParams(Object tag, String url, Map<String, String> headers, String mediaType, File file, ProgressListener progressListener) {
        this.tag = tag;
        this.url = url;
        this.headers = headers;
        this.mediaType = mediaType;
        this.file = file;
        this.progressListener = progressListener;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public File getFile() {
        return file;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
