// Stand-in for the Hyphenate chat SDK's EMCallManager: the state of this side's one voice call, with no call server.
package com.hyphenate.chat;

/**
 * There is no media or signalling: a call is only its state here. makeVoiceCall rings (CONNECTING),
 * answerCall puts the call through (ACCEPTED) and endCall ends it (IDLE).
 */
public class EMCallManager {

    private volatile EMCallStateChangeListener.CallState callState = EMCallStateChangeListener.CallState.IDLE;

    public EMCallStateChangeListener.CallState getCallState() {
        return callState;
    }

    public void makeVoiceCall(String username) {
        callState = EMCallStateChangeListener.CallState.CONNECTING;
    }

    public void answerCall() {
        callState = EMCallStateChangeListener.CallState.ACCEPTED;
    }

    public void endCall() {
        callState = EMCallStateChangeListener.CallState.IDLE;
    }
}
