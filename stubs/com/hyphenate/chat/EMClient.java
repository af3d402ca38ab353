// Stand-in for the Hyphenate chat SDK's EMClient: the chat client of this process, with no chat server.
package com.hyphenate.chat;

/**
 * The app never signs in to the SDK. The signed-in side is the stored user's hx id
 * (UserRepository.getCurrentUser().getHxUserId()): whoever has that user sets it with
 * setCurrentUser. Messages created here come from it, and messages sent to it are delivered.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMCallManager callManager = new EMCallManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    /**
     * Signs in the given chat id; null signs out.
     */
    public void setCurrentUser(String hxUserId) {
        currentUser = hxUserId;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * True while a chat id is signed in.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    /**
     * Signs out. Conversations stay in the process, as the SDK keeps them on the device.
     */
    public void logout(boolean unbindDeviceToken) {
        currentUser = null;
    }
}
