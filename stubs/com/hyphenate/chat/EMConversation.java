// Stand-in for the Hyphenate chat SDK's EMConversation: the messages exchanged with one peer, in time order.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    /**
     * The latest message, or null while the conversation is empty.
     */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /**
     * Adds the message in time order; a message already held is not added twice.
     */
    public void insertMessage(EMMessage message) {
        addMessage(message, false);
    }

    /**
     * Up to pageSize messages older than the one with startMsgId, oldest first; an empty or unknown
     * id gives the latest pageSize messages.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) {
                end = i;
                break;
            }
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                messages.remove(i);
                return;
            }
        }
    }

    synchronized void addMessage(EMMessage message, boolean unread) {
        for (EMMessage held : messages) {
            if (held.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        if (unread) {
            unreadMsgCount++;
        }
    }
}
