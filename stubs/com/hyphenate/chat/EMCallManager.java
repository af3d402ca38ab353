// Stand-in for the Hyphenate chat SDK's EMCallManager: calls are not placed through this stand-in.
package com.hyphenate.chat;

public class EMCallManager {

    /**
     * No call can be made or received here, so the state is always IDLE.
     */
    public EMCallStateChangeListener.CallState getCallState() {
        return EMCallStateChangeListener.CallState.IDLE;
    }
}
