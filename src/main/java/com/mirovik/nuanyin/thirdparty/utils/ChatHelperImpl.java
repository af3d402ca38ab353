package com.mirovik.nuanyin.thirdparty.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.mirovik.nuanyin.core.utils.BitmapUtils;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.core.utils.StringUtils;
import com.mirovik.nuanyin.thirdparty.data.DataManager;
import com.mirovik.nuanyin.thirdparty.data.model.Message;
import com.mirovik.nuanyin.thirdparty.data.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton wrapper over the EMClient chat manager. The holder class is initialised on the first
 * getInstance call, and the JVM makes that initialisation thread-safe.
 */
public class ChatHelperImpl implements IChatHelper {

    private static class InstanceHolder {
        private static ChatHelperImpl instance = new ChatHelperImpl();
    }

    private ChatHelperImpl() {
    }

    public static ChatHelperImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExist) {
        return EMClient.getInstance().chatManager().getConversation(username, type, createIfNotExist);
    }


    /**
     * 获取未读消息数
     */
    @Override
    public int getUnreadMessageCount() {
        // 获取消息记录
        EMClient.getInstance().chatManager().loadAllConversations();
        int unreadMsgCountTotal = 0;
        Map<String, EMConversation> conversationHashtable = EMClient.getInstance().chatManager().getAllConversations();
        // The "hx_notify" conversation is left out, and so is any conversation whose last message
        // neither comes from nor goes to the logged-in user.
        for (Map.Entry<String, EMConversation> entry : conversationHashtable.entrySet()) {
            EMConversation conversation = entry.getValue();
            if (!TextUtils.equals(conversation.conversationId(), "hx_notify") && isCurrentUserConversation(conversation)) {
                unreadMsgCountTotal += conversation.getUnreadMsgCount();
            }
        }
        return unreadMsgCountTotal;
    }

    @Override
    public boolean isCurrentUserConversation(EMConversation conversation) {
        if (conversation.getLastMessage() == null) {
            return false;
        }
        User user = DataManager.getInstance().getUserRepository().getUser();
        // Matching either side of the last message counts both incoming and outgoing
        // conversations.
        return TextUtils.equals(user.getHxUserId(), conversation.getLastMessage().getFrom()) ||
                TextUtils.equals(user.getHxUserId(), conversation.getLastMessage().getTo());
    }

    @Override
    public void sendMessage2(EMMessage message) {

        // createTextMessage returns null for empty input, so sendTextMessage with empty content or
        // recipient sends nothing.
        if (null == message) return;

        // The nickname attribute is best effort. If the user or nickname is missing, the exception
        // is logged and the message is still sent without it.
        try {
            message.setAttribute("extSendNickName", DataManager.getInstance().getUserRepository().getUser()
                    .getNickName().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    @Override
    public void sendTextMessage(String toChatUsername, String content) {

        sendMessage2(createTextMessage(content, toChatUsername));
    }

    @Override
    public void sendMessageAndNotify(EMMessage message) {
        if (null != message) {
            sendMessage2(message);
            notifyMessageChanged(message);
        }
    }

    @Override
    public void sendMessageAndNotifyOrder(EMMessage message) {
        // Order: send, then the message-changed event, then the order-status event.
        if (null != message) {
            sendMessage2(message);
            notifyMessageChanged(message);
            notifyOrderStatusChange();
        }
    }

    @Override
    public void notifyMessageChanged(EMMessage message) {
        // Bus events are maps with a "type" key that subscribers match on, plus an optional
        // "value" payload.
        Map<String, Object> bus = new HashMap<>();
        bus.put("type", "type_chatpresenter_message_changed");
        bus.put("value", message);
        RxBus.getInstance().post(bus);
    }

    @Override
    public void notifyOrderStatusChange() {
        Map<String, Object> bus = new HashMap<>();
        bus.put("type", "type_notify_order_status_change");
        RxBus.getInstance().post(bus);
    }

    @Override
    public void notifyEmLoginSuccess() {
        Map<String, Object> bus = new HashMap<>();
        bus.put("type", "type_notify_em_login_success");
        RxBus.getInstance().post(bus);
    }

    @Nullable
    @Override
    public EMMessage createTextMessage(String content, String toChatUsername) {

        EMMessage message = null;
        // Returns null rather than throwing when content or recipient is null or empty.
        if (null == content || TextUtils.isEmpty(content)
                || null == toChatUsername || StringUtils.instance.isEmpty(toChatUsername)) {
            return message;
        }
        // 创建消息
        return EMMessage.createTxtSendMessage(content, toChatUsername);
    }

    @Override
    public EMMessage createTextMessageWithSender(String content, String from, String to) {
        EMMessage message = null;
        if (null == content || TextUtils.isEmpty(content)
                || null == to || StringUtils.instance.isEmpty(to)
                || null == from || StringUtils.instance.isEmpty(from)) {
            return message;
        }
        message = EMMessage.createTxtSendMessage(content, to);
        // The sender is set to the given from, not left as the logged-in account.
        message.setFrom(from);
        message.setTo(to);
        return message;
    }

    @Override
    public void updatePushNickname() {
        try {
            EMClient.getInstance().pushManager()
                    .updatePushNickname(DataManager.getInstance().getUserRepository().getUser().getNickName().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContactRequest(String username, String reason) {
        addHintMessage(username, reason);
    }

    @Override
    public void onGroupInvite(String groupId, String reason) {
        addHintMessage(groupId, reason);
    }

    @Override
    public void addHintMessage(String toChatUsername, String hint) {
        EMMessage message = createTextMessage(hint, toChatUsername);
        if (message == null) return;
        message.setAttribute("extMsgType", Message.SYSTEM_MSG_TXT);
        adjustMessageTime(toChatUsername, message);
        insertMessage(toChatUsername, message);
    }

    @Override
    public EMMessage createImageMessage(String filePath, boolean original, String toChatUsername) {
        EMMessage message = null;
        try {
            message = EMMessage.createImageSendMessage(filePath, original, toChatUsername);
            int[] widthAndHeight = BitmapUtils.getInstance().getImageSize(filePath);
            // Either side over 170 makes both 170. Otherwise either side under 50 makes both 50.
            // For example, 200x100 gives 170x170, 40x120 gives 50x50, and 100x60 is kept.
            if (widthAndHeight[0] > 170 || widthAndHeight[1] > 170) {
                widthAndHeight[0] = 170;
                widthAndHeight[1] = 170;
            } else if (widthAndHeight[0] < 50 || widthAndHeight[1] < 50) {
                widthAndHeight[0] = 50;
                widthAndHeight[1] = 50;
            }
            message.setAttribute("extThumbnailWidth", widthAndHeight[0]);
            message.setAttribute("extThumbnailHeight", widthAndHeight[1]);
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        return message;
    }

    @Override
    public void insertMessage(String toChatUsername, EMMessage message) {
        try {
            // true creates the conversation if it does not exist yet.
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
            conversation.insertMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveMessage(EMMessage message) {
        try {
            EMClient.getInstance().chatManager().saveMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message time becomes max(now, last message time) + 1. With the last message at 1000 and
     * now at 900, the message gets 1001, so it stays after the last message even when the device
     * clock lags.
     */
    private void adjustMessageTime(String toChatUsername, EMMessage message) {
        long currentTime = System.currentTimeMillis();
        // 保证消息时间晚于会话中最后一条消息
        if (EMClient.getInstance().chatManager().getConversation(toChatUsername) != null) {
            EMMessage m = EMClient.getInstance().chatManager().getConversation(toChatUsername).getLastMessage();
            if (m != null && currentTime < m.getMsgTime()) {
                currentTime = m.getMsgTime();
            }
        }
        //设置消息时间
        message.setMsgTime(currentTime + 1);
    }

    @Override
    public void loadAllConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    @Override
    public boolean isConnected() {
        return EMClient.getInstance().isConnected();
    }

}
