/*
 * Checks that HeartBeatService reports to the server and stores the buyer's open orders in the
 * OrderRepositoryImpl singleton. Each test logs in as the buyer, resets the stored buyer orders to
 * null, places an order with buy through the real API client, and waits until hasOrder sees that
 * order first in the repository. The first test creates the service directly and also collects
 * "type_heart_beat" events from RxBus. The second starts it through MainActivity and posts
 * "type_refresh_heart_beat" to force a new beat once the order exists.
 */
package com.mirovik.nuanyin.thirdparty.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.thirdparty.data.model.Order;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.OrderRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/** M13: the heartbeat reports to the server and keeps the open orders it answers. */
@RunWith(AppTestRunner.class)
public class HeartBeatServiceTest {

    /**
     * A singleton shared across tests, which is why each test resets buyer orders first.
     */
    private final OrderRepositoryImpl orders = OrderRepositoryImpl.getInstance();

    @Test
    public void m13_heartBeatReachesTheServerAndBringsBackTheOpenOrders() throws Exception {
        AppTestRunner.login("13800000002");
        // Null rather than empty, so a later non-null list shows that a beat has answered.
        orders.setBuyerOrders(null);
        String orderId = buy();
        List<Object> beats = new ArrayList<>();
        Subscription bus = RxBus.getInstance().toObservable(Map.class).subscribe(map -> {
            if ("type_heart_beat".equals(map.get("type"))) beats.add(map.get("value"));
        });

        // Only create is called, and the wait below still succeeds, so the beats begin from
        // onCreate.
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class).create();
        try {
            AppTestRunner.waitFor(() -> hasOrder(orderId));
            assertFalse(beats.isEmpty());
        } finally {
            // Destroyed in finally so the service stops beating even when an assertion fails, and
            // the bus subscription is released with it.
            service.destroy();
            bus.unsubscribe();
        }
    }

    @Test
    public void m13_mainScreenRefreshesTheHeartBeatOnDemand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.login("13800000002");
        orders.setBuyerOrders(null);
        AppTestRunner.bindServices(app);
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the service's first beat, before there is an order
        AppTestRunner.waitFor(() -> orders.getBuyerOrders() != null);
        String orderId = buy();
        assertFalse(hasOrder(orderId));

        Map<String, Object> map = new HashMap<>();
        map.put("type", "type_refresh_heart_beat");
        RxBus.getInstance().post(map);
        // The wait can succeed only if posting this event brings a further beat that returns the
        // new order.
        AppTestRunner.waitFor(() -> hasOrder(orderId));
    }

    /** The logged-in user buys the seeded service 2001 of user 1001; returns the order's id. */
    private String buy() {
        Map<String, String> params = new HashMap<>();
        params.put("seller_id", "1001");
        params.put("item_id", "2001");
        params.put("quantity", "1");
        // toBlocking().first() waits on the test thread for the single answer.
        String answer = RetrofitClient.getInstance().create(ApiService.class).submitOrder(params).toBlocking().first();
        assertEquals(0, JsonUtils2.JsonParser.getInt(JsonUtils2.JsonParser.parse(answer), "return_code"));
        // data comes back as a string, which is parsed again to read order_id.
        return JsonUtils2.JsonParser.getString(JsonUtils2.JsonParser.parse(
                JsonUtils2.JsonParser.getString(JsonUtils2.JsonParser.parse(answer), "data")), "order_id");
    }

    private boolean hasOrder(String id) {
        List<Order> bought = orders.getBuyerOrders();
        // Only the first order is compared, so the new order must be listed first.
        return bought != null && !bought.isEmpty() && id.equals(bought.get(0).getId());
    }
}
