/*
 * Declares the chat operations the app uses over the chat SDK's conversation and message types.
 * These cover looking up conversations, counting unread messages, creating, sending, inserting and
 * saving messages, and notifying of message, order and login changes. The three default methods at
 * the end only forward to abstract methods, so an implementer supplies those and gets the alias
 * names without further code.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public interface IChatHelper {

    EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean isCreate);

    int getUnreadMessageCount();

    boolean isCurrentUserConversation(EMConversation conversation);

    void sendMessageAndNotify(EMMessage message);

    void sendMessageAndNotifyOrder(EMMessage message);

    void notifyOrderStatusChange();

    void notifyEmLoginSuccess();

    void notifyMessageChanged(EMMessage message);

    EMMessage createTextMessage(String content, String toChatUsername);

    EMMessage createTextMessageWithSender(String content, String from, String to);

    void updatePushNickname();

    EMMessage createImageMessage(String filePath, boolean original, String toChatUsername);

    void insertMessage(String toChatUsername, EMMessage message);

    void sendMessage2(EMMessage message);

    void sendTextMessage(String toChatUsername, String content);

    void saveMessage(EMMessage message);

    void onContactRequest(String username, String reason);

    void onGroupInvite(String groupId, String inviter);

    void loadAllConversations();

    boolean isConnected();

    /**
     * 在会话中插入一条本地提示消息(不发送)，扩展属性 extMsgType 为 Message.SYSTEM_MSG_TXT
     */
    void addHintMessage(String toChatUsername, String hint);

    // 以下为调用处使用的别名

    default void sendMessage(EMMessage message) {
        sendMessage2(message);
    }

    default EMMessage createSendMessage(String content, String toChatUsername) {
        return createTextMessage(content, toChatUsername);
    }

    default void saveTipMessage(String toChatUsername, String hint) {
        addHintMessage(toChatUsername, hint);
    }
}
