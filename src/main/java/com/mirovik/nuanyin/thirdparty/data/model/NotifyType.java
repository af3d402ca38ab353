/*
 * Maps the integer codes of incoming notifications to named constants, resolved by value through a
 * linear search.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

public enum NotifyType {
    SYS_POPUP_NOTIFY(0),
    ORDER_STATUS_CHANGE(1),
    FOLLOW_CHANGE(2),
    VOICE_STATUS_CHANGE(3),
    HX_STATUS_CHANGE(4),
    GIFT_RECEIVED(5),
    OTHER_DEVICE_LOGIN(6),
    ASSISTANT_NOTIFY(7),
    RED_DOT_NOTIFY(8),
    CHARGE_MONEY_NOTIFY(9);
    private int value;

    NotifyType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes, such as 10, give null, so a caller switching on the result must check it
     * first.
     */
    public static NotifyType getNotifyType(int value) {
        for (NotifyType type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
