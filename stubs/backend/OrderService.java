package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiException;
import backend.Backend.Call;
import backend.Backend.Handler;

import static backend.Store.i;
import static backend.Store.s;

/**
 * Stand-in for the server's order and status calls (api/orderservice, api/statusservice): orders and
 * their states, comments, complaints, gifts and balance, encounters, online state and heartbeats.
 * An order holds the buyer's money from submit; a refusal or timeout gives it back, completion pays
 * the seller.
 */
final class OrderService {

    private OrderService() {
    }

    static void register(Map<String, Handler> r) {
        r.put("api/orderservice/submit", OrderService::submit);
        r.put("api/orderservice/getorder", c -> orderData(c, party(c, c.need("order_id"))));
        r.put("api/statusservice/acceptorder", c -> sellerDecides(c, Store.STARTED));
        r.put("api/statusservice/refuseorder", c -> sellerDecides(c, Store.REFUSED));
        r.put("api/statusservice/finishorder", OrderService::finish);
        r.put("api/orderservice/refill", OrderService::refill);
        r.put("api/orderservice/complaint", OrderService::complaint);
        r.put("api/orderservice/comment", OrderService::comment);
        r.put("api/orderservice/getmyorderlist", OrderService::myOrders);
        r.put("api/orderservice/getmycommentlist", OrderService::myComments);
        r.put("api/orderservice/getreforderbyuser", OrderService::orderWithUser);
        r.put("api/orderservice/getmygiftlist", c -> gifts(c, "sender_id"));
        r.put("api/orderservice/getmyreceivegiftlist", c -> gifts(c, "receiver_id"));
        r.put("api/orderservice/submitgift", OrderService::submitGift);
        r.put("api/orderservice/encounter", OrderService::encounter);

        r.put("api/statusservice/getEncounter", OrderService::meetUsers);
        r.put("api/statusservice/hasfreemeetuser", OrderService::freeMeet);
        r.put("api/statusservice/hasfreechat", OrderService::freeChat);
        r.put("api/statusservice/getuseronlinestatus", OrderService::onlineStatus);
        r.put("api/statusservice/heartbeat", OrderService::heartbeat);
        r.put("api/statusservice/voicetiming", OrderService::voiceTiming);
    }

    private static boolean active(JsonObject o) {
        int status = i(o, "order_service_status");
        return status == Store.WAIT || status == Store.STARTED || status == Store.SELLER_CONFIRMED;
    }

    /** The order, if the caller is its buyer or seller. */
    private static JsonObject party(Call c, String orderId) throws ApiException {
        JsonObject o = c.store.need(c.store.order(orderId), "订单"), me = c.me();
        if (!s(me, "user_id").equals(s(o, "buyer_id")) && !s(me, "user_id").equals(s(o, "seller_id"))) {
            throw new ApiException(Backend.NOT_FOUND, "订单不存在");
        }
        return o;
    }

    private static JsonObject orderData(Call c, JsonObject o) throws ApiException {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", o == null ? "" : s(o, "order_id"));
        data.add("order", o == null ? null : c.store.orderView(o, s(c.me(), "user_id")));
        return data;
    }

    /** Takes the amount from the buyer's balance, or refuses. */
    private static void pay(JsonObject buyer, int amount) throws ApiException {
        if (i(buyer, "balance") < amount) throw new ApiException(Backend.LOW_BALANCE, "余额不足，请先充值");
        Store.add(buyer, "balance", -amount);
        Store.add(buyer, "spent", amount);
    }

    private static JsonObject newOrder(Call c, JsonObject buyer, JsonObject seller, int type, String itemId,
                                       String itemName, int goodsType, int unit, int unitPrice, int quantity) throws ApiException {
        int amount = unitPrice * quantity;
        pay(buyer, amount);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", c.store.newId());
        o.addProperty("buyer_id", s(buyer, "user_id"));
        o.addProperty("seller_id", s(seller, "user_id"));
        o.addProperty("order_type", type);
        o.addProperty("item_id", Integer.parseInt(itemId));
        o.addProperty("item_name", itemName);
        o.addProperty("goods_type", goodsType);
        o.addProperty("unit", unit);
        o.addProperty("unit_price", unitPrice);
        o.addProperty("quantity", quantity);
        o.addProperty("order_amount", amount);
        o.addProperty("pay_amount", amount);
        o.addProperty("order_service_status", Store.WAIT);
        o.addProperty("created", System.currentTimeMillis());
        c.store.orders.add(o);
        return o;
    }

