/*
 * Uploads files through UploadManager for a logged-in user and checks both the callbacks and what
 * the server then serves at the returned URLs. Recorder turns each callback into a line in events
 * and keeps the URLs of the last success; tests poll oUrl to know an upload has finished. file
 * writes fixture bytes into the app's cache directory, and fetch reads a URL back through a plain
 * URL stream, so each test compares uploaded bytes with served ones. The constant given to
 * UploadManager (AVATAR, GOODS_AUDIO, GOODS_COVER) chooses the kind of upload.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirovik.nuanyin.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;

/** W5: an uploaded file is held by the server, which returns its URLs. */
@RunWith(AppTestRunner.class)
public class UploadManagerTest {

    /** Records every callback as a line: "start 0", "success 0 oUrl lUrl", "error msg", … */
    private static class Recorder extends UploadCallback {
        /**
         * Kept in callback order; the batch test checks both its size and each entry.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set only by onSuccess; lUrl may stay null when the server gives only an original URL, as
         * it does for audio.
         */
        String oUrl, lUrl;

        @Override
        public void onStart(String tag, int index, File file) {
            events.add("start " + index);
        }

        @Override
        public void onFail(String tag, int index, String message) {
            events.add("fail " + index + " " + message);
        }

        @Override
        public void onError(String tag, Throwable throwable) {
            events.add("error " + throwable.getMessage());
        }

        @Override
        public void onSuccess(String tag, int index, String oUrl, String lUrl) {
            events.add("success " + index);
            this.oUrl = oUrl;
            this.lUrl = lUrl;
        }
    }

    /**
     * Files.write truncates by default, so an earlier file of the same name is overwritten.
     */
    private static File file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read into memory, which is enough for these few-byte fixtures.
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    @Test
    public void w5_serverHoldsTheUploadedImageAndReturnsItsUrls() throws Exception {
        AppTestRunner.login("13800000001");
        // These bytes are compared verbatim with what the server serves at oUrl.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4};
        Recorder recorder = new Recorder();
        new UploadManager(UploadManager.AVATAR, recorder).upload(file("avatar.jpg", jpeg));
        // Both URLs are set in the same onSuccess call, so once oUrl is there lUrl can be checked
        // at once.
        AppTestRunner.waitFor(() -> recorder.oUrl != null);
        assertNotNull(recorder.lUrl);
        assertArrayEquals(jpeg, fetch(recorder.oUrl));
    }

    @Test
    public void audioGetsOnlyAnOriginalUrl() throws Exception {
        AppTestRunner.login("13800000001");
        byte[] audio = "voice".getBytes("UTF-8");
        Recorder recorder = new Recorder();
        new UploadManager(UploadManager.GOODS_AUDIO, recorder).upload(file("voice.m4a", audio));
        AppTestRunner.waitFor(() -> recorder.oUrl != null);
        // For GOODS_AUDIO no second URL arrives, and the original keeps the file's ".m4a".
        assertNull(recorder.lUrl);
        assertTrue(recorder.oUrl.endsWith(".m4a"));
        assertArrayEquals(audio, fetch(recorder.oUrl));
    }

    @Test
    public void missingFileIsAnErrorAndTheRestOfTheBatchGoesOn() throws Exception {
        AppTestRunner.login("13800000001");
        Recorder recorder = new Recorder();
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg");
        // The missing file comes first so the test can show that the second one still uploads
        // after it fails.
        new UploadManager(UploadManager.GOODS_COVER, recorder).upload(new File[]{missing, file("cover.jpg", new byte[]{1})});
        AppTestRunner.waitFor(() -> recorder.oUrl != null);
        // Exactly three events: an error for the missing file, with no start or fail before it,
        // then start and success for index 1; the error message begins with "UploadManager : " and
        // the missing path.
        assertEquals(3, recorder.events.size());
        assertTrue(recorder.events.get(0).startsWith("error UploadManager : " + missing.getAbsolutePath()));
        assertEquals("start 1", recorder.events.get(1));
        assertEquals("success 1", recorder.events.get(2));
    }
}
