/*
 * Runs requests by asynchronous enqueue, by blocking execute that returns the response, or cancels
 * them by tag.
 */
package com.mirovik.http;

public interface Requester {

    void enqueue(RequestParams requestParams, ResponseCallback callback);

    HttpResponse execute(RequestParams requestParams);

    void cancel(Object tag);

}
