/*
 * Parses sample response bodies with the response classes and checks their readers: return code
 * and message from the envelope, typed values from under data. The cases are an error answer with
 * null data, a nested order object, and a missing list or a body that is not JSON, which both
 * yield an empty list rather than an exception.
 */
package com.mirovik.nuanyin.thirdparty.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirovik.nuanyin.thirdparty.data.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;

/** Every answer is {return_code, return_message, data}; the readers take data's sub-keys. */
@RunWith(AppTestRunner.class)
public class ResponseEnvelopeTest {

    @Test
    public void nonZeroReturnCodeAndMessageAreRead() {
        GiftResponse response = new GiftResponse();
        String body = "{\"return_code\":-10327777,\"return_message\":\"验证码错误\",\"data\":null}";
        // The negative code is read as an int, and with data null getGifts gives null.
        assertEquals(-10327777, response.getReturnCode(body));
        assertEquals("验证码错误", response.parseMessage(body));
        assertNull(response.getGifts(body));
    }

    @Test
    public void nestedObjectsAreReadFromData() {
        String body = "{\"return_code\":0,\"return_message\":\"\",\"data\":{\"order\":"
                + "{\"order_id\":\"42\",\"seller_id\":\"7\",\"order_service_status\":4,\"item_id\":3}}}";
        Order order = new OrderResponse().getOrder(body);
        assertEquals("42", order.getId());
        assertEquals("7", order.getSellerId());
        // The raw service status 4 maps to SELLERCONFIRM through getStatusValue.
        assertEquals(Order.ServiceStatus.SELLERCONFIRM, Order.ServiceStatus.getStatusValue(order.getServiceStatus()));
        assertEquals(Integer.valueOf(3), order.getItemId());
    }

    @Test
    public void missingUserListGivesEmptyListAndBadJsonNoCrash() {
        assertTrue(new UserListResponse().getUsers("{\"return_code\":0,\"data\":{}}").isEmpty());
        // An HTML body is not JSON; the reader returns an empty list rather than throwing.
        assertTrue(new UserListResponse().getUsers("<html>502</html>").isEmpty());
    }
}