    /** Buys quantity of the seller's service item_id, or a voice call with item_id -1 (is_voice 1). */
    private static Object submit(Call c) throws ApiException {
        JsonObject me = c.me(), seller = UserService.user(c, c.need("seller_id"));
        String meId = s(me, "user_id"), sellerId = s(seller, "user_id");
        int quantity = c.number("quantity", 1);
        if (quantity < 1) throw new ApiException(Backend.BAD_PARAM, "数量错误");
        if (meId.equals(sellerId)) throw new ApiException(Backend.REFUSED, "不能购买自己的服务");
        if (c.store.blocked(meId, sellerId)) throw new ApiException(Backend.REFUSED, "对方已被屏蔽");
        for (JsonObject o : c.store.orders) {
            if (active(o) && UserService.pair(o, "buyer_id", "seller_id", meId, sellerId)) {
                throw new ApiException(Backend.REFUSED, "你们还有进行中的订单");
            }
        }
        String itemId = c.get("item_id").isEmpty() ? "-1" : c.get("item_id");
        JsonObject o;
        if (itemId.equals("-1")) {
            o = newOrder(c, me, seller, Store.TYPE_VOICE, "-1", "语音连麦", 2, 2,
                    i(c.store.config, "voice_call_price"), quantity);
        } else {
            JsonObject g = c.store.need(c.store.goods(itemId), "服务");
            if (!sellerId.equals(s(g, "seller_id")) || i(g, "status") != 1) throw new ApiException(Backend.NOT_FOUND, "服务不存在");
            o = newOrder(c, me, seller, Store.TYPE_GOODS, itemId, s(g, "goods_name"), i(g, "goods_type"),
                    i(g, "unit"), i(g, "unit_price"), quantity);
        }
        return orderData(c, o);
    }

    /** The seller takes (STARTED) or refuses (REFUSED, money back) a waiting order. */
    private static Object sellerDecides(Call c, int status) throws ApiException {
        JsonObject o = party(c, c.need("order_id"));
        if (!s(c.me(), "user_id").equals(s(o, "seller_id"))) throw new ApiException(Backend.REFUSED, "只有卖家可以处理订单");
        if (i(o, "order_service_status") != Store.WAIT) throw new ApiException(Backend.REFUSED, "订单状态已变化");
        o.addProperty("order_service_status", status);
        if (status == Store.REFUSED) Store.add(c.store.user(s(o, "buyer_id")), "balance", i(o, "pay_amount"));
        return orderData(c, o);
    }

    /** The seller marks a started order done (SELLER_CONFIRMED); the buyer completes it and the seller is paid. */
    private static Object finish(Call c) throws ApiException {
        JsonObject o = party(c, c.need("order_id"));
        int status = i(o, "order_service_status");
        boolean seller = s(c.me(), "user_id").equals(s(o, "seller_id"));
        if (seller && status == Store.STARTED) {
            o.addProperty("order_service_status", Store.SELLER_CONFIRMED);
        } else if (!seller && (status == Store.STARTED || status == Store.SELLER_CONFIRMED)) {
            o.addProperty("order_service_status", Store.COMPLETED);
            Store.add(c.store.user(s(o, "seller_id")), "income", i(o, "pay_amount"));
        } else {
            throw new ApiException(Backend.REFUSED, "订单状态已变化");
        }
        return orderData(c, o);
    }

