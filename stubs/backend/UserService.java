package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.Backend.ApiException;
import backend.Backend.Call;
import backend.Backend.Handler;

import static backend.Store.i;
import static backend.Store.s;

/**
 * Stand-in for the server's user calls (api/userservice, api/userService, login, phone codes): account,
 * profile, follows, blacklist, album, voice scores and cards, tasks, authentication.
 * <p>
 * Picture codes: a code request for a phone whose last SMS code is still unused and less than 60 s old
 * must carry a right picture code (checkcode_guid, checkcode). Without one, or with a wrong one, the
 * answer is next_action 8 with a new picture (checkcode_guid, checkcode_url, a PNG served here); with the
 * right one the SMS code is sent. A picture code is good for one request. The login dialog waits 60 s
 * before it asks again and has no picture-code step, so logins are never asked for one.
 */
final class UserService {

    private static final SecureRandom random = new SecureRandom();
    /** The tag groups of extend_info (MineTag). */
    private static final String[] TAG_GROUPS = {"tags", "hobby_sport", "hobby_game", "hobby_music", "hobby_movie", "hobby_food"};

    private UserService() {
    }

    static void register(Map<String, Handler> r) {
        r.put("api/userService/msgCodeLogin", UserService::msgCodeLogin);
        r.put("api/gateservice/login", c -> login(c, c.any("phone", "mobile"), c.any("msg_code", "checkcode", "code")));
        r.put("api/gateservice/logout", UserService::logout);
        r.put("api/userService/msgCodeModifyPhone", c -> sendSms(c, s(c.me(), "phone")));
        r.put("api/userService/msgCodeBindPhone", UserService::msgCodeBindPhone);
        r.put("api/commonService/verifyMsgCode", UserService::verifyMsgCode);
        r.put("api/userservice/modifymobilephone", UserService::modifyMobilePhone);
        r.put("checkcode/*", UserService::picture);

        r.put("api/userservice/queryuserdetails", c -> c.store.userView(user(c, c.need("user_id"))));
        r.put("api/userservice/queryUserInfoByHxId", c -> c.store.userView(c.store.need(c.store.userByHx(c.need("hx_user_id")), "用户")));
        r.put("api/userservice/queryuseridbyhxid", UserService::queryUserIdByHxId);
        r.put("api/userservice/querypersondetails", c -> c.store.personView(c.me()));
        r.put("api/userservice/querymyexdetail", UserService::queryMyExDetail);
        r.put("api/userservice/modifypersondetails", UserService::modifyPersonDetails);
        r.put("api/userService/modifyExtendInfo", UserService::modifyExtendInfo);
        r.put("api/userservice/queryhomepage", UserService::queryHomePage);
        r.put("api/userservice/balanceQuery", c -> number("balance", i(c.me(), "balance")));
        r.put("api/userservice/addfeedback", UserService::addFeedback);
        r.put("api/userservice/reportuser", UserService::reportUser);

        r.put("api/userservice/follow", UserService::follow);
        r.put("api/userservice/queryfollowrelation", c -> number("relation", c.store.relation(s(c.me(), "user_id"), other(c))));
        r.put("api/userservice/myfollowList", c -> Store.listData("follow_list", followPage(c, true)));
        r.put("api/userservice/myfansList", c -> Store.listData("fans_list", followPage(c, false)));
        r.put("api/userservice/followrelationlist", UserService::followRelationList);
        r.put("api/userservice/addblacklist", UserService::addBlacklist);
        r.put("api/userservice/queryblacklist", UserService::queryBlacklist);
        r.put("api/userservice/deleteblacklist", UserService::deleteBlacklist);

        r.put("api/userservice/generateVoiceScore", UserService::generateVoiceScore);
        r.put("api/userservice/generateVoiceCard", UserService::generateVoiceCard);
        r.put("api/userservice/queryVoiceScore", c -> soundWave(c.me()));
        r.put("api/userService/queryUserVoice", c -> soundWave(c.get("user_id").isEmpty() ? c.me() : user(c, c.get("user_id"))));
        r.put("api/userservice/queryVoiceCard", UserService::queryVoiceCard);
        r.put("api/userservice/queryMatchScore", UserService::queryMatchScore);
        r.put("api/userservice/queryIntimacyScore", UserService::queryIntimacyScore);

        r.put("api/userService/getusermeetandrelease", UserService::meetAndRelease);
        r.put("api/userService/setMeetuserSwitch", UserService::setMeetUserSwitch);
        r.put("api/userService/queryMyGrowthTask", c -> Store.listData("task_list", tasks(c, 1)));
        r.put("api/userService/queryMyServiceTask", c -> Store.listData("task_list", tasks(c, 2)));
        r.put("api/userService/receivePoint", UserService::receivePoint);
        r.put("api/userService/certification", UserService::certification);
        r.put("api/userService/certificationQuery", c -> number("cert_status", i(c.me(), "cert_status")));

        r.put("api/userService/queryMyAlbum", c -> Store.listData("list", Store.page(album(c.me()),
                c.number("page_index", 1), c.number("page_size", 20))));
        r.put("api/userService/getUserPhoto", c -> Store.listData("list", album(c.get("user_id").isEmpty() ? c.me() : user(c, c.get("user_id")))));
        r.put("api/userService/addUserAlbumPhoto", UserService::addAlbumPhoto);
        r.put("api/userService/delUserAlbumPhoto", UserService::deleteAlbumPhoto);
    }

