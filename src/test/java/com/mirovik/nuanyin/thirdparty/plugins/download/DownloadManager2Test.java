/*
 * Checks DownloadManager2's downloads and ApkDownloadReceiver's install step against the backend
 * that Backend.start() serves. download turns the asynchronous callback into a blocking call that
 * returns the saved File, the refused Response or the Exception, and tests cast it to the type
 * they expect. The APK test uses Android's DownloadManager service as Robolectric shadows it:
 * startDownload enqueues a request, the test reads its id and destination, then writes the file
 * and marks the request successful itself before broadcasting completion. A completion broadcast
 * for a different id is sent first to show it installs nothing.
 */
package com.mirovik.nuanyin.thirdparty.plugins.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.database.Cursor;
import android.net.Uri;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.receiver.ApkDownloadReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import okhttp3.Response;

/** W4: a downloaded file is saved with its type's extension; a downloaded APK is installed. */
@RunWith(AppTestRunner.class)
public class DownloadManager2Test {

    /** Downloads the URL; the saved file, or the refused response. */
    private static Object download(String url) throws Exception {
        // An AtomicReference lets a callback running on another thread publish its result to the
        // test thread, which polls it through waitFor until it is non-null.
        AtomicReference<Object> result = new AtomicReference<>();
        DownloadManager2.getInstance().downloadFile(url, new DownloadCallback() {
            @Override
            public void onComplete(File file) {
                // the body is read off the main thread, where Android refuses network reads
                result.set(Looper.myLooper() == Looper.getMainLooper() ? new AssertionError("read on the main thread") : file);
            }

            @Override
            public void onResult(Object response) {
                result.set(response);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        });
        AppTestRunner.waitFor(() -> result.get() != null);
        // Callers cast this result, so an unexpected outcome such as an Exception or the
        // AssertionError set on a main-thread read surfaces as a ClassCastException naming the
        // actual type.
        return result.get();
    }

    @Test
    public void w4_fileIsSavedWithItsTypesExtension() throws Exception {
        // the server's pictures are PNGs, whatever their path says
        File file = (File) download(Backend.start() + "img/u1001");
        assertTrue(file.isFile());
        // The path "img/u1001" has no extension, yet the saved name ends in ".png", so the
        // extension comes from the response rather than the URL.
        assertTrue(file.getName().endsWith(".png"));
    }

    @Test
    public void unknownContentTakesTheUrlsExtensionAndAMissingFileIsNotSaved() throws Exception {
        // Here the saved name keeps the ".html" of the URL path.
        File page = (File) download(Backend.start() + "app/usergrowth.html");
        assertTrue(page.isFile());
        assertTrue(page.getName().endsWith(".html"));

        // A 404 arrives through onResult as the Response itself rather than through onComplete, so
        // no file is produced.
        Response missing = (Response) download(Backend.start() + "files/none.m4a");
        assertEquals(404, missing.code());
    }

    @Test
    public void apkIsInstalledWhenItsDownloadCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApkDownloadReceiver.startDownload(app, Backend.start() + "files/app.apk");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query lists every enqueued request; the first row is taken as the one
        // startDownload just queued in this sandbox.
        Cursor requests = manager.query(new DownloadManager.Query());
        assertTrue(requests.moveToFirst());
        long id = requests.getLong(requests.getColumnIndex(DownloadManager.COLUMN_ID));
        // COLUMN_LOCAL_URI holds the destination the request was given; nothing exists there yet.
        Uri destination = Uri.parse(requests.getString(requests.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
        requests.close();

        // another download finishing installs nothing
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        // Broadcast receivers run on the main looper, so it is idled before anything started is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // the system's download manager writes the file, then says it is complete
        File apk = new File(destination.getPath());
        apk.getParentFile().mkdirs();
        // An empty file is enough, since the test checks only the install intent that follows.
        new FileOutputStream(apk).close();
        // Marks the shadowed request successful, as the system would once the file is fully
        // written.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must carry the content URI the download manager gives for this id,
        // with read permission granted and the APK MIME type.
        assertEquals(manager.getUriForDownloadedFile(id), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
