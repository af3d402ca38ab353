/*
 * Keeps report files in record, error and anr folders under an app-private root, alongside a
 * comma-joined list of reportable file names for each type in shared preferences. In every switch,
 * type 0 maps to record, 1 to error and 2 to anr. getReportFiles reads a stored list and keeps
 * only names whose files exist. removeReported rewrites the stored list without the reported names
 * and then deletes those files.
 */
package com.nornetia.greport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nornetia.greport.util.Prefs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 报告文件管理
 * 文件类型: 0 record, 1 error, 2 anr
 */
class ReportFiles {
    // root目录名
    final static String ROOT_DIR_NAME = "__greport";
    // 记录文件夹
    final static String RECORD_DIR_NAME = "record";
    // error文件夹名
    final static String ERROR_DIR_NAME = "error";
    // anr文件夹名
    final static String ANR_DIR_NAME = "anr";

    // 可上报error文件key
    final static String ERROR_FILES_KEY = "CAN_REPORT_ERROR_FILES";
    // 可上报record文件key
    final static String FILES_KEY = "CAN_REPORT_FILES";
    // 可上报anr文件key
    final static String ANR_FILES_KEY = "CAN_REPORT_ANR_FILES";

    /**
     * 获取根文件位置
     */
    private static File getRootDir(final Context context) {
        // Each folder getter creates its folder on demand and ignores whether mkdirs succeeds, so
        // callers always get a path under the app's files directory.
        File dir = new File(context.getFilesDir(), ROOT_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取ERROR文件位置.
     */
    static File getErrorDir(Context context) {
        File dir = new File(getRootDir(context), ReportFiles.ERROR_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取anr文件夹.
     */
    static File getAnrDir(Context context) {
        File dir = new File(getRootDir(context), ReportFiles.ANR_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取record文件夹.
     */
    static File getRecordDir(Context context) {
        File dir = new File(getRootDir(context), ReportFiles.RECORD_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 添加一个line到文件结尾.
     */
    static void appendLine(String content, File file) {
        BufferedWriter writer = null;
        try {
            // Opens in append mode and writes a comma before the content, so appending a and then
            // b yields the lines ",a" and ",b". Write errors are printed and swallowed, and close
            // errors are ignored.
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.write(',');
            writer.write(content);
            writer.newLine();
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 删除文件列表
     */
    static void deleteFiles(File dir, List<String> files) {
        for (String fileName : files) {
            // Names resolve inside dir; missing files are skipped, and a failed delete is not
            // reported.
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private static List<String> filterExisting(int type, List<String> files, Context context) {
        List<String> finalList = new ArrayList<String>();
        for (String fileName : files) {

            // Starts from the record folder, so a type other than 0, 1 or 2 is checked against
            // record.
            File file = new File(getRecordDir(context), fileName);
            switch (type) {
                case 0:
                    file = new File(getRecordDir(context), fileName);
                    break;
                case 1:
                    file = new File(getErrorDir(context), fileName);
                    break;
                case 2:
                    file = new File(getAnrDir(context), fileName);
                    break;
            }

            // Keeps the stored order and drops names whose file is gone.
            if (file.exists()) {
                finalList.add(fileName);
            }
        }
        return finalList;
    }

    /**
     * 获取可上报文件列表
     */
    static List<String> getReportFiles(Context context, int type) {
        List<String> files = readStoredFiles(context, type);

        return filterExisting(type, files, context);
    }

    /**
     * 读取存储中的文件
     */
    static List<String> readStoredFiles(Context context, int type) {
        SharedPreferences pref = Prefs.getPreferences(context);
        // Starts from the error key, so an unknown type reads the error list.
        String val = pref.getString(ERROR_FILES_KEY, "");
        switch (type) {
            case 0:
                val = pref.getString(FILES_KEY, "");
                break;
            case 1:
                val = pref.getString(ERROR_FILES_KEY, "");
                break;
            case 2:
                val = pref.getString(ANR_FILES_KEY, "");
                break;
        }

        List<String> files = new ArrayList<String>();
        if (!TextUtils.isEmpty(val)) {
            // Empty pieces are dropped: ",a,,b" gives [a, b].
            String[] list = val.split(",");
            for (String file : list) {
                if (!TextUtils.isEmpty(file)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * 移除已上报文件
     */
    static void removeReported(Context context, int type, List<String> reportedFiles) {
        saveRemaining(context, type, reportedFiles);
        File dir = null;
        switch (type) {
            case 0:
                dir = getRecordDir(context);
                break;
            case 1:
                dir = getErrorDir(context);
                break;
            case 2:
                dir = getAnrDir(context);
                break;
        }
        deleteFiles(dir, reportedFiles);
    }

    /**
     * 存储剩余文件.
     */
    private static void saveRemaining(Context context, int type, List<String> reportedFiles) {
        // The remaining list is the stored names whose files still exist, minus the reported ones,
        // so stale names are pruned too; [a, b, c] minus [b] is saved as "a,c".
        List<String> allFiles = getReportFiles(context, type);
        allFiles.removeAll(reportedFiles);
        SharedPreferences.Editor editor = Prefs.getPreferences(context).edit();
        StringBuilder filesBuilder = new StringBuilder("");
        String split = "";
        for (String file : allFiles) {
            filesBuilder.append(split);
            // The separator is empty before the first name, so the joined string has no leading or
            // trailing comma.
            split = ",";
            filesBuilder.append(file);
        }
        switch (type) {
            case 0:
                editor.putString(FILES_KEY, filesBuilder.toString());
                break;
            case 1:
                editor.putString(ERROR_FILES_KEY, filesBuilder.toString());
                break;
            case 2:
                editor.putString(ANR_FILES_KEY, filesBuilder.toString());
                break;
        }
        // commit writes synchronously; for an unknown type nothing was put, so the commit changes
        // nothing.
        editor.commit();
    }

}