    static JsonObject user(Call c, String id) throws ApiException {
        return c.store.need(c.store.user(id), "用户");
    }

    static JsonObject number(String key, Number value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return data;
    }

    /** The other user of a two-user call: other_user_id, else user_id. */
    static String other(Call c) throws ApiException {
        return user(c, c.any("other_user_id", "user_id", "follow_user_id")).get("user_id").getAsString();
    }

    // ---- login and phone codes

    /**
     * Sends a code for the phone (with its picture code when checkcode_guid is sent); with the code it
     * sent (checkcode) alone, logs in.
     */
    private static Object msgCodeLogin(Call c) throws ApiException {
        String phone = c.need("phone");
        return c.get("checkcode").isEmpty() || !c.get("checkcode_guid").isEmpty()
                ? sendSms(c, phone) : login(c, phone, c.get("checkcode"));
    }

    /**
     * Sms: next_action 0 when the code is sent, 8 with a new picture when a picture code is asked (see
     * the rule above). The code is printed and kept: it stands in for the phone.
     */
    static JsonObject sendSms(Call c, String phone) throws ApiException {
        if (!phone.matches("1\\d{10}")) throw new ApiException(Backend.BAD_PARAM, "请输入正确的手机号");
        Store store = c.store;
        String[] picture = store.pictureCodes.remove(phone);
        boolean carried = picture != null && picture[0].equals(c.get("checkcode_guid")) && picture[1].equals(c.get("checkcode"));
        boolean recent = store.smsCodes.containsKey(phone) && System.currentTimeMillis() - store.smsTimes.get(phone) < 60_000;
        JsonObject data = new JsonObject();
        if (recent && !carried) {
            String guid = UUID.randomUUID().toString();
            store.pictureCodes.put(phone, new String[]{guid, String.format("%04d", random.nextInt(10000))});
            data.addProperty("next_action", 8);
            data.addProperty("checkcode_guid", guid);
            data.addProperty("checkcode_url", store.base + "checkcode/" + guid + ".png");
        } else {
            String code = String.format("%04d", random.nextInt(10000));
            store.smsCodes.put(phone, code);
            store.smsTimes.put(phone, System.currentTimeMillis());
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            data.addProperty("next_action", 0);
            data.addProperty("checkcode_guid", "");
            data.addProperty("checkcode_url", "");
        }
        data.addProperty("ErrMsg", "");
        return data;
    }

