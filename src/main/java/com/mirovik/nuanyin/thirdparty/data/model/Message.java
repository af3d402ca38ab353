/*
 * Wraps a Hyphenate EMMessage with an integer view type and an optional extra string, so a
 * BaseRecyclerViewAdapterHelper multi-item list can pick a layout per message. The constructors
 * and setType set the same type field that getItemType returns, so changing type changes what the
 * adapter sees.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.chat.EMMessage;

public class Message implements MultiItemEntity {
    public static final int LEFT_MSG_TXT = 1;           //文字框
    public static final int LEFT_MSG_IMAGE = 2;         //图文框
    public static final int LEFT_MSG_VIDEO = 3;         //视频框
    public static final int LEFT_MSG_LOCATION = 4;      //位置框
    public static final int LEFT_MSG_VOICE = 5;         //语音框
    public static final int LEFT_MSG_FILE = 6;          //文件框
    public static final int LEFT_MSG_CMD = 7;
    public static final int LEFT_MSG_GIFT = 8;          //礼物
    public static final int LEFT_MSG_PHONE = 9;

    /**
     * Each right-side code is its left-side counterpart plus 100 (TXT 1 and 101, PHONE 9 and 109),
     * and system codes start at 1000, so the three groups never overlap.
     */
    public static final int RIGHT_MSG_TXT = 101;
    public static final int RIGHT_MSG_IMAGE = 102;
    public static final int RIGHT_MSG_VIDEO = 103;
    public static final int RIGHT_MSG_LOCATION = 104;
    public static final int RIGHT_MSG_VOICE = 105;
    public static final int RIGHT_MSG_FILE = 106;
    public static final int RIGHT_MSG_CMD = 107;
    public static final int RIGHT_MSG_GIFT = 108;
    public static final int RIGHT_MSG_PHONE = 109;

    //系统消息
    public static final int SYSTEM_MSG_TXT = 1000;          // 系统通知
    public static final int SYSTEM_MSG_INTIMACY = 1001;     // 亲密度提示

    private int type;
    private EMMessage emMessage;
    /**
     * Set only by the three-argument constructor or setExtString, and null otherwise.
     */
    private String extString;

    public Message(int type, EMMessage message) {
        this.type = type;
        this.emMessage = message;
    }

    public Message(int type, EMMessage message, String extString) {
        this.type = type;
        this.emMessage = message;
        this.extString = extString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public String getExtString() {
        return extString;
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }

    /**
     * Required by MultiItemEntity; the adapter reads this value to choose the item layout, and it
     * simply returns type.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
