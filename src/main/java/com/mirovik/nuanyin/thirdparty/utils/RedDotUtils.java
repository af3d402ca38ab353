/*
 * Stores follow, order and task counts in the app's preferences and broadcasts them over RxBus.
 * The message count is read live from the chat helper. Every change ends in refreshAllDots, which
 * posts every type again. Listeners therefore always get full current values, never deltas. Each
 * post is a new map with a "type" string and an integer "value".
 */
package com.mirovik.nuanyin.thirdparty.utils;

import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.core.utils.SharedPreferencesUtils;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;
import com.mirovik.nuanyin.thirdparty.data.DataManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 红点：关注、订单、任务的红点数存在本地(由服务器的红点通知更新)，消息红点为聊天未读数。
 * 通过 RxBus 发出 type/value：底部 tab 用 type_msg_follow_dots、type_order_task_dots，各页面用其余几种
 */
public class RedDotUtils {

    private static final String FOLLOW = "follow_dots";
    private static final String ORDER = "order_dots";
    private static final String TASK = "task_dots";

    /**
     * 红点通知的内容，如 {"follow_dots":1,"order_dots":0,"task_dots":2}，只更新其中有的
     */
    public static void saveRedDot(String content) {
        // If parsing fails and returns null, no stored count changes, but every dot is still
        // re-posted.
        JSONObject json = JsonUtils2.JsonParser.parse(content);
        for (String key : new String[]{FOLLOW, ORDER, TASK}) {
            if (json != null && json.has(key)) {
                // optInt gives 0 for a value that is not a number, which clears that dot.
                prefs().putInt(key, json.optInt(key));
            }
        }
        refreshAllDots();
    }

    public static void clearFollowDots() {
        prefs().putInt(FOLLOW, 0);
        refreshAllDots();
    }

    public static void clearOrderDots() {
        prefs().putInt(ORDER, 0);
        refreshAllDots();
    }

    public static void clearTaskDots() {
        prefs().putInt(TASK, 0);
        refreshAllDots();
    }

    /**
     * 聊天未读数变化后
     */
    public static void refreshMessageSummary() {
        int msg = DataManager.getInstance().getChatHelper().getUnreadMessageCount();
        post(IntentKeys.TYPE_MSG_DOTS, msg);
        // The combined tab badge adds unread chat messages to follow dots: 3 unread and 2 follows
        // post 3 for messages and 5 for the tab.
        post(IntentKeys.TYPE_MSG_FOLLOW_DOTS, msg + count(FOLLOW));
    }

    public static void refreshAllDots() {
        refreshMessageSummary();
        post(IntentKeys.TYPE_FOLLOW_DOTS, count(FOLLOW));
        post(IntentKeys.TYPE_ORDER_DOTS, count(ORDER));
        post(IntentKeys.TYPE_TASK_DOTS, count(TASK));
        // Order and task counts share one tab badge, e.g. 1 and 2 give 3.
        post(IntentKeys.TYPE_ORDER_TASK_DOTS, count(ORDER) + count(TASK));
    }

    private static int count(String key) {
        // A key never saved counts as 0.
        return prefs().getIntWithDefault(key, 0);
    }

    private static SharedPreferencesUtils prefs() {
        return DataManager.getInstance().getPrefs();
    }

    private static void post(String type, int value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("value", value);
        RxBus.getInstance().post(map);
    }
}
