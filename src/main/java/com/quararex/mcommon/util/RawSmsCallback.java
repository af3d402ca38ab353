package com.quararex.mcommon.util;

public interface RawSmsCallback {

    void rawSMS(String smsText);
}
