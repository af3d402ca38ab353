// Stand-in for the Hyphenate chat SDK's EMMessageListener (the SDK is not served; see README "Stand-ins").
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Registered with EMChatManager.addMessageListener; EMChatManager.sendMessage calls it for each
 * message addressed to the signed-in side.
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
