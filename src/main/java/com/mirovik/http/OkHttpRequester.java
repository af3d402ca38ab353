/*
 * Implements Requester on the shared OkHttpClient: buildRequest turns RequestParams into an OkHttp
 * request, which enqueue runs asynchronously and execute runs on the calling thread. Both wrap the
 * response body in OkHttpResponseStream, so closing the HttpResponse body also closes the OkHttp
 * body. Requests given a tag can be cancelled together through cancel.
 */
package com.mirovik.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Map;

public class OkHttpRequester implements Requester {
    private OkHttpClient client;

    public OkHttpRequester() {
        // Takes whatever shared client exists, so it has a cache only if getClientWithCache ran
        // before this constructor.
        client = OkHttpClients.getClient();
    }

    @Override
    public void enqueue(final RequestParams request, final ResponseCallback callback) {
        Request httpRequest = buildRequest(request).build();
        client.newCall(httpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Request failedRequest, IOException e) {
                // The callback gets the caller's RequestParams rather than OkHttp's request.
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ResponseBody body = response.body();
                // The callback receives an open stream and must close it; fromNetwork stays false
                // on this path.
                HttpResponse httpResponse = new HttpResponse(response.code(), body.contentLength(), new OkHttpResponseStream(body.byteStream(), body));
                callback.onResponse(request, httpResponse);
            }
        });
    }

    @Override
    public HttpResponse execute(RequestParams request) {
        HttpResponse response = null;
        try {
            Request httpRequest = buildRequest(request).build();
            Response httpResponse = client.newCall(httpRequest).execute();
            // networkResponse is null when OkHttp answered entirely from its cache.
            boolean fromNetwork = httpResponse.networkResponse() != null;
            ResponseBody body = httpResponse.body();
            response = new HttpResponse(httpResponse.code(), body.contentLength(), new OkHttpResponseStream(body.byteStream(), body));
            response.setFromNetwork(fromNetwork);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private Request.Builder buildRequest(final RequestParams request) {
        Request.Builder requestBuilder = new Request.Builder().url(request.getUrl());
        if (request.getTag() != null) {
            requestBuilder.tag(request.getTag());
        }
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }
        // A body is attached only when a media type and either a file or content are set;
        // otherwise the builder keeps OkHttp's default GET.
        if (request.getMediaType() != null) {
            if (request.getContent() != null || request.getFile() != null) {
                MediaType mediaType = MediaType.parse(request.getMediaType());
                RequestBody requestBody;
                // A file wins over content when both are set.
                if (request.getFile() != null) {
                    requestBody = RequestBody.create(mediaType, request.getFile());
                } else {
                    requestBody = RequestBody.create(mediaType, request.getContent());
                }
                // Progress wrapping happens before the multipart wrap, so the reported total
                // counts only the inner part, not the multipart framing.
                if (request.getProgressListener() != null) {
                    requestBody = new ProgressRequestBody(requestBody, request.getProgressListener());
                }

                // Any media type beginning with image, such as image/png, is sent as one multipart
                // form part named file with a fixed filename.
                if (request.getMediaType().startsWith("image")) {
                    RequestBody fileBody = new MultipartBuilder().type(MultipartBuilder.FORM).
                            addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"a.jpg\""), requestBody)
                            .build();
                    requestBuilder.post(fileBody);
                } else {
                    requestBuilder.post(requestBody);
                }
            }
        }
        return requestBuilder;
    }

    @Override
    public void cancel(Object tag) {
        // Cancels queued and running calls whose request tag matches.
        client.cancel(tag);
    }
}
