package com.quararex.mcommon.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the SMS inbox; a new message whose text contains the filter (any message when the filter
 * is empty) is handed to the callback.
 */
public class SmsHelper {

    private static final Uri SMS_URI = Uri.parse("content://sms/");
    private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");

    private final String filter;
    private final RawSmsCallback callback;
    private ContentObserver observer;
    private String lastText;

    private SmsHelper(String filter, RawSmsCallback callback) {
        this.filter = filter;
        this.callback = callback;
    }

    public static SmsHelper getInstance(String filter, RawSmsCallback callback) {
        return new SmsHelper(filter, callback);
    }

    public void openSmsObserver(final Context context) {
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                onSmsChanged(context);
            }
        };
        try {
            context.getContentResolver().registerContentObserver(SMS_URI, true, observer);
        } catch (SecurityException e) {
            L.w("SmsHelper", "no permission to read SMS");
        }
    }

    public void closeSmsObserver(Context context) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void onSmsChanged(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(INBOX_URI, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String text = cursor.getString(0);
                if (text != null && !text.equals(lastText) && (!StringUtil.isNotEmpty(filter) || text.contains(filter))) {
                    lastText = text;
                    callback.rawSMS(text);
                }
            }
        } catch (SecurityException e) {
            L.w("SmsHelper", "no permission to read SMS");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
