package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiException;
import backend.Backend.Call;
import backend.Backend.Handler;

import static backend.Store.i;
import static backend.Store.s;

/**
 * Stand-in for the server's goods calls (api/goodsservice, api/opusService): the services users sell
 * (goods), their categories, tags and comments, and the gift list.
 */
final class GoodsService {

    private GoodsService() {
    }

    static void register(Map<String, Handler> r) {
        r.put("api/goodsservice/querygoodscategorylist", c -> categories(c.store));
        r.put("api/goodsservice/querytags", GoodsService::tags);
        r.put("api/goodsservice/searchgoodslist", GoodsService::search);
        r.put("api/goodsservice/getgoodsdetail", c -> c.store.serveView(c.store.need(c.store.goods(c.need("goods_id")), "服务")));
        r.put("api/goodsservice/querygoodscommentlist", GoodsService::comments);
        r.put("api/goodsservice/modifygoods", GoodsService::modify);
        r.put("api/goodsservice/querygiftlist", c -> Store.listData("list", c.store.gifts));
        r.put("api/userservice/querymygoodslist", c -> Store.listData("goods_list", c.store.serveViews(mine(c))));
        r.put("api/opusService/queryUserOpusList", GoodsService::releases);
    }

    static JsonObject categories(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject category : store.categories) list.add(store.categoryView(category));
        return Store.listData("goods_category_list", list);
    }

    /** tag_list (ServeTag: id, name) of category_id, or all tags. */
    private static Object tags(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tag : c.store.tags) {
            if (!c.get("category_id").isEmpty() && !c.get("category_id").equals(s(tag, "category_id"))) continue;
            JsonObject v = new JsonObject();
            v.addProperty("id", s(tag, "tag_id"));
            v.addProperty("name", s(tag, "tag_name"));
            list.add(v);
        }
        return Store.listData("tag_list", list);
    }

    /** The app's constellation ids 1 to 12, in its filter's order. */
    private static final String[] CONSTELLATIONS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /**
     * goods_list of published services matching the filters: category_id (-1 with recommend_type 1:
     * the recommended ones), the seller's gender (-1: any), age range and constellation (id 1 to 12).
     */
    private static Object search(Call c) throws ApiException {
        Store store = c.store;
        int sign = c.number("constellation", 0);
        String category = c.get("category_id"), constellation = sign < 1 || sign > 12 ? "" : CONSTELLATIONS[sign - 1];
        int gender = c.number("gender", -1), ageMin = c.number("age_min", 0), ageMax = c.number("age_max", 200);
        boolean recommended = "1".equals(c.get("recommend_type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : store.goods) {
            JsonObject seller = store.user(s(g, "seller_id"));
            int age = store.age(seller);
            if (i(g, "status") != 1
                    || recommended && i(g, "recommend") != 1
                    || !recommended && !category.isEmpty() && !category.equals("-1") && !category.equals(s(g, "category_id"))
                    || gender != -1 && gender != i(seller, "gender")
                    || age < ageMin || age > ageMax
                    || !constellation.isEmpty() && !constellation.equals(Store.constellation(s(seller, "birthday")))
                    || c.caller() != null && store.blocked(s(c.caller(), "user_id"), s(seller, "user_id"))) {
                continue;
            }
            list.add(g);
        }
        return Store.listData("goods_list", Store.page(store.serveViews(list), c.number("pageindex", 1), c.number("pagesize", 20)));
    }

    /** comment_list (Comment) and comment_count of a service; buyers' names masked. */
    private static Object comments(Call c) throws ApiException {
        String id = s(c.store.need(c.store.goods(c.need("goods_id")), "服务"), "goods_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : c.store.orders) {
            if (!id.equals(s(o, "item_id")) || i(o, "order_type") != Store.TYPE_GOODS || !o.has("comment")) continue;
            JsonObject comment = o.getAsJsonObject("comment"), buyer = c.store.user(s(o, "buyer_id")), v = new JsonObject();
            String name = s(buyer, "nick_name");
            v.addProperty("content", s(comment, "content"));
            v.addProperty("point", i(comment, "point"));
            v.addProperty("create_time", Store.time(Store.l(comment, "created")));
            v.addProperty("buyer_mask_name", name.isEmpty() ? "*" : name.charAt(0) + "**");
            v.addProperty("buyer_avator", s(buyer, "pic_url"));
            list.add(0, v);
        }
        JsonObject data = Store.listData("comment_list", Store.page(list, c.number("pageindex", 1), c.number("pagesize", 20)));
        data.addProperty("comment_count", String.valueOf(list.size()));
        return data;
    }

    private static List<JsonObject> mine(Call c) throws ApiException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : c.store.goods) if (s(c.me(), "user_id").equals(s(g, "seller_id"))) list.add(g);
        return list;
    }

    /** Publishes a service (goods_id empty or 0) or changes one of the caller's; answers goods_id. */
    private static Object modify(Call c) throws ApiException {
        JsonObject me = c.me(), g;
        String id = c.get("goods_id");
        c.store.need(c.store.category(c.need("category_id")), "分类");
        if (c.number("unit_price", 0) <= 0) throw new ApiException(Backend.BAD_PARAM, "请填写价格");
        int unit = c.number("unit", 1);
        if (unit < 1 || unit >= c.store.units.size()) throw new ApiException(Backend.BAD_PARAM, "单位错误");
        if (id.isEmpty() || id.equals("0")) {
            g = new JsonObject();
            g.addProperty("goods_id", Integer.parseInt(c.store.newId()));
            g.addProperty("seller_id", s(me, "user_id"));
            g.addProperty("goods_type", 1);
            g.addProperty("status", 1);
            c.store.goods.add(g);
        } else {
            g = c.store.need(c.store.goods(id), "服务");
            if (!s(me, "user_id").equals(s(g, "seller_id"))) throw new ApiException(Backend.REFUSED, "只能修改自己的服务");
        }
        g.addProperty("category_id", c.get("category_id"));
        g.addProperty("goods_name", c.get("goods_name").isEmpty() ? s(c.store.category(c.get("category_id")), "category_name") : c.get("goods_name"));
        g.addProperty("unit", unit);
        g.addProperty("unit_price", c.number("unit_price", 0));
        g.addProperty("quantity", Math.max(1, c.number("quantity", 1)));
        for (String key : new String[]{"tags", "desc", "conver_url", "voice_url", "remark", "game_level"}) {
            g.addProperty(key, c.get(key));
        }
        JsonObject data = new JsonObject();
        data.addProperty("goods_id", s(g, "goods_id"));
        return data;
    }

    /** MineRelease rows of the caller's services of status (-1 or none: all). */
    private static Object releases(Call c) throws ApiException {
        int status = c.number("status", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : mine(c)) {
            if (status != -1 && status != i(g, "status")) continue;
            JsonObject v = new JsonObject();
            v.addProperty("opus_id", i(g, "goods_id"));
            v.addProperty("user_id", s(g, "seller_id"));
            v.addProperty("title", s(g, "goods_name"));
            v.addProperty("content", s(g, "remark"));
            v.addProperty("cover_url", s(g, "conver_url"));
            v.addProperty("voice_url", s(g, "voice_url"));
            v.addProperty("audition_url", s(g, "voice_url"));
            v.addProperty("status", i(g, "status"));
            v.addProperty("category", i(g, "category_id"));
            v.addProperty("recommend_type", i(g, "recommend"));
            v.addProperty("category_tag", s(g, "tags"));
            list.add(v);
        }
        return Store.listData("list", Store.page(list, c.number("page_index", 1), c.number("page_size", 20)));
    }
}
