/*
 * Uploader is a process-wide singleton whose methods are meant to run in order: scanFiles, then
 * upload, then clearFiles. scanned and uploaded are lists indexed by type 0–2. scanFiles fills
 * scanned and upload appends the names the server accepted. clearFiles deletes those and empties
 * uploaded, so scanFiles must run again before the next upload. Every public method is
 * synchronized on the instance, so one cycle's steps don't interleave with another thread's.
 */
package com.nornetia.greport;

import android.content.Context;

import com.nornetia.greport.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the report files waiting for upload: records (type 0) to ReportConfig.batchUrl, errors (1)
 * to crashUrl, ANRs (2) to anrUrl. A file holds lines ",{...}"; it is posted as the JSON array
 * "[{...},{...}]". Files the server took (2xx) are then removed; the others wait for the next try.
 */
class Uploader {

    /**
     * Created on the first getInstance call; later calls ignore their context.
     */
    private static Uploader instance;

    private final Context context;
    /**
     * Outer index is the report type; each inner list holds file names, not paths, to be resolved
     * against dirOf(type).
     */
    private final List<List<String>> scanned = new ArrayList<List<String>>();
    private final List<List<String>> uploaded = new ArrayList<List<String>>();

    private Uploader(Context context) {
        // Holding the application context keeps the singleton from holding on to an activity; the
        // given context is the fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized Uploader getInstance(Context context) {
        if (instance == null) {
            instance = new Uploader(context);
        }
        return instance;
    }

    /**
     * Lists the files of each type that wait for upload.
     */
    synchronized void scanFiles() {
        scanned.clear();
        uploaded.clear();
        // Three types: 0 records, 1 errors, 2 ANRs, matching urlOf and dirOf.
        for (int type = 0; type < 3; type++) {
            scanned.add(ReportFiles.getReportFiles(context, type));
            uploaded.add(new ArrayList<String>());
        }
    }

    /**
     * Posts each scanned file to the URL of its type.
     */
    synchronized void upload() {
        for (int type = 0; type < scanned.size(); type++) {
            for (String fileName : scanned.get(type)) {
                // A failed post leaves the name out of uploaded, so the file is not deleted and is
                // found again by the next scan.
                if (post(urlOf(type), new File(dirOf(type), fileName))) {
                    uploaded.get(type).add(fileName);
                }
            }
        }
    }

    /**
     * Forgets and deletes the files that were sent.
     */
    synchronized void clearFiles() {
        for (int type = 0; type < uploaded.size(); type++) {
            if (!uploaded.get(type).isEmpty()) {
                // Skips types where nothing was sent.
                ReportFiles.removeReported(context, type, uploaded.get(type));
            }
        }
        uploaded.clear();
    }

    private String urlOf(int type) {
        return type == 0 ? ReportConfig.batchUrl : type == 1 ? ReportConfig.crashUrl : ReportConfig.anrUrl;
    }

    private File dirOf(int type) {
        return type == 0 ? ReportFiles.getRecordDir(context)
                : type == 1 ? ReportFiles.getErrorDir(context) : ReportFiles.getAnrDir(context);
    }

    private boolean post(String url, File file) {
        HttpURLConnection connection = null;
        try {
            String lines = new String(readAll(file), "UTF-8").trim();
            // trim drops the trailing newline, then the leading comma goes. ",{a},{b}\n" becomes
            // "[{a},{b}]", and an empty file gives "[]".
            String body = "[" + (lines.startsWith(",") ? lines.substring(1) : lines) + "]";
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each of connect and read may take up to 15 s, so one cycle can block its thread for
            // a long time.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // Closing sends the body; getResponseCode then waits for the answer.
            out.close();
            int code = connection.getResponseCode();
            Logger.debug(ReportConfig.TAG, "upload " + file.getName() + " to " + url + ": " + code);
            // Only 2xx counts as taken; redirects and 4xx or 5xx leave the file for the next try.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Logger.warn(ReportConfig.TAG, "upload " + file.getName() + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                // Runs on success and on failure.
                connection.disconnect();
            }
        }
    }

    /**
     * Loads the whole file into memory in 4096-byte reads.
     */
    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
