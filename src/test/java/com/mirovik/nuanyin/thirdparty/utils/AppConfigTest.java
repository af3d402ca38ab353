/*
 * Asks AppConfig for the order duration, waits for its callback, and expects the server's value of
 * 15.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import static org.junit.Assert.assertEquals;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicInteger;

/** W8: app config comes from the server and is cached. */
@RunWith(AppTestRunner.class)
public class AppConfigTest {

    @Test
    public void w8_orderDurationFromTheServer() throws Exception {
        // -1 marks that the callback has not run yet; waitFor polls until it has.
        final AtomicInteger duration = new AtomicInteger(-1);
        AppConfig.getInstance().getOrderDuration(d -> duration.set(d));
        AppTestRunner.waitFor(() -> duration.get() != -1);
        assertEquals(15, duration.get());
    }
}
