package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: its state, the seed's records as Gson objects in plain
 * lists changed by the calls, and the views the app reads of them. Not thread-safe: Backend serves one
 * call at a time.
 */
final class Store {

    /** Order service states, in the app's Order.ServiceStatus order. */
    static final int WAIT = 0, STARTED = 1, REFUSED = 2, TIMEOUT = 3, SELLER_CONFIRMED = 4, COMPLETED = 5;
    /** Order types: a service, a voice call, an encounter. */
    static final int TYPE_GOODS = 1, TYPE_VOICE = 2, TYPE_ENCOUNTER = 3;

    final String base;
    final JsonObject config;
    final JsonArray units;
    final List<JsonObject> users, categories, goods, gifts, orders, tags, tasks, levels, serviceLevels;
    /** Pairs "a>b": a follows b, a blocked b. */
    final Set<String> follows = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
    /** Sent gifts, feedback, reports of users, received report files. */
    final List<JsonObject> giftRecords = new ArrayList<>(), feedback = new ArrayList<>(),
            userReports = new ArrayList<>(), reportFiles = new ArrayList<>();
    /** phone → SMS code; session → user id; phone-change token → user id; upload token → user id. */
    final Map<String, String> smsCodes = new HashMap<>(), sessions = new HashMap<>(),
            msgTokens = new HashMap<>(), uploadTokens = new HashMap<>();
    /** phone → when its SMS code was sent; phone → {guid, code} of the picture code its next code request must carry. */
    final Map<String, Long> smsTimes = new HashMap<>();
    final Map<String, String[]> pictureCodes = new HashMap<>();
    /** Uploaded files by name, with their content types. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private int nextId = 100000;

    private Store(String base, JsonObject seed) {
        this.base = base;
        config = seed.getAsJsonObject("app_config");
        units = seed.getAsJsonArray("units");
        users = list(seed, "users");
        categories = list(seed, "categories");
        goods = list(seed, "goods");
        gifts = list(seed, "gifts");
        orders = list(seed, "orders");
        tags = list(seed, "tags");
        tasks = list(seed, "tasks");
        levels = list(seed, "levels");
        serviceLevels = list(seed, "service_levels");
        for (JsonElement pair : seed.getAsJsonArray("follows")) follows.add(pair.getAsString());
        for (JsonElement pair : seed.getAsJsonArray("blacklist")) blacklist.add(pair.getAsString());
    }

    /**
     * Reads seed.json: from stubs/backend (Maven and the tests run from the project root), else from
     * the class path beside this class. "{base}" in it becomes this server's base URL.
     */
    static Store load(String base) {
        try {
            File file = new File("stubs/backend/seed.json");
            byte[] bytes;
            if (file.isFile()) {
                bytes = Files.readAllBytes(file.toPath());
            } else {
                InputStream in = Store.class.getResourceAsStream("seed.json");
                if (in == null) throw new IllegalStateException("backend: seed.json not found");
                bytes = Backend.readAll(in);
                in.close();
            }
            String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base);
            return new Store(base, new JsonParser().parse(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read seed.json", e);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    // ---- lookups

    JsonObject user(String id) {
        return find(users, "user_id", id);
    }

    JsonObject userByPhone(String phone) {
        return find(users, "phone", phone);
    }

    JsonObject userByHx(String hxId) {
        return find(users, "hx_user_id", hxId);
    }

    JsonObject goods(String id) {
        return find(goods, "goods_id", id);
    }

    JsonObject order(String id) {
        return find(orders, "order_id", id);
    }

    JsonObject category(String id) {
        return find(categories, "category_id", id);
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list) if (value.equals(s(o, key))) return o;
        return null;
    }

    JsonObject need(JsonObject found, String what) throws Backend.ApiException {
        if (found == null) throw new Backend.ApiException(Backend.NOT_FOUND, what + "不存在");
        return found;
    }

    // ---- field access

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        String value = s(o, key);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    static long l(JsonObject o, String key) {
        String value = s(o, key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    static void add(JsonObject o, String key, int amount) {
        o.addProperty(key, i(o, key) + amount);
    }

    // ---- rules

    boolean follows(String a, String b) {
        return follows.contains(a + ">" + b);
    }

    boolean blocked(String a, String b) {
        return blacklist.contains(a + ">" + b) || blacklist.contains(b + ">" + a);
    }

    /** 0 none, 1 a follows b, 2 b follows a, 3 both. */
    int relation(String a, String b) {
        return (follows(a, b) ? 1 : 0) + (follows(b, a) ? 2 : 0);
    }

    /** Seeded as online, or a heartbeat in the last five minutes. */
    boolean online(JsonObject u) {
        return u.has("online") && u.get("online").getAsBoolean()
                || System.currentTimeMillis() - l(u, "last_seen") < 5 * 60 * 1000;
    }

    int age(JsonObject u) {
        Date birthday = parseDate(s(u, "birthday"));
        if (birthday == null) return 0;
        Calendar born = Calendar.getInstance(), now = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    static Date parseDate(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return text.isEmpty() ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    static String constellation(String birthday) {
        Date date = parseDate(birthday);
        if (date == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
        return SIGNS[(day < SIGN_START[month] ? month : month + 1) % 12];
    }

    /** The level a growth value reaches in the table: {level, name, base of it, base of the next}. */
    static JsonObject level(List<JsonObject> table, int value) {
        JsonObject reached = table.get(0), next = null;
        for (JsonObject row : table) {
            if (value >= i(row, "base")) reached = row;
            else if (next == null) next = row;
        }
        JsonObject level = reached.deepCopy();
        level.addProperty("next_base", next == null ? i(reached, "base") : i(next, "base"));
        return level;
    }

    /** Waiting orders past the configured timeout turn to TIMEOUT and the buyer gets the amount back. */
    void expireOrders() {
        long limit = i(config.getAsJsonObject("order_durations"), "timeout_duration") * 60_000L;
        for (JsonObject o : orders) {
            if (i(o, "order_service_status") == WAIT && System.currentTimeMillis() - l(o, "created") > limit) {
                o.addProperty("order_service_status", TIMEOUT);
                add(user(s(o, "buyer_id")), "balance", i(o, "pay_amount"));
            }
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A stable score in [60, 99] from a text, e.g. a voice URL or a pair of ids. */
    static int score(String seed) {
        return 60 + new Random(seed.hashCode()).nextInt(40);
    }

    // ---- views: the keys the app reads

    /** The app's User (and MineBlack): one user as others see them. */
    JsonObject userView(JsonObject u) {
        JsonObject v = new JsonObject();
        String id = s(u, "user_id");
        v.addProperty("user_id", id);
        v.addProperty("hx_user_id", s(u, "hx_user_id"));
        v.addProperty("nick_name", s(u, "nick_name"));
        v.addProperty("pic_url", s(u, "pic_url"));
        v.addProperty("gender", i(u, "gender"));
        v.addProperty("age", age(u));
        v.addProperty("birthday", s(u, "birthday"));
        v.addProperty("hobby", s(u, "hobby"));
        v.addProperty("remark", s(u, "remark"));
        v.addProperty("tags", s(u.getAsJsonObject("extend_info"), "tags"));
        v.addProperty("constellation", constellation(s(u, "birthday")));
        v.addProperty("suit_constellation", s(u, "suit_constellation"));
        v.addProperty("level_name", s(level(levels, i(u, "growth")), "name"));
        v.addProperty("love_value", String.valueOf(i(u, "charm")));
        v.addProperty("wealth_value", String.valueOf(i(u, "spent")));
        int fans = 0;
        for (String pair : follows) if (pair.endsWith(">" + id)) fans++;
        v.addProperty("fans_count", String.valueOf(fans));
        v.addProperty("status", online(u) ? "1" : "-1");
        return v;
    }

    List<JsonObject> userViews(List<JsonObject> list) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject u : list) views.add(userView(u));
        return views;
    }

    /** MinePersonInfo: the caller's own profile. */
    JsonObject personView(JsonObject u) {
        JsonObject v = userView(u);
        JsonObject userLevel = level(levels, i(u, "growth")), serviceLevel = level(serviceLevels, i(u, "service_point"));
        v.addProperty("user_level", i(userLevel, "level"));
        v.addProperty("user_level_name", s(userLevel, "name"));
        v.addProperty("user_growth", i(u, "growth"));
        v.addProperty("user_growth_cur_base", i(userLevel, "base"));
        v.addProperty("user_growth_next_base", i(userLevel, "next_base"));
        v.addProperty("service_level", i(serviceLevel, "level"));
        v.addProperty("service_level_name", s(serviceLevel, "name"));
        v.addProperty("service_point", i(u, "service_point"));
        v.addProperty("service_point_cur_base", i(serviceLevel, "base"));
        v.addProperty("service_point_next_base", i(serviceLevel, "next_base"));
        v.addProperty("mobile_type", s(u, "mobile_type"));
        v.addProperty("mobile", s(u, "phone"));
        JsonObject extend = u.getAsJsonObject("extend_info").deepCopy();
        extend.addProperty("user_id", s(u, "user_id"));
        v.add("extend_info", extend);
        return v;
    }

    /** The app's Category: image_urls is a JSON text, as CategoryRepositoryImpl parses it. */
    JsonObject categoryView(JsonObject c) {
        JsonObject v = new JsonObject();
        v.addProperty("id", i(c, "category_id"));
        v.addProperty("name", s(c, "category_name"));
        v.addProperty("type", i(c, "category_type"));
        v.addProperty("charging_type", i(c, "charging_type"));
        v.addProperty("image_urls", c.getAsJsonObject("images").toString());
        return v;
    }

    /** The app's Serve: one service (goods) with its seller. */
    JsonObject serveView(JsonObject g) {
        JsonObject v = new JsonObject(), seller = user(s(g, "seller_id")), category = category(s(g, "category_id"));
        String id = s(g, "goods_id");
        int deals = 0, points = 0, comments = 0;
        for (JsonObject o : orders) {
            if (!id.equals(s(o, "item_id")) || i(o, "order_type") != TYPE_GOODS) continue;
            if (i(o, "order_service_status") == COMPLETED) deals++;
            if (o.has("comment")) {
                comments++;
                points += i(o.getAsJsonObject("comment"), "point");
            }
        }
        v.addProperty("goods_id", i(g, "goods_id"));
        v.addProperty("goods_name", s(g, "goods_name"));
        v.addProperty("category_type", i(category, "category_type"));
        v.addProperty("category_id", s(g, "category_id"));
        v.addProperty("category_name", s(category, "category_name"));
        v.addProperty("goods_type", i(g, "goods_type"));
        v.addProperty("tags", s(g, "tags"));
        v.addProperty("unit", s(g, "unit"));
        v.addProperty("unit_price", s(g, "unit_price"));
        v.addProperty("quantity", s(g, "quantity"));
        v.addProperty("deal_num", String.valueOf(deals));
        v.addProperty("conver_url", s(g, "conver_url"));
        v.addProperty("voice_url", s(g, "voice_url"));
        v.addProperty("remark", s(g, "remark"));
        v.addProperty("gameLevel", s(g, "game_level"));
        v.addProperty("status", i(g, "status"));
        v.addProperty("deal_score", comments == 0 ? 50f : (float) points / comments);
        v.addProperty("sellerid", s(seller, "user_id"));
        v.addProperty("seller_nickname", s(seller, "nick_name"));
        v.addProperty("seller_online", seller != null && online(seller) ? 1 : -1);
        v.addProperty("seller_gender", i(seller, "gender"));
        v.addProperty("seller_age", seller == null ? 0 : age(seller));
        v.addProperty("head_pic_url", s(seller, "pic_url"));
        v.addProperty("card_pic_url", seller != null && seller.has("voice_card")
                ? s(seller.getAsJsonObject("voice_card"), "card_pic_url") : "");
        return v;
    }

    List<JsonObject> serveViews(List<JsonObject> list) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject g : list) views.add(serveView(g));
        return views;
    }

    /**
     * The app's Order, MineOrder and MineOrderDetail: one order as the viewer sees it, the user_*
     * keys telling of the other side.
     */
    JsonObject orderView(JsonObject o, String viewerId) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"order_id", "buyer_id", "seller_id", "item_id", "item_name", "order_type",
                "goods_type", "unit_price", "quantity", "order_amount", "pay_amount", "order_service_status"}) {
            v.add(key, o.get(key));
        }
        v.addProperty("unit_name", units.get(i(o, "unit")).getAsString());
        v.addProperty("create_time", time(l(o, "created")));
        v.addProperty("comment_status", o.has("comment") ? 1 : 0);
        v.addProperty("tax_amount", 0);
        long left = l(o, "created") + i(config.getAsJsonObject("order_durations"), "timeout_duration") * 60_000L
                - System.currentTimeMillis();
        v.addProperty("remain_time", i(o, "order_service_status") == WAIT ? Math.max(0, left / 1000) : 0);
        JsonObject other = user(viewerId.equals(s(o, "buyer_id")) ? s(o, "seller_id") : s(o, "buyer_id"));
        v.addProperty("user_head_pic", s(other, "pic_url"));
        v.addProperty("user_nick_name", s(other, "nick_name"));
        v.addProperty("user_gender", i(other, "gender"));
        v.addProperty("user_age", other == null ? 0 : age(other));
        v.addProperty("user_tags", other == null ? "" : s(other.getAsJsonObject("extend_info"), "tags"));
        v.addProperty("user_hx_id", s(other, "hx_user_id"));
        return v;
    }

    /** A page of a list; pages are numbered from 1. */
    static <T> List<T> page(List<T> list, int index, int size) {
        int from = Math.max(0, (index - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(o);
        return array;
    }

    /** data = {key: list}. */
    static JsonObject listData(String key, List<JsonObject> list) {
        JsonObject data = new JsonObject();
        data.add(key, array(list));
        return data;
    }
}