    /** The buyer adds quantity to an open order and pays for it. */
    private static Object refill(Call c) throws ApiException {
        JsonObject o = party(c, c.need("order_id"));
        int quantity = c.number("quantity", 1), amount = i(o, "unit_price") * quantity;
        if (!s(c.me(), "user_id").equals(s(o, "buyer_id")) || !active(o)) throw new ApiException(Backend.REFUSED, "订单不能续费");
        if (quantity < 1) throw new ApiException(Backend.BAD_PARAM, "数量错误");
        pay(c.me(), amount);
        Store.add(o, "quantity", quantity);
        Store.add(o, "order_amount", amount);
        Store.add(o, "pay_amount", amount);
        return orderData(c, o);
    }

    private static Object complaint(Call c) throws ApiException {
        JsonObject o = party(c, c.need("order_id"));
        JsonObject complaint = new JsonObject();
        complaint.addProperty("user_id", s(c.me(), "user_id"));
        complaint.addProperty("complaint_type", c.number("complaint_type", 0));
        complaint.addProperty("content", c.get("content"));
        complaint.addProperty("img_urls", c.get("img_urls"));
        o.add("complaint", complaint);
        return null;
    }

    /** The buyer rates a completed order once, point 10 to 50 (ten times the stars, as deal_score). */
    private static Object comment(Call c) throws ApiException {
        JsonObject o = party(c, c.need("order_id"));
        int point = c.number("point", 50);
        if (!s(c.me(), "user_id").equals(s(o, "buyer_id")) || i(o, "order_service_status") != Store.COMPLETED) {
            throw new ApiException(Backend.REFUSED, "订单完成后才能评价");
        }
        if (o.has("comment")) throw new ApiException(Backend.REFUSED, "已经评价过了");
        if (point < 10 || point > 50) throw new ApiException(Backend.BAD_PARAM, "评分错误");
        JsonObject comment = new JsonObject();
        comment.addProperty("content", c.get("content"));
        comment.addProperty("point", point);
        comment.addProperty("created", System.currentTimeMillis());
        o.add("comment", comment);
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        List<JsonObject> list = new ArrayList<>(orders);
        list.sort((a, b) -> Long.compare(Store.l(b, "created"), Store.l(a, "created")));
        return list;
    }

    /** MineOrder rows of the caller's orders, bought or sold, of order_status (-1 or none: all). */
    private static Object myOrders(Call c) throws ApiException {
        String me = s(c.me(), "user_id");
        int status = c.number("order_status", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newestFirst(c.store.orders)) {
            if ((me.equals(s(o, "buyer_id")) || me.equals(s(o, "seller_id")))
                    && (status == -1 || status == i(o, "order_service_status"))) {
                list.add(c.store.orderView(o, me));
            }
        }
        return Store.listData("list", Store.page(list, c.number("page_index", 1), c.number("page_size", 20)));
    }

    /**
     * MineValuate rows: comment_filter_type 0, the comments on what the caller sold; 1, the caller's
     * completed purchases, comment_type 1 when rated and 0 when still to rate.
     */
    private static Object myComments(Call c) throws ApiException {
        String me = s(c.me(), "user_id");
        boolean given = c.number("comment_filter_type", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newestFirst(c.store.orders)) {
            boolean mine = given ? me.equals(s(o, "buyer_id")) && i(o, "order_service_status") == Store.COMPLETED
                    : me.equals(s(o, "seller_id")) && o.has("comment");
            if (!mine) continue;
            JsonObject v = c.store.orderView(o, me), comment = o.getAsJsonObject("comment");
            v.addProperty("content", s(comment, "content"));
            v.addProperty("point", i(comment, "point"));
            v.addProperty("comment_type", comment == null ? 0 : 1);
            v.addProperty("default_comment", 0);
            if (comment != null) v.addProperty("create_time", Store.time(Store.l(comment, "created")));
            list.add(v);
        }
        return Store.listData("list", Store.page(list, c.number("page_index", 1), c.number("page_size", 20)));
    }

    /** The newest order between the caller and other_user_id (of order_type, -1: any), or null. */
    private static Object orderWithUser(Call c) throws ApiException {
        String me = s(c.me(), "user_id"), other = UserService.other(c);
        int type = c.number("order_type", -1);
        for (JsonObject o : newestFirst(c.store.orders)) {
            if (UserService.pair(o, "buyer_id", "seller_id", me, other) && (type == -1 || type == i(o, "order_type"))) {
                return orderData(c, o);
            }
        }
        return orderData(c, null);
    }

