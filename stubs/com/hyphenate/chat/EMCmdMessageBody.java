// Stand-in for the Hyphenate chat SDK's EMCmdMessageBody: a command, delivered to onCmdMessageReceived and not stored.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
