/*
 * Holds the log tag, the two batch limits RecordManager applies (10 counted records, or 5 minutes
 * in milliseconds after the batch's first record) and the three upload endpoints, which
 * ReportApi.setServerUrls overwrites at runtime.
 */
package com.nornetia.greport;

public class ReportConfig {

    public static final String TAG = "GReport";

    public static final String VERSION = "1.0.1";

    /**
     * 上传记录间隔
     */
    static final int MAX_RECORD_INTERVAL = 5 * 60 * 1000;  // 5min

    /**
     * 上传记录条数
     */
    static final int MAX_RECORD_COUNT = 10;

    /**
     * batch上传地址
     */
    static String batchUrl = "http://report.example/report/ge/batch";

    /**
     * crash上传地址
     */
    static String crashUrl = "http://report.example/report/ge/crash/";

    /**
     * anr上传地址
     */
    static String anrUrl = "http://report.example/report/other/anr/";
}
