/*
 * Writes formatted report lines to files on disk and decides when to hand those files to Uploader.
 * Errors (type 4) and ANRs (type 14) each get a file of their own, whose name joins a
 * comma-separated preference list. Every other event is appended to the current batch file. The
 * batch file's name, record count and first-record time are kept in preferences, so a restart
 * resumes the same batch. rotateFile closes a batch once it holds MAX_RECORD_COUNT counted records
 * or its first record is MAX_RECORD_INTERVAL old; this is checked when a record arrives and again
 * when the scheduleUpload timer fires. The add* methods format the line on the caller's thread and
 * pass the write to DebugOutput.runAsync.
 */
package com.nornetia.greport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nornetia.greport.a.AnrInfoSource;
import com.nornetia.greport.a.AppInfoCollector;
import com.nornetia.greport.a.DeviceInfoCollector;
import com.nornetia.greport.a.MiscInfoCollector;
import com.nornetia.greport.b.AppIdProvider;
import com.nornetia.greport.b.DebugOutput;
import com.nornetia.greport.b.Hashing;
import com.nornetia.greport.util.Logger;
import com.nornetia.greport.util.Prefs;
import com.nornetia.greport.b.ReportFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class RecordManager {

    private static volatile RecordManager instance;
    private static final Object instanceLock = new Object();

    /**
     * Epoch millis of the first counted record in the current batch, or -1 while the batch has
     * none. shouldUpload applies the time limit only when this is above zero.
     */
    private long firstRecordTime = -1;

    /**
     * Counted records in the current batch. Types 2, 3, 5 and 6 are written to the file without
     * raising it.
     */
    private int recordCount = 0;
    /**
     * shared preferences键 - 记录文件名
     */
    private static final String KEY_CUR_RECORD_FILE_NAME = "CUR_RECORD_FILE_NAME";
    /**
     * shared preferences键 - 记录文件内的第一条记录产生时间
     */
    private static final String KEY_FIRST_RECORD_TIMESTAMP = "CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP";
    /**
     * shared preferences键 - 记录文件内的记录数
     */
    private static final String KEY_CUR_RECORD_COUNT = "CUR_RECORD_FILE_RECORD_COUNT";

    private Context context;
    private AnrInfoSource anrSource;
    private AppInfoCollector appInfoCollector;
    private DeviceInfoCollector deviceInfoCollector;
    private MiscInfoCollector miscInfoCollector;

    /**
     * Double-checked locking on instanceLock over the volatile field. Only the first call's
     * context is kept, and later arguments are ignored.
     */
    static RecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RecordManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * UUID name of the batch file under ReportFiles.getRecordDir. rotateFile replaces it.
     */
    private String currentFileName;


    /**
     * If a batch name was persisted, restores the name, count and start time. Otherwise starts a
     * new batch and persists it with count 0 and time -1, so the next start takes the restore
     * branch.
     */
    private RecordManager(Context context) {
        this.context = context;
        appInfoCollector = new AppInfoCollector(this.context);
        deviceInfoCollector = new DeviceInfoCollector(this.context);
        miscInfoCollector = new MiscInfoCollector(this.context);
        anrSource = new AnrInfoSource(this.context);

        SharedPreferences prefs = Prefs.getPreferences(context);

        if (prefs.contains(KEY_CUR_RECORD_FILE_NAME)) {
            firstRecordTime = prefs.getLong(KEY_FIRST_RECORD_TIMESTAMP, -1);
            currentFileName = prefs.getString(KEY_CUR_RECORD_FILE_NAME, "");
            recordCount = prefs.getInt(KEY_CUR_RECORD_COUNT, 0);
        } else {
            SharedPreferences.Editor editor = prefs.edit();

            currentFileName = this.newFileName();

            editor.putString(KEY_CUR_RECORD_FILE_NAME, currentFileName);
            editor.putLong(KEY_FIRST_RECORD_TIMESTAMP, -1);
            editor.putInt(KEY_CUR_RECORD_COUNT, 0);

            editor.commit();
        }
    }

    /**
     * Set while a scheduleUpload timer is pending. scheduleUpload returns early while it is true,
     * and the timer thread clears it after posting its upload.
     */
    private boolean uploading = false;

    /**
     * Passes the write to DebugOutput.runAsync, so the caller only builds the formatted string.
     */
    private void addRecordAsync(final int eventType, final String record) {
        DebugOutput.runAsync(new Runnable() {
            @Override
            public void run() {
                addRecord(eventType, record);
            }
        });
    }

    /**
     * Routes one line. Type 4 goes to a new file in the error dir, type 14 to a new file in the
     * ANR dir, and anything else to the current batch file. Each single quote is first rewritten
     * as the four characters \x27, so "it's" is stored as "it\x27s".
     */
    private void addRecord(int eventType, String record) {

        Logger.debug(ReportConfig.TAG, "addRecord: " + record);

        int recordType = 0;

        switch (eventType) {

            case 4: {
                recordType = 1;
            }
            break;

            case 14: {
                recordType = 2;
            }
            break;

            default:
                recordType = 0;
                break;
        }

        // escape single quotes
        String line = record.replaceAll("'", "\\\\x27");

        String errorFileName = null;
        String anrFileName = null;
        File targetFile = new File(ReportFiles.getRecordDir(this.context), this.currentFileName);

        switch (recordType) {

            case 1: {
                errorFileName = newFileName();
                targetFile = new File(ReportFiles.getErrorDir(this.context), errorFileName);
            }
            break;


            case 2: {
                anrFileName = newFileName();
                targetFile = new File(ReportFiles.getAnrDir(this.context), anrFileName);
            }
            break;


            case 0:
            default: {
                targetFile = new File(ReportFiles.getRecordDir(this.context), this.currentFileName);
            }
            break;
        }

        ReportFiles.appendLine(line, targetFile);

        // Error and ANR files are only queued by name here. The Uploader pass further down runs on
        // the batch path alone.
        if (recordType == 1) {
            this.addErrorFile(errorFileName);
        } else if (recordType == 2) {
            this.addAnrFile(anrFileName);
        } else {

            switch (eventType) {

                // AppInfo, MiscInfo, onResume, onPause 不计入总数
                case 2:
                case 3:
                case 5:
                case 6: {
                    return;
                }
                default:
                    break;

            }

            // Post-increment: the first counted record of a batch reads 0, stamps the batch start
            // time and leaves the count at 1.
            if (this.recordCount++ == 0) {
                this.firstRecordTime = new Date().getTime();
            }

            // With MAX_RECORD_COUNT at 10, the tenth counted record brings the count to 10 and
            // rotates at once. Otherwise the state is persisted and a timer is armed, so a small
            // batch still goes out after MAX_RECORD_INTERVAL.
            if (this.shouldUpload()) {
                this.rotateFile();
            } else {
                this.saveState();
                this.scheduleUpload();
            }

            // Runs after every counted record, whether or not the batch just rotated.
            Uploader up = Uploader.getInstance(context);
            // scan first
            up.scanFiles();
            up.upload();
            up.clearFiles();
        }
    }

    /**
     * Starts a one-off thread that sleeps MAX_RECORD_INTERVAL (5 minutes). It then posts a
     * rotate-and-upload through DebugOutput.runAsync, however many records the batch holds.
     */
    private void scheduleUpload() {

        if (this.uploading) {
            return;
        }
        this.uploading = true;

        Thread timer = new Thread() {

            @Override
            public void run() {

                super.run();

                try {

                    uploading = true;

                    Thread.sleep(ReportConfig.MAX_RECORD_INTERVAL);

                    DebugOutput.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("timer", "DO UPLOAD!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                            rotateFile();
                            Uploader up = Uploader.getInstance(context);
                            // scan first
                            up.scanFiles();
                            up.upload();
                            up.clearFiles();
                        }
                    });

                    // Cleared once runAsync returns, which lets the next counted record arm a new
                    // timer.
                    uploading = false;

                } catch (Exception e) {
                    Log.e("pv exception", e.toString());
                }
            }
        };

        timer.start();
    }

    /**
     * Random UUID string, used for batch, error and ANR file names and for each record's rguid.
     */
    private String newFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Persists count and start time only. The batch name is written by the constructor and by
     * rotateFile.
     */
    private void saveState() {
        SharedPreferences.Editor editor = Prefs.getEditor(this.context);
        editor.putLong(this.KEY_FIRST_RECORD_TIMESTAMP, this.firstRecordTime);
        editor.putInt(this.KEY_CUR_RECORD_COUNT, this.recordCount);
        editor.commit();
    }

    private void addErrorFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        SharedPreferences prefs = Prefs.getPreferences(this.context);
        String prev = prefs.getString("CAN_REPORT_ERROR_FILES", "");
        // Comma-separated queue: "" plus "a" gives "a", then "a" plus "b" gives "a,b".
        String report = TextUtils.isEmpty(prev) ? prev + fileName : (prev + "," + fileName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CAN_REPORT_ERROR_FILES", report);
        editor.commit();
    }

    private void addAnrFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        SharedPreferences prefs = Prefs.getPreferences(this.context);
        String prev = prefs.getString("CAN_REPORT_ANR_FILES", "");
        // Same list format as addErrorFile, kept under its own key.
        String report = TextUtils.isEmpty(prev) ? prev + fileName : (prev + "," + fileName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CAN_REPORT_ANR_FILES", report);
        editor.commit();
    }

    /**
     * Closes the current batch by adding its name to the CAN_REPORT_FILES list. It then persists
     * count 0, time -1 and a fresh name in one commit, so a restart resumes the new batch.
     */
    private void rotateFile() {

        SharedPreferences prefs = Prefs.getPreferences(this.context);
        String prev = prefs.getString("CAN_REPORT_FILES", "");

        String report = TextUtils.isEmpty(prev) ? prev + this.currentFileName : (prev + "," + this.currentFileName);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("CAN_REPORT_FILES", report);

        this.recordCount = 0;
        this.firstRecordTime = -1;
        this.currentFileName = this.newFileName();

        editor.putLong(this.KEY_FIRST_RECORD_TIMESTAMP, this.firstRecordTime);
        editor.putInt(this.KEY_CUR_RECORD_COUNT, this.recordCount);
        editor.putString(this.KEY_CUR_RECORD_FILE_NAME, this.currentFileName);

        editor.commit();
    }

    /**
     * Example: count 3, first record at t and now t + 300000 ms meets the interval. A start time
     * of -1 turns the time test off.
     */
    private boolean shouldUpload() {

        // 触发上传条件--> (1)间隔超过X或 (2)条数超过Y
        return (this.recordCount >= ReportConfig.MAX_RECORD_COUNT
                || (this.firstRecordTime > 0 && new Date().getTime() - this.firstRecordTime >= ReportConfig.MAX_RECORD_INTERVAL));
    }

    /**
     * Turns the Throwable into text with ReportFormatter.formatThrowable and records it the same
     * way as a reported error.
     */
    void addCrash(Throwable ex, long createdAt) {

        // get stack content
        String stackTraceString = ReportFormatter.formatThrowable(ex);

        this.addErrorRecord(stackTraceString, createdAt);
    }

    void addErrorRecord(String stackTraceString, long createdAt) {

        // Type 4 sends the line to its own error file in addRecord. The trace and its Hashing.md5
        // value follow the base items.
        List<KeyValue> items = this.buildRecordItems(4, "Error", createdAt);
        items.add(new KeyValue<String>("crashinfo", stackTraceString));
        items.add(new KeyValue<String>("crashmd5", Hashing.md5(stackTraceString)));

        String formatted = ReportFormatter.format(items, null);

        this.addRecordAsync(4, formatted);
    }

    /**
     * DeviceInfo uses type 1, which counts toward the batch limit. AppInfo (2) and MiscInfo (3)
     * are written but not counted.
     */
    void addDeviceInfo(long createdAt) {
        String formatted = ReportFormatter.format(this.buildRecordItems(1, "DeviceInfo", createdAt), this.deviceInfoCollector.collect());
        this.addRecordAsync(1, formatted);
    }

    void addAppInfo(long createdAt) {
        String formatted = ReportFormatter.format(this.buildRecordItems(2, "AppInfo", createdAt), this.appInfoCollector.collect());
        this.addRecordAsync(2, formatted);
    }

    void addMiscInfo(final long createdAt) {
        String formatted = ReportFormatter.format(this.buildRecordItems(3, "MiscInfo", createdAt), this.miscInfoCollector.collect());
        this.addRecordAsync(3, formatted);
    }

    void addAnrRecord(long createdAt) {

        List<KeyValue> baseItems = this.buildRecordItems(14, "AnrInfo", createdAt);
        List<KeyValue> anrItems = this.anrSource.collect();

        // An empty list from AnrInfoSource means there is nothing to report, and no record is
        // queued.
        if (anrItems.size() > 0) {
            String formatted = ReportFormatter.format(baseItems, anrItems);
            this.addRecordAsync(14, formatted);
        }
    }

    // 5 - onResume/6 - onPause/9 - 自定义事件开始/10 - 自定义事件结束/11 - 自定义事件
    void addEvent(int eventType, String eventName, long timestamp, String eventDesc) {
        addEvent(eventType, eventName, timestamp, eventDesc, -1, null);
    }

    void addEvent(int eventType, String eventName, long timestamp, String eventDesc, long eventDuration) {
        addEvent(eventType, eventName, timestamp, eventDesc, eventDuration, null);
    }

    void addEvent(int eventType, String eventName, long timestamp, String eventDesc, Map<String, String> map) {
        addEvent(eventType, eventName, timestamp, eventDesc, -1, map);
    }

    /**
     * A duration below 0 and a null or empty description are left out of the record. Map entries
     * become string pairs in the map's iteration order.
     */
    void addEvent(int eventType, String eventName, long timestamp, String eventDesc, long eventDuration, Map<String, String> map) {

        List<KeyValue> baseItems = this.buildRecordItems(eventType, eventName, timestamp, eventDesc, eventDuration);
        List<KeyValue> extraItems = new ArrayList<KeyValue>();

        if (map != null) {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                extraItems.add(new KeyValue<String>(entry.getKey(), entry.getValue()));
            }
        }

        String formatted = ReportFormatter.format(baseItems, extraItems);
        this.addRecordAsync(eventType, formatted);
    }

    private List<KeyValue> buildRecordItems(int eventType, String eventName, long timestamp) {
        return this.buildRecordItems(eventType, eventName, timestamp, null, -1);
    }

    /**
     * Builds the common fields in a fixed order: type, name, time, level (1 while ReportApi is
     * enabled, else 0), device id, a fresh rguid, app ids, info ids, then the tracker's current
     * context and page. The capacity of 10 is only an initial size.
     */
    private List<KeyValue> buildRecordItems(int eventType, String eventName, long timestamp, String eventDesc, long eventDuration) {

        List<KeyValue> items = new ArrayList<KeyValue>(10);

        // 事件类型
        items.add(0,new KeyValue<Integer>("eventType", eventType));
        // 事件名称
        items.add(new KeyValue<String>("eventName", eventName));
        // 事件发生时间
        items.add(new KeyValue<Long>("timestamp", timestamp));

        // 日志级别/状态
        items.add(new KeyValue<Integer>("level", ReportApi.isEnabled() ? 1 : 0));

        //  重要属性 - 设备ID
        items.add(new KeyValue<String>("deviceId", this.deviceInfoCollector.deviceId));
        // 事件实例ID
        items.add(new KeyValue<String>("rguid", this.newFileName()));

        items.add(new KeyValue<String>("rappId", AppIdProvider.getAppId(this.context)));
        // gappId is added only when AppIdProvider returns a non-empty value.
        String gappId = AppIdProvider.getGAppId(this.context);
        if(!TextUtils.isEmpty(gappId)){
            items.add(new KeyValue<String>("gappId", gappId));
        }
        items.add(new KeyValue<String>("appInfoId", this.appInfoCollector.getId()));
        items.add(new KeyValue<String>("miscInfoId", this.miscInfoCollector.getId()));

        ReportTracker tracker = ReportTracker.getInstance();

        // 当前上下文名称
        items.add(new KeyValue<String>("controller", tracker.getContextName()));
        // 当前页面名称
        items.add(new KeyValue<String>("page", tracker.getPageName()));

        // 时长
        if (eventDuration >= 0) {
            items.add(new KeyValue<Long>("duration", eventDuration));
        }

        // 事件描述:
        if (!TextUtils.isEmpty(eventDesc)) {
            items.add(new KeyValue<String>("desc", eventDesc));
        }

        return items;
    }
}
