package com.nornetia.greport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.nornetia.greport.b.DebugOutput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * B10: events and errors are written as records to the report's files; after ten counted records
 * the record file waits for upload, and the waiting files are sent to the server and removed.
 */
@RunWith(AppTestRunner.class)
public class ReportApiTest {

    private Activity activity;

    @Before
    public void setUp() {
        // nothing listens here: uploads fail at once and the files stay
        ReportApi.setServerUrls("http://127.0.0.1:1/batch", "http://127.0.0.1:1/crash", "http://127.0.0.1:1/anr");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        DebugOutput.runAsync(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static String read(File dir) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (File file : dir.listFiles()) {
            sb.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        return sb.toString();
    }

    /** One test: the report keeps its state in statics, bound to the first application it meets. */
    @Test
    public void b10_recordsAreWrittenTheTenthRotatesTheFileAndWaitingFilesAreSent() throws Exception {
        Context context = activity.getApplicationContext();
        // device info, written at the first call, counts as the first record; app and misc info don't
        for (int i = 0; i < 9; i++) {
            ReportApi.onEvent(activity, "e" + i);
        }
        ReportApi.reportError(activity, "java.lang.IllegalStateException: boom");
        drain();

        List<String> waiting = ReportFiles.getReportFiles(context, 0);
        assertEquals(1, waiting.size());
        String records = new String(Files.readAllBytes(new File(ReportFiles.getRecordDir(context), waiting.get(0)).toPath()), "UTF-8");
        assertTrue(records.contains("\"eventName\":\"AppInfo\""));
        assertTrue(records.contains("\"eventName\":\"e8\""));
        assertTrue(records.contains("\"rappId\":\"" + context.getPackageName() + "\""));
        assertEquals(1, ReportFiles.getReportFiles(context, 1).size());
        assertTrue(read(ReportFiles.getErrorDir(context)).contains("\"crashinfo\":\"java.lang.IllegalStateException: boom\""));

        // once the server answers, the next counted record sends the waiting files, which then go
        String base = Backend.start();
        ReportApi.setServerUrls(base + "report/ge/batch", base + "report/ge/crash/", base + "report/other/anr/");
        ReportApi.onEvent(activity, "e9");
        drain();
        assertEquals(0, ReportFiles.getReportFiles(context, 0).size());
        assertEquals(0, ReportFiles.getReportFiles(context, 1).size());
        assertEquals(0, ReportFiles.getErrorDir(context).listFiles().length);
        assertEquals(Arrays.asList("report/ge/batch", "report/ge/crash/"), Backend.reportPaths());
    }
}
