// Stand-in for the Hyphenate chat SDK's EMMessageBody: the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {

    /**
     * Called when the message is sent; a body with a file makes it reachable here and answers
     * whether that worked.
     */
    boolean upload() {
        return true;
    }
}
