package com.nornetia.greport.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nornetia.greport.InfoProvider;
import com.nornetia.greport.KeyValue;
import com.nornetia.greport.ReportConfig;
import com.nornetia.greport.b.Hashing;
import com.nornetia.greport.b.ReportFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's package and version; getId() names this set of values, so each record can point at it.
 */
public class AppInfoCollector implements InfoProvider {

    private final Context context;

    public AppInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public List<KeyValue> collect() {
        List<KeyValue> items = new ArrayList<KeyValue>();
        items.add(new KeyValue<String>("packageName", context.getPackageName()));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            items.add(new KeyValue<String>("versionName", info.versionName));
            items.add(new KeyValue<Integer>("versionCode", info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // the package is always found for the app's own name
        }
        items.add(new KeyValue<String>("sdkVersion", ReportConfig.VERSION));
        return items;
    }

    public String getId() {
        return Hashing.md5(ReportFormatter.format(collect(), null));
    }
}
