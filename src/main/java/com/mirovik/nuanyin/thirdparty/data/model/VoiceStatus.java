/*
 * Maps voice-call status codes to constants; codes skip from 4 to 9, so getVoiceValue(5) returns
 * null and COMPLETED has ordinal 5 but value 9.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

public enum VoiceStatus {
    WAIT_FOR_CALL(0),
    STARTED(1),
    SELLER_HANGUP(2),
    SELLER_NO_RSP(3),
    NET_ERROR(4),
    COMPLETED(9);
    private int value;

    VoiceStatus(int value) {
        this.value = value;
    }

    public static VoiceStatus getVoiceValue(int value) {
        for (VoiceStatus type : values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
