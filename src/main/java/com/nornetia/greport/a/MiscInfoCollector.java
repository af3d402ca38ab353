/*
 * collect() reads locale, time zone and display metrics fresh on each call. getId() is the MD5 of
 * those values formatted as a JSON line, so the id changes whenever any value does.
 */
package com.nornetia.greport.a;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nornetia.greport.InfoProvider;
import com.nornetia.greport.KeyValue;
import com.nornetia.greport.b.Hashing;
import com.nornetia.greport.b.ReportFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Language, time zone and screen; getId() names this set of values.
 */
public class MiscInfoCollector implements InfoProvider {

    private final Context context;

    public MiscInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public List<KeyValue> collect() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        List<KeyValue> items = new ArrayList<KeyValue>();
        items.add(new KeyValue<String>("language", Locale.getDefault().toString()));
        items.add(new KeyValue<String>("timezone", TimeZone.getDefault().getID()));
        // The pixel sizes follow the current orientation: 1080x1920 in portrait, 1920x1080 in
        // landscape, which gives a different getId().
        items.add(new KeyValue<String>("screen", dm.widthPixels + "x" + dm.heightPixels));
        items.add(new KeyValue<Float>("density", dm.density));
        return items;
    }

    public String getId() {
        // No extra items, so the hash covers only the four values above.
        return Hashing.md5(ReportFormatter.format(collect(), null));
    }
}