    // ---- gifts

    /** MineGift rows: the gifts the caller sent (or received), summed by gift. */
    private static Object gifts(Call c, String side) throws ApiException {
        String me = s(c.me(), "user_id");
        Map<String, JsonObject> byGift = new LinkedHashMap<>();
        for (JsonObject record : c.store.giftRecords) {
            if (!me.equals(s(record, side))) continue;
            JsonObject row = byGift.get(s(record, "gift_id"));
            if (row == null) {
                row = Store.find(c.store.gifts, "gift_id", s(record, "gift_id")).deepCopy();
                row.addProperty("quantity", 0);
                byGift.put(s(record, "gift_id"), row);
            }
            Store.add(row, "quantity", i(record, "quantity"));
        }
        return Store.listData("list", new ArrayList<>(byGift.values()));
    }

    /** Sends quantity of gift item_id to seller_id: the caller pays, the receiver earns. */
    private static Object submitGift(Call c) throws ApiException {
        JsonObject me = c.me(), receiver = UserService.user(c, c.need("seller_id"));
        JsonObject gift = c.store.need(Store.find(c.store.gifts, "gift_id", c.need("item_id")), "礼物");
        int quantity = c.number("quantity", 1), amount = i(gift, "gift_price") * quantity;
        if (quantity < 1) throw new ApiException(Backend.BAD_PARAM, "数量错误");
        if (s(me, "user_id").equals(s(receiver, "user_id"))) throw new ApiException(Backend.REFUSED, "不能送礼物给自己");
        pay(me, amount);
        Store.add(receiver, "income", amount);
        Store.add(receiver, "charm", amount);
        JsonObject record = new JsonObject();
        record.addProperty("gift_id", s(gift, "gift_id"));
        record.addProperty("gift_price", i(gift, "gift_price"));
        record.addProperty("quantity", quantity);
        record.addProperty("sender_id", s(me, "user_id"));
        record.addProperty("receiver_id", s(receiver, "user_id"));
        record.addProperty("created", System.currentTimeMillis());
        c.store.giftRecords.add(record);
        return UserService.number("balance", i(me, "balance"));
    }

    // ---- encounters

    private static int freeMeetLeft(Call c, JsonObject me) {
        int used = 0;
        for (JsonObject o : c.store.orders) {
            if (i(o, "order_type") == Store.TYPE_ENCOUNTER && s(me, "user_id").equals(s(o, "buyer_id"))
                    && Store.time(Store.l(o, "created")).startsWith(Store.today())) used++;
        }
        return Math.max(0, i(c.store.config, "free_meet_num") - used);
    }

