/*
 * Wraps the platform date picker, starting at today's date. It turns the picked date into a
 * zero-padded yyyy-MM-dd string and sends it to a CommonDialogListener. Cancelling sends an empty
 * map instead. setDate, setMinYear and setMaxYear may be called before showing to adjust the
 * picker.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.mirovik.nuanyin.core.listener.CommonDialogListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期选择：确定时以 "value" 带回 yyyy-MM-dd，取消时回调 onCancel
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context, final CommonDialogListener listener) {
        // The listener passed to the platform constructor is null; the real one is attached right
        // after, so it sees the picker's current values.
        super(context, null, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Map<String, Object> data = new HashMap<>();
                // The picker's month is zero-based, so one is added: month index 0 and day 5
                // become "-01-05".
                data.put("value", String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
                listener.onConfirm(data);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The cancel map is empty, so no "value" key is present.
                listener.onCancel(new HashMap<String, Object>());
            }
        });
    }

    /**
     * date 为 yyyy-MM-dd，不是这个格式时保持原日期
     */
    public void setDate(String date) {
        String[] parts = date == null ? new String[0] : date.split("-");
        // The date needs exactly three dash-separated parts, all digits; "x-1-2" or "2-3" leave
        // the picker unchanged.
        if (parts.length == 3 && date.matches("\\d+-\\d+-\\d+")) {
            // The text month is one-based and updateDate expects zero-based, hence the minus one.
            updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
    }

    public void setMinYear(int year) {
        getDatePicker().setMinDate(startOfYear(year));
    }

    public void setMaxYear(int year) {
        // The maximum is one millisecond before next year begins, i.e. the last instant of the
        // given year.
        getDatePicker().setMaxDate(startOfYear(year + 1) - 1);
    }

    private static long startOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the value is midnight on January 1 in the default
        // time zone.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.getTimeInMillis();
    }
}
