package com.nornetia.greport.a;

import android.content.Context;
import android.text.TextUtils;

import com.nornetia.greport.AnrReader;
import com.nornetia.greport.InfoProvider;
import com.nornetia.greport.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The ANR trace of this process that was not reported yet, read by AnrReader; empty when none.
 */
public class AnrInfoSource implements InfoProvider {

    private final AnrReader reader;

    public AnrInfoSource(Context context) {
        reader = new AnrReader(context, context.getPackageName());
    }

    @Override
    public List<KeyValue> collect() {
        List<KeyValue> items = new ArrayList<KeyValue>();
        String trace = reader.readAnrTraces();
        if (!TextUtils.isEmpty(trace)) {
            items.add(new KeyValue<String>("anrinfo", trace));
        }
        return items;
    }
}
