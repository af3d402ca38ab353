// Stand-in for the Hyphenate chat SDK's EMCallStateChangeListener: the states of a voice call.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        IDLE, CONNECTING, ACCEPTED
    }
}
