/*
 * Works with DownloadManager tasks by URL, writing bytes straight to each task's save path as the
 * downloaded data. The first test stores a size, asks for the same URL again, and expects the size
 * from the file and the stored size back. The second test writes three 100-byte files, uses the
 * first again, sets a 250-byte limit and trims. It expects only the least recently used file to
 * go. Each test releases its manager at the end.
 */
package com.quararex.mcommon.notification.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** B11: download tasks are kept by URL, resume from the bytes on disk, and the cache is trimmed oldest first. */
@RunWith(AppTestRunner.class)
public class DownloadManagerTest {

    /**
     * Writes the given number of zero bytes, replacing any file already at the path.
     */
    private static void write(String path, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void b11_taskResumesFromTheBytesOnDisk() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DownloadManager manager = new DownloadManager(context);

        // The empty second argument leaves the file name to the manager; the test only checks that
        // the path keeps the URL's extension.
        DownloadBean task = manager.getTask("http://cdn.example/v/clip.mp4", "", "clip");
        assertTrue(task.savePath.endsWith(".mp4"));
        assertEquals(0, task.loadedSize);
        write(task.savePath, 300);
        // size is set by hand and saved with udpateTask, since no real download fills it in.
        task.size = 1000;
        manager.udpateTask(task);

        DownloadBean again = manager.getTask("http://cdn.example/v/clip.mp4", "", "clip");
        assertEquals(task.savePath, again.savePath);
        // 300 is the byte count written above, so loadedSize must come from the file on disk.
        assertEquals(300, again.loadedSize);
        assertEquals(1000, again.size);
        manager.release();
    }

    @Test
    public void trimDeletesLeastRecentlyUsedUntilUnderMax() throws Exception {
        DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication());
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            DownloadBean task = manager.getTask("http://cdn.example/" + i + ".bin", "f" + i + ".bin", "f" + i);
            write(task.savePath, 100);
            task.loadedSize = 100;
            manager.udpateTask(task);
            paths[i] = task.savePath;
            // The 5 ms pause gives each file a distinct time, so their order of use is never a
            // tie.
            Thread.sleep(5);
        }
        // using file 0 makes file 1 the oldest
        manager.getTask("http://cdn.example/0.bin", "f0.bin", "f0");
        // 300 bytes are on disk; removing one 100-byte file leaves 200, under 250, so exactly one
        // file must go.
        manager.setMaxSize(250);

        manager.trim();

        assertTrue(new File(paths[0]).exists());
        assertFalse(new File(paths[1]).exists());
        assertTrue(new File(paths[2]).exists());
        manager.release();
    }
}
