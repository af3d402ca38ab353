/*
 * Receives enqueue results, each paired with the RequestParams that produced it.
 */
package com.mirovik.http;

public interface ResponseCallback {
    void onResponse(RequestParams requestParams, HttpResponse response);

    void onFailure(RequestParams requestParams, Exception e);
}
