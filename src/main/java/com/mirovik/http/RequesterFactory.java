/*
 * Creates a new OkHttpRequester, which uses the shared OkHttpClient.
 */
package com.mirovik.http;

public class RequesterFactory {

    public static Requester create() {
        return new OkHttpRequester();
    }
}
