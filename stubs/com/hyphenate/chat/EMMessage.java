// Stand-in for the Hyphenate chat SDK's EMMessage: one chat message with its body, attributes and status.
package com.hyphenate.chat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private final String msgId = UUID.randomUUID().toString();
    private final Map<String, Object> attributes = new HashMap<>();
    private EMMessageBody body;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private volatile Status status = Status.CREATE;

    private EMMessage(EMMessageBody body, String to) {
        this.body = body;
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
    }

    /**
     * A text message from the signed-in side to the given chat id.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return new EMMessage(new EMImageMessageBody(new File(filePath)), to);
    }

    /**
     * A voice message of timeLength seconds from the file at filePath.
     */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return new EMMessage(new EMVoiceMessageBody(new File(filePath), timeLength), to);
    }

    /**
     * Replaces the body, e.g. with an EMCmdMessageBody for a command message.
     */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    /**
     * The attributes set on the message, by name.
     */
    public Map<String, Object> ext() {
        return attributes;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }
}
