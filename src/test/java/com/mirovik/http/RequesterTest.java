/*
 * Checks the HTTP requester against a local echo server. Each test gets a fresh server on a free
 * loopback port, and its handler answers with one line: the request method, the X-Token header and
 * the number of body bytes it got. The tests send a GET and a POST through the factory's
 * requester, upload a file with a progress listener, write one progress body twice, and make a
 * request after the server has stopped.
 */
package com.mirovik.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

/** B13: requests go through OkHttp 2 with their headers and body; uploads report their progress. */
@RunWith(AppTestRunner.class)
public class RequesterTest {

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so parallel runs do not clash; the real port is
        // read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with the method, the X-Token header and the body it got
        server.createContext("/echo", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = read(exchange.getRequestBody());
                // getFirst gives null when the header was not sent, and concatenation turns that
                // into the text "null", which the POST assertions expect.
                byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token")
                        + " " + body.length).getBytes("UTF-8");
                // The exact length must be sent before the body is written, and close below ends
                // the exchange so the client sees the end of the response.
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Drains the stream to its end and closes it, so one helper serves both the request bodies on
     * the server and the response bodies in the tests.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void b13_getAndPostThroughOkHttp() throws IOException {
        Requester requester = RequesterFactory.create();

        HttpResponse get = requester.execute(new RequestParams(null, url, Collections.singletonMap("X-Token", "t1")));
        assertEquals(200, get.getStatusCode());
        // A GET carries no body, so the echo ends in 0: "GET t1 0".
        assertEquals("GET t1 0", new String(read(get.getBody()), "UTF-8"));

        // No headers are given here, so the token echoes as null; "hello" is 5 bytes in UTF-8,
        // giving "POST null 5".
        HttpResponse post = requester.execute(new RequestParams(null, url, null, "text/plain", "hello".getBytes("UTF-8")));
        assertEquals("POST null 5", new String(read(post.getBody()), "UTF-8"));
    }

    @Test
    public void uploadReportsProgressUpToItsLength() throws IOException {
        File file = File.createTempFile("upload", ".bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[20000]);
        out.close();
        // A one-element-per-value array lets the anonymous listener store the last written and
        // total counts despite the capture rule for locals.
        final long[] last = new long[2];
        RequestParams params = new RequestParams(null, url, null, "application/octet-stream", file, new ProgressListener() {
            public void onProgress(long written, long total) {
                last[0] = written;
                last[1] = total;
            }
        });

        HttpResponse response = new OkHttpRequester().execute(params);

        assertEquals("POST null 20000", new String(read(response.getBody()), "UTF-8"));
        // The last callback must report the whole file, 20000 of 20000 bytes, not a partial count.
        assertEquals(20000, last[0]);
        assertEquals(20000, last[1]);
        file.delete();
    }

    @Test
    public void aBodyWrittenAgainGoesToTheNewSinkAndCountsFromZero() throws IOException {
        final long[] last = new long[1];
        ProgressRequestBody body = new ProgressRequestBody(com.squareup.okhttp.RequestBody.create(
                com.squareup.okhttp.MediaType.parse("text/plain"), "hello"), (written, total) -> last[0] = written);
        // The first write goes to a buffer that is thrown away. The second write must reach the
        // new buffer in full and report 5, not 10, so the count restarts on each write.
        body.writeTo(new okio.Buffer());
        okio.Buffer retry = new okio.Buffer();
        body.writeTo(retry);
        assertEquals("hello", retry.readUtf8());
        assertEquals(5, last[0]);
    }

    @Test
    public void unreachableServerGivesNoResponse() {
        // Stopping the server first makes the connection fail; execute is expected to return null
        // rather than throw.
        server.stop(0);
        assertNull(new OkHttpRequester().execute(new RequestParams(null, url, null)));
    }
}
