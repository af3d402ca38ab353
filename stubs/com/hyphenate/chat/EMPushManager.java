// Stand-in for the Hyphenate chat SDK's EMPushManager: there is no push service in this process.
package com.hyphenate.chat;

public class EMPushManager {

    /**
     * The nickname would name the sender in pushed notifications; none are pushed here.
     */
    public void updatePushNickname(String nickname) {
    }
}