    /** Who can be met now: online, meet switch on, not the caller, not blocked either way. */
    private static List<JsonObject> meetable(Call c, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : c.store.users) {
            String id = s(u, "user_id");
            if (i(u, "meet_switch") == 1 && c.store.online(u) && !s(u, "nick_name").isEmpty()
                    && (me == null || !id.equals(s(me, "user_id")) && !c.store.blocked(id, s(me, "user_id")))) {
                list.add(u);
            }
        }
        return list;
    }

    /** meet_users (EncounterUser): everyone meetable with isGetAll 1, else those of the other gender. */
    private static Object meetUsers(Call c) throws ApiException {
        JsonObject me = c.caller();
        boolean all = !"0".equals(c.get("isGetAll"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : meetable(c, me)) {
            if (!all && me != null && i(u, "gender") == i(me, "gender")) continue;
            JsonObject v = new JsonObject();
            v.addProperty("user_id", s(u, "user_id"));
            v.addProperty("user_nick_name", s(u, "nick_name"));
            v.addProperty("user_avatar_url", s(u, "pic_url"));
            v.addProperty("hx_user_id", s(u, "hx_user_id"));
            list.add(v);
        }
        return Store.listData("meet_users", list);
    }

    private static Object freeMeet(Call c) throws ApiException {
        JsonObject data = new JsonObject();
        data.addProperty("free_num", String.valueOf(freeMeetLeft(c, c.me())));
        data.addProperty("query_date", Store.today());
        return data;
    }

    /** The first chat with a seller is free: free_num counts while no order joins the two. */
    private static Object freeChat(Call c) throws ApiException {
        String me = s(c.me(), "user_id"), seller = s(UserService.user(c, c.any("seller_id", "user_id", "other_user_id")), "user_id");
        for (JsonObject o : c.store.orders) {
            if (UserService.pair(o, "buyer_id", "seller_id", me, seller)) return UserService.number("free_num", 0);
        }
        return UserService.number("free_num", i(c.store.config, "free_chat_num"));
    }

    /**
     * Starts an encounter: needs a voice card; a free one of the day, else the encounter price. The
     * partner is the meetable user_id sent, else the meetable user of the other gender, with a voice
     * card, who matches best.
     */
    private static Object encounter(Call c) throws ApiException {
        JsonObject me = c.me();
        if (!me.has("voice_card")) throw new ApiException(Backend.REFUSED, "邂逅前需要完成声音鉴定");
        JsonObject partner = null;
        int best = -1;
        for (JsonObject u : meetable(c, me)) {
            // the partner the caller chose on the confirm dialog, if any
            if (!c.get("user_id").isEmpty()) {
                if (c.get("user_id").equals(s(u, "user_id"))) partner = u;
                continue;
            }
            String pair = s(me, "user_id").compareTo(s(u, "user_id")) < 0 ? s(me, "user_id") + s(u, "user_id") : s(u, "user_id") + s(me, "user_id");
            int score = Store.score(pair) + (i(u, "gender") != i(me, "gender") ? 100 : 0);
            if (u.has("voice_card") && score > best) {
                best = score;
                partner = u;
            }
        }
        if (partner == null) throw new ApiException(Backend.NOT_FOUND, "暂时没有合适的人，请稍后再试");
        int price = freeMeetLeft(c, me) > 0 ? 0 : i(c.store.config, "encounter_price");
        JsonObject o = newOrder(c, me, partner, Store.TYPE_ENCOUNTER, "-1", "邂逅", 3, 2, price, 1);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", s(o, "order_id"));
        return data;
    }

    // ---- online state

    /** user_status_list (and user_list): the users of user_ids, with their online status. */
    private static Object onlineStatus(Call c) throws ApiException {
        List<JsonObject> list = new ArrayList<>();
        for (String id : c.need("user_ids").split(",")) {
            JsonObject u = c.store.user(id.trim());
            if (u != null) list.add(c.store.userView(u));
        }
        JsonObject data = Store.listData("user_status_list", list);
        data.add("user_list", Store.array(list));
        return data;
    }

    /** Keeps the caller online and answers their open orders as buyer and seller, and their voice status. */
    private static Object heartbeat(Call c) throws ApiException {
        JsonObject me = c.me();
        String id = s(me, "user_id");
        me.addProperty("last_seen", System.currentTimeMillis());
        me.addProperty("hx_status", c.get("hx_status"));
        me.addProperty("voice_status", c.get("voice_status"));
        List<JsonObject> bought = new ArrayList<>(), sold = new ArrayList<>();
        for (JsonObject o : c.store.orders) {
            if (!active(o)) continue;
            if (id.equals(s(o, "buyer_id"))) bought.add(c.store.orderView(o, id));
            if (id.equals(s(o, "seller_id"))) sold.add(c.store.orderView(o, id));
        }
        JsonObject data = Store.listData("order_status_buyer_list", bought);
        data.add("order_status_seller_list", Store.array(sold));
        data.addProperty("voice_status", c.get("voice_status"));
        return data;
    }

    /** A voice call's time report for order_id: the call counts as started. */
    private static Object voiceTiming(Call c) throws ApiException {
        JsonObject o = party(c, c.need("order_id"));
        o.addProperty("voice_seen", System.currentTimeMillis());
        return orderData(c, o);
    }
}