    /** The digits' segments, bit 0 to 6: top, top right, bottom right, bottom, bottom left, top left, middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** checkcode/{guid}.png: the picture code of that guid, its digits drawn in segments, dark on light. */
    private static Object picture(Call c) {
        String guid = c.path.substring("checkcode/".length()).replace(".png", "");
        String code = null;
        for (String[] picture : c.store.pictureCodes.values()) if (picture[0].equals(guid)) code = picture[1];
        if (code == null) return new Backend.Raw(404, "text/plain", new byte[0]);
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x333333));
        for (int n = 0; n < code.length(); n++) {
            int bits = SEGMENTS[code.charAt(n) - '0'], left = 5 + n * 28, right = left + 20;
            if ((bits & 1) != 0) g.fillRect(left + 4, 6, 16, 4);
            if ((bits & 2) != 0) g.fillRect(right, 6, 4, 18);
            if ((bits & 4) != 0) g.fillRect(right, 20, 4, 18);
            if ((bits & 8) != 0) g.fillRect(left + 4, 34, 16, 4);
            if ((bits & 16) != 0) g.fillRect(left, 20, 4, 18);
            if ((bits & 32) != 0) g.fillRect(left, 6, 4, 18);
            if ((bits & 64) != 0) g.fillRect(left + 4, 20, 16, 4);
        }
        g.dispose();
        return CommonService.png(image);
    }

    /** Uses up the code sent to the phone; refuses a wrong one. */
    static void checkSms(Call c, String phone, String code) throws ApiException {
        String sent = c.store.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw new ApiException(Backend.WRONG_CODE, "验证码错误");
        c.store.smsCodes.remove(phone);
    }

    /** A right code logs in, making the account on a first login; the answer sets the session cookie. */
    private static Object login(Call c, String phone, String code) throws ApiException {
        if (phone.isEmpty() || code.isEmpty()) throw new ApiException(Backend.BAD_PARAM, "请输入手机号和验证码");
        checkSms(c, phone, code);
        Store store = c.store;
        JsonObject u = store.userByPhone(phone);
        if (u == null) {
            u = new JsonObject();
            String id = store.newId();
            u.addProperty("user_id", id);
            u.addProperty("phone", phone);
            u.addProperty("hx_user_id", "hx" + id);
            u.addProperty("nick_name", "");
            u.addProperty("pic_url", "");
            u.addProperty("gender", 1);
            u.addProperty("balance", i(store.config, "new_user_balance"));
            u.addProperty("meet_switch", 1);
            // the tag groups start empty, as every account of the seed has them
            JsonObject extend = new JsonObject();
            for (String key : TAG_GROUPS) extend.addProperty(key, "");
            u.add("extend_info", extend);
            u.add("album", new JsonArray());
            store.users.add(u);
        }
        u.addProperty("last_login", Store.today());
        u.addProperty("last_seen", System.currentTimeMillis());
        String session = UUID.randomUUID().toString();
        store.sessions.put(session, s(u, "user_id"));
        c.setCookie = session;
        JsonObject data = store.userView(u);
        data.addProperty("mobile", phone);
        return data;
    }

    private static Object logout(Call c) throws ApiException {
        String id = s(c.me(), "user_id");
        c.store.sessions.values().removeIf(id::equals);
        c.me().addProperty("last_seen", 0);
        return null;
    }

    private static Object msgCodeBindPhone(Call c) throws ApiException {
        c.me();
        String phone = c.need("phone");
        if (c.store.userByPhone(phone) != null) throw new ApiException(Backend.REFUSED, "该手机号已被使用");
        return sendSms(c, phone);
    }

    /** Checks the code sent to the caller's phone; the token it gives allows the change of phone. */
    private static Object verifyMsgCode(Call c) throws ApiException {
        JsonObject me = c.me();
        checkSms(c, s(me, "phone"), c.need("msg_code"));
        String token = UUID.randomUUID().toString();
        c.store.msgTokens.put(token, s(me, "user_id"));
        JsonObject data = new JsonObject();
        data.addProperty("mobile", s(me, "phone"));
        data.addProperty("msg_token", token);
        data.addProperty("type", 1);
        data.addProperty("ErrMsg", "");
        return data;
    }

    private static Object modifyMobilePhone(Call c) throws ApiException {
        JsonObject me = c.me();
        String phone = c.need("new_phone_number");
        if (!s(me, "user_id").equals(c.store.msgTokens.get(c.get("msg_token")))) {
            throw new ApiException(Backend.REFUSED, "请先验证原手机号");
        }
        if (c.store.userByPhone(phone) != null) throw new ApiException(Backend.REFUSED, "该手机号已被使用");
        checkSms(c, phone, c.need("rnd_code"));
        c.store.msgTokens.remove(c.get("msg_token"));
        me.addProperty("phone", phone);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", phone);
        return data;
    }

    // ---- profile

    private static Object queryUserIdByHxId(Call c) throws ApiException {
        JsonObject u = c.store.need(c.store.userByHx(c.need("hx_user_id")), "用户");
        JsonObject data = new JsonObject();
        data.addProperty("user_id", s(u, "user_id"));
        return data;
    }

    /** MineInfo: fans, follows and money; freezed is what the caller's open orders hold. */
    private static Object queryMyExDetail(Call c) throws ApiException {
        JsonObject me = c.me();
        String id = s(me, "user_id");
        int fans = 0, followed = 0, freezed = 0;
        for (String pair : c.store.follows) {
            if (pair.endsWith(">" + id)) fans++;
            if (pair.startsWith(id + ">")) followed++;
        }
        for (JsonObject o : c.store.orders) {
            int status = i(o, "order_service_status");
            if (id.equals(s(o, "buyer_id")) && (status == Store.WAIT || status == Store.STARTED || status == Store.SELLER_CONFIRMED)) {
                freezed += i(o, "pay_amount");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("fans_count", fans);
        data.addProperty("follow_count", followed);
        data.addProperty("balance", i(me, "balance"));
        data.addProperty("freezed", freezed);
        data.addProperty("incomeBalance", i(me, "income"));
        data.addProperty("depositBalance", i(me, "balance"));
        return data;
    }

    /** Sets what is sent: nick_name, gender, birthday, pic_url, hobby (a NUL empties it). */
    private static Object modifyPersonDetails(Call c) throws ApiException {
        JsonObject me = c.me();
        if (c.params.containsKey("nick_name")) {
            String nick = c.get("nick_name").trim();
            if (nick.isEmpty() || nick.length() > 16) throw new ApiException(Backend.BAD_PARAM, "昵称需为1到16个字");
            me.addProperty("nick_name", nick);
        }
        if (c.params.containsKey("gender")) {
            int gender = c.number("gender", 1);
            if (gender != 0 && gender != 1) throw new ApiException(Backend.BAD_PARAM, "性别错误");
            me.addProperty("gender", gender);
        }
        if (c.params.containsKey("birthday")) {
            if (Store.parseDate(c.get("birthday")) == null) throw new ApiException(Backend.BAD_PARAM, "生日格式错误");
            me.addProperty("birthday", c.get("birthday"));
        }
        if (c.params.containsKey("pic_url")) me.addProperty("pic_url", c.get("pic_url"));
        if (c.params.containsKey("hobby")) me.addProperty("hobby", c.get("hobby").replace("\0", ""));
        return c.store.personView(me);
    }

    /** Sets the tag groups sent: tags and hobby_* (a NUL empties one). */
    private static Object modifyExtendInfo(Call c) throws ApiException {
        JsonObject extend = c.me().getAsJsonObject("extend_info");
        for (String key : TAG_GROUPS) {
            if (c.params.containsKey(key)) extend.addProperty(key, c.get(key).replace("\0", ""));
        }
        return extend;
    }

    /** The user, with the services they sell in goods_list. */
    private static Object queryHomePage(Call c) throws ApiException {
        JsonObject u = user(c, c.need("show_user_id"));
        List<JsonObject> sold = new ArrayList<>();
        for (JsonObject g : c.store.goods) {
            if (s(g, "seller_id").equals(s(u, "user_id")) && i(g, "status") == 1) sold.add(g);
        }
        JsonObject data = c.store.userView(u);
        data.add("goods_list", Store.array(c.store.serveViews(sold)));
        return data;
    }

    private static Object addFeedback(Call c) throws ApiException {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", s(c.me(), "user_id"));
        entry.addProperty("content", c.need("content"));
        entry.addProperty("create_time", Store.time(System.currentTimeMillis()));
        c.store.feedback.add(entry);
        return null;
    }

    private static Object reportUser(Call c) throws ApiException {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", s(c.me(), "user_id"));
        entry.addProperty("reported_user_id", s(user(c, c.need("reported_user_id")), "user_id"));
        entry.addProperty("report_type", c.number("report_type", 0));
        entry.addProperty("report_content", c.get("report_content"));
        entry.addProperty("img_urls", c.get("img_urls"));
        c.store.userReports.add(entry);
        return null;
    }

    // ---- follows and blacklist

    /** follow "1" follows, anything else (or none) unfollows; answers the new relation. */
    private static Object follow(Call c) throws ApiException {
        String me = s(c.me(), "user_id"), other = s(user(c, c.need("follow_user_id")), "user_id");
        if (me.equals(other)) throw new ApiException(Backend.REFUSED, "不能关注自己");
        if ("1".equals(c.get("follow"))) {
            if (c.store.blocked(me, other)) throw new ApiException(Backend.REFUSED, "对方已被屏蔽");
            c.store.follows.add(me + ">" + other);
        } else {
            c.store.follows.remove(me + ">" + other);
        }
        return number("relation", c.store.relation(me, other));
    }

    /** Users the caller follows (or their fans), newest first, a page of pageindex/pagesize. */
    private static List<JsonObject> followPage(Call c, boolean following) throws ApiException {
        String me = s(c.me(), "user_id");
        List<JsonObject> list = new ArrayList<>();
        for (String pair : c.store.follows) {
            String[] ab = pair.split(">");
            String id = following ? (ab[0].equals(me) ? ab[1] : null) : (ab[1].equals(me) ? ab[0] : null);
            if (id != null) list.add(0, c.store.user(id));
        }
        return Store.page(c.store.userViews(list), c.number("pageindex", 1), c.number("pagesize", 20));
    }

    private static Object followRelationList(Call c) throws ApiException {
        JsonObject data = Store.listData("follow_list", followPage(c, true));
        data.add("fans_list", Store.array(followPage(c, false)));
        return data;
    }

    /** Blocks a user: they leave the caller's follows and fans. */
    private static Object addBlacklist(Call c) throws ApiException {
        String me = s(c.me(), "user_id"), other = s(user(c, c.need("blocked_user_id")), "user_id");
        if (me.equals(other)) throw new ApiException(Backend.REFUSED, "不能屏蔽自己");
        c.store.blacklist.add(me + ">" + other);
        c.store.follows.remove(me + ">" + other);
        c.store.follows.remove(other + ">" + me);
        return null;
    }

    private static Object queryBlacklist(Call c) throws ApiException {
        String me = s(c.me(), "user_id");
        List<JsonObject> list = new ArrayList<>();
        for (String pair : c.store.blacklist) {
            if (pair.startsWith(me + ">")) list.add(c.store.userView(c.store.user(pair.substring(me.length() + 1))));
        }
        return Store.listData("black_user_list", list);
    }

    private static Object deleteBlacklist(Call c) throws ApiException {
        if (!c.store.blacklist.remove(s(c.me(), "user_id") + ">" + c.need("blocked_user_id"))) {
            throw new ApiException(Backend.NOT_FOUND, "该用户不在黑名单中");
        }
        return null;
    }

    // ---- voice: scores (SoundWave) and the card (VoiceCard)

    /** Scores the voice at voice_url: four properties from the recording. */
    private static Object generateVoiceScore(Call c) throws ApiException {
        JsonObject me = c.me();
        String url = c.need("voice_url");
        JsonObject score = new JsonObject();
        for (String prop : new String[]{"prop_a", "prop_b", "prop_c", "prop_d"}) {
            score.addProperty(prop, String.valueOf(Store.score(url + prop)));
        }
        score.addProperty("voice_url", url);
        me.add("voice_score", score);
        return soundWave(me);
    }

    static JsonObject soundWave(JsonObject u) {
        JsonObject data = u.has("voice_score") ? u.getAsJsonObject("voice_score").deepCopy() : new JsonObject();
        data.addProperty("has_voice_card", u.has("voice_card") ? "1" : "0");
        data.addProperty("recast_enable", cardEnabled(u) ? 1 : 0);
        return data;
    }

    /** One card a month: a card made this month can't be made again. */
    static boolean cardEnabled(JsonObject u) {
        return !u.has("voice_card") || !Store.today().startsWith(s(u.getAsJsonObject("voice_card"), "month"));
    }

    /** Makes the caller's voice card from voice_url (and gender, pic_url, topic when sent). */
    private static Object generateVoiceCard(Call c) throws ApiException {
        JsonObject me = c.me();
        if (!cardEnabled(me)) throw new ApiException(Backend.REFUSED, "你本月已经制作过一次啦");
        String url = c.need("voice_url");
        if (c.params.containsKey("gender")) me.addProperty("gender", c.number("gender", 1));
        if (!c.get("pic_url").isEmpty()) me.addProperty("pic_url", c.get("pic_url"));
        JsonObject card = new JsonObject();
        for (String prop : new String[]{"prop_a", "prop_b", "prop_c", "prop_d"}) {
            card.addProperty("main_" + prop, String.valueOf(Store.score(url + prop)));
        }
        card.addProperty("is_active", "1");
        card.addProperty("active_url", "");
        card.addProperty("voice_url", url);
        card.addProperty("topic", c.get("topic"));
        card.addProperty("card_pic_url", c.store.base + "img/card_" + s(me, "user_id") + "_" + c.store.newId() + ".png");
        card.addProperty("month", Store.today().substring(0, 7));
        me.add("voice_card", card);
        if (!me.has("voice_score")) generateVoiceScore(c);
        return queryVoiceCard(c);
    }

    /** {voice_card, generate_enable} of user_id, else of the caller. */
    private static Object queryVoiceCard(Call c) throws ApiException {
        JsonObject u = c.get("user_id").isEmpty() ? c.me() : user(c, c.get("user_id"));
        JsonObject data = new JsonObject();
        data.add("voice_card", u.has("voice_card") ? u.get("voice_card") : null);
        data.addProperty("generate_enable", cardEnabled(u) ? 1 : 0);
        // Another user's card (EncounterVoiceCard): its keys beside, with the caller's match score
        JsonObject me = c.caller();
        if (me != null && u != me) {
            if (u.has("voice_card")) {
                for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("voice_card").entrySet()) data.add(e.getKey(), e.getValue());
            }
            String a = s(me, "user_id"), b = s(u, "user_id");
            data.addProperty("match_score", Store.score(a.compareTo(b) < 0 ? a + b : b + a));
        }
        return data;
    }

    private static Object queryMatchScore(Call c) throws ApiException {
        String me = s(c.me(), "user_id"), other = other(c);
        return number("match_score", Store.score(me.compareTo(other) < 0 ? me + other : other + me));
    }

    /** Intimacy: the gifts sent and the orders completed between the two. */
    private static Object queryIntimacyScore(Call c) throws ApiException {
        String me = s(c.me(), "user_id"), other = other(c);
        int score = 0;
        for (JsonObject g : c.store.giftRecords) {
            if (pair(g, "sender_id", "receiver_id", me, other)) score += i(g, "gift_price") * i(g, "quantity");
        }
        for (JsonObject o : c.store.orders) {
            if (pair(o, "buyer_id", "seller_id", me, other) && i(o, "order_service_status") == Store.COMPLETED) score += 10;
        }
        return number("score", score);
    }

    static boolean pair(JsonObject o, String keyA, String keyB, String a, String b) {
        return a.equals(s(o, keyA)) && b.equals(s(o, keyB)) || b.equals(s(o, keyA)) && a.equals(s(o, keyB));
    }

    // ---- encounter switch, tasks, authentication

    /** EncounterSwitch: the caller's meet switch and whether they sell a service. */
    private static Object meetAndRelease(Call c) throws ApiException {
        JsonObject me = c.me();
        int released = 0;
        for (JsonObject g : c.store.goods) if (s(g, "seller_id").equals(s(me, "user_id"))) released = 1;
        JsonObject data = new JsonObject();
        data.addProperty("meetUserStatus", i(me, "meet_switch"));
        data.addProperty("hasReleaseGoods", released);
        return data;
    }

    private static Object setMeetUserSwitch(Call c) throws ApiException {
        c.me().addProperty("meet_switch", "1".equals(c.need("switch_on")) ? 1 : 0);
        return meetAndRelease(c);
    }

    /**
     * MineTask rows of a type (1 growth, 2 service); is_finished 0 not done, 1 done, 2 points taken.
     * A task is done when its rule holds for the caller.
     */
    private static List<JsonObject> tasks(Call c, int type) throws ApiException {
        JsonObject me = c.me();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject task : c.store.tasks) {
            if (i(task, "task_type") != type) continue;
            JsonObject row = task.deepCopy();
            row.remove("rule");
            row.addProperty("is_finished", received(me, task) ? 2 : done(c.store, me, s(task, "rule")) ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /** Taken once, or once a day for a daily task: the key is task_id@day. */
    private static String receipt(JsonObject task) {
        return s(task, "task_id") + "@" + (s(task, "daily").equals("1") ? Store.today() : "");
    }

    private static boolean received(JsonObject me, JsonObject task) {
        return me.has("received_tasks") && me.getAsJsonObject("received_tasks").has(receipt(task));
    }

    private static boolean done(Store store, JsonObject me, String rule) {
        String id = s(me, "user_id");
        switch (rule) {
            case "login":
                return Store.today().equals(s(me, "last_login"));
            case "profile":
                return !s(me, "nick_name").isEmpty() && !s(me, "pic_url").isEmpty() && !s(me, "birthday").isEmpty();
            case "album":
                return me.has("album") && me.getAsJsonArray("album").size() > 0;
            case "voice_card":
                return me.has("voice_card");
            case "goods":
                for (JsonObject g : store.goods) if (id.equals(s(g, "seller_id"))) return true;
                return false;
            case "service":
                for (JsonObject o : store.orders) {
                    if (id.equals(s(o, "seller_id")) && i(o, "order_service_status") == Store.COMPLETED) return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Takes a done task's points: growth for type 1, service points for type 2. */
    private static Object receivePoint(Call c) throws ApiException {
        JsonObject me = c.me();
        JsonObject task = c.store.need(Store.find(c.store.tasks, "task_id", c.need("task_id")), "任务");
        if (received(me, task)) throw new ApiException(Backend.REFUSED, "已经领取过了");
        if (!done(c.store, me, s(task, "rule"))) throw new ApiException(Backend.REFUSED, "任务还没有完成");
        if (!me.has("received_tasks")) me.add("received_tasks", new JsonObject());
        me.getAsJsonObject("received_tasks").addProperty(receipt(task), true);
        Store.add(me, i(task, "task_type") == 1 ? "growth" : "service_point", i(task, "up_value"));
        return c.store.personView(me);
    }

    private static Object certification(Call c) throws ApiException {
        JsonObject me = c.me();
        String name = c.need("cert_name").trim(), number = c.need("cert_no").trim();
        if (!number.matches("\\d{17}[\\dXx]")) throw new ApiException(Backend.BAD_PARAM, "身份证号格式错误");
        me.addProperty("cert_name", name);
        me.addProperty("cert_no", number);
        me.addProperty("cert_status", 1);
        return number("cert_status", 1);
    }

    // ---- album (MineAlbum)

    static List<JsonObject> album(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        if (u.has("album")) for (JsonElement e : u.getAsJsonArray("album")) list.add(e.getAsJsonObject());
        return list;
    }

    private static Object addAlbumPhoto(Call c) throws ApiException {
        JsonObject me = c.me();
        JsonObject photo = new JsonObject();
        String id = c.store.newId();
        photo.addProperty("id", id);
        photo.addProperty("photo_url", c.need("photo_url"));
        photo.addProperty("thumbnail_url", c.get("thumbnail_url").isEmpty() ? c.get("photo_url") : c.get("thumbnail_url"));
        if (!me.has("album")) me.add("album", new JsonArray());
        me.getAsJsonArray("album").add(photo);
        JsonObject data = new JsonObject();
        data.addProperty("photo_id", id);
        return data;
    }

    private static Object deleteAlbumPhoto(Call c) throws ApiException {
        String id = c.need("photo_id");
        JsonObject me = c.me();
        if (me.has("album")) {
            for (Iterator<JsonElement> it = me.getAsJsonArray("album").iterator(); it.hasNext(); ) {
                if (id.equals(s(it.next().getAsJsonObject(), "id"))) {
                    it.remove();
                    return null;
                }
            }
        }
        throw new ApiException(Backend.NOT_FOUND, "照片不存在");
    }
}
