// Stand-in for the Hyphenate chat SDK's EMChatManager: conversations and messages kept in the process.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * sendMessage is the only way in: a message from the signed-in side is stored in the conversation
 * with its recipient; a message addressed to the signed-in side (how a test or the backend delivers
 * one) is stored in the conversation with its sender, counted unread and handed to the listeners.
 */
public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sets the status: SUCCESS, or FAIL when no one is signed in or a file body can't be read.
     * A command message (EMCmdMessageBody) is not stored, only handed to onCmdMessageReceived.
     */
    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        boolean sent = me != null && message.getBody().upload();
        message.setStatus(sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        boolean incoming = sent && me.equals(message.getTo());
        List<EMMessage> list = Collections.singletonList(message);
        if (message.getBody() instanceof EMCmdMessageBody) {
            if (incoming) {
                for (EMMessageListener listener : listeners) {
                    listener.onCmdMessageReceived(list);
                }
            }
            return;
        }
        store(message, incoming);
        if (incoming) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(list);
            }
        }
    }

    /**
     * Stores a message as it is, without sending or delivering it.
     */
    public void saveMessage(EMMessage message) {
        store(message, false);
    }

    private void store(EMMessage message, boolean unread) {
        String me = EMClient.getInstance().getCurrentUser();
        String peer = me != null && me.equals(message.getTo()) ? message.getFrom() : message.getTo();
        getConversation(peer, EMConversation.EMConversationType.Chat, true).addMessage(message, unread);
    }

    /**
     * The conversations that hold messages, by id.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<>();
        for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
            if (entry.getValue().getLastMessage() != null) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        return all;
    }

    /**
     * Nothing to load: every conversation is kept in memory.
     */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                      boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }
}
