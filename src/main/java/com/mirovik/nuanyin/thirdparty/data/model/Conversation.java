/*
 * Pairs a Hyphenate EMConversation with the user it came from and an optional order, so list code
 * can carry all three together. The fields are plain mutable references with no checks. The
 * one-argument constructor leaves the user null, and order stays null until setOrder is called.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.hyphenate.chat.EMConversation;

public class Conversation {

    private EMConversation emConversation;
    private User mFromUser;
    private Order order;

    public Conversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public Conversation(EMConversation emConversation, User fromUser) {
        this.emConversation = emConversation;
        this.mFromUser = fromUser;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public User getFromUser() {
        return mFromUser;
    }

    public void setFromUser(User fromUser) {
        this.mFromUser = fromUser;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
