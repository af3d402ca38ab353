/*
 * Runs the photo album and photo preview screens under Robolectric and collects each Map posted on
 * RxBus while a test runs. For the album, real PNG files are written under external storage, and a
 * content provider registered under MediaStore's authority lists their paths. The album is opened
 * through ARouter with a caller type, one picture is ticked and 完成 is tapped; the posted map must
 * carry that type and the picked path. The preview tests open PhotoPreviewActivity with an image
 * list: deleting its only photo posts the path and finishes the screen, while an empty list still
 * opens it. listen() must run before the action it checks.
 */
package com.mirovik.nuanyin.thirdparty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.utils.FileUtils;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.thirdparty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * W9: photos picked in the album come back on RxBus, with the type the caller gave. Native graphics:
 * the album keeps only files whose image type the decoder reports, which the legacy one does not for files.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by listen() and unsubscribed after each test, so one test's collector does not keep
     * receiving posts from the next.
     */
    private Subscription bus;

    /** The maps posted on RxBus from now on, until the test ends. */
    private List<Map> listen() {
        List<Map> posted = new ArrayList<>();
        // Only maps posted after this subscription are collected, which is why each test calls
        // listen() before opening a screen.
        bus = RxBus.getInstance().toObservable(Map.class).subscribe(posted::add);
        return posted;
    }

    @After
    public void stopListening() {
        if (bus != null) bus.unsubscribe();
    }

    /** Puts PNG pictures on the device and in its media store, newest first. */
    private List<String> pictures(String... names) throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each file lands in DCIM under Robolectric's external storage directory. mkdirs
            // creates that folder before the first write.
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // Compressing an 8 by 8 ARGB bitmap as PNG gives a real image file whose type the
                // native decoder can report.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        // The static list must be set before the provider is registered, because query reads it on
        // every call.
        MediaStoreImages.paths = paths;
        // Registering under MediaStore.AUTHORITY routes the album's media store queries to
        // MediaStoreImages.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        return paths;
    }

    /** The device's media store, as far as the album asks it: the paths of its pictures. */
    private static class MediaStoreImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; pictures() fills it.
         */
        static List<String> paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores projection, selection, arguments and sort order. The cursor has only the
            // DATA column and lists the paths in the order pictures() received them.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // This and the other write or type operations answer null or 0; only query gives the
            // album any data.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The album as the chat's photo panel opens it. */
    private Activity openAlbum() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The type extra is what the album must echo back in its RxBus post; the started intent is
        // then read back and built into the real album activity.
        ARouter.getInstance().build("/thirdparty/ui/activity/PhotoAlbumActivity").withString("type", "type_chatpresenter_photo").navigation();
        Intent started = AppTestRunner.nextStarted(caller);
        return Robolectric.buildActivity(PhotoAlbumActivity.class, started).setup().get();
    }

    /** Taps a view of the album's row at this adapter position. */
    private static void tapInRow(RecyclerView recycler, int position, int id) throws Exception {
        // Rows are bound only after layout, so the holder is awaited before it is read.
        AppTestRunner.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(id).performClick();
    }

    @Test
    public void w9_pickedPathsComeBackOnRxBus() throws Exception {
        List<String> paths = pictures("a.png", "b.png");
        List<Map> posted = listen();

        Activity album = openAlbum();
        RecyclerView recycler = album.findViewById(R.id.recycler);
        // the camera first, then the pictures
        AppTestRunner.waitFor(() -> recycler.getAdapter().getItemCount() == 3);
        // The camera is at position 0 and the pictures follow in provider order, so position 2 is
        // the second file, b.png. That is why the size and the posted path use paths.get(1).
        tapInRow(recycler, 2, R.id.iv_item_photo_picker_flag);
        // the bar's 原图 box is followed by the picked size alone
        String size = ((TextView) album.findViewById(R.id.tvSize)).getText().toString();
        assertEquals(FileUtils.INSTANCE.calculateSize(paths.get(1)), size);
        AppTestRunner.tap(album.getWindow().getDecorView(), "完成");

        // Exactly one map is posted. Its value is a JSON array of the picked paths, here the
        // single path of b.png in quotes and brackets.
        assertEquals(1, posted.size());
        assertEquals("type_chatpresenter_photo", posted.get(0).get("type"));
        assertEquals("[\"" + paths.get(1) + "\"]", posted.get(0).get("value"));
        assertTrue(album.isFinishing());
    }

    @Test
    public void previewDeletesThePhotoShownAndClosesWhenNoneIsLeft() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList("/sdcard/DCIM/a.png"));
        List<Map> posted = listen();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The list holds a single path and the delete flag is on, so deleting that photo leaves
        // nothing to show.
        ARouter.getInstance().build("/thirdparty/ui/activity/PhotoPreviewActivity")
                .withStringArrayList(PhotoPreviewActivity.Companion.getEXTRA_PREVIEW_IMAGES(), paths)
                .withBoolean(PhotoPreviewActivity.Companion.getEXTRA_HAS_DELETE(), true).navigation();
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, AppTestRunner.nextStarted(caller)).setup().get();

        AppTestRunner.tap(preview.getWindow().getDecorView(), "删除");
        // The deletion goes through the dialog that 删除 opens and is confirmed there.
        AppTestRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // The post can arrive after the tap returns, so the collector is polled until it is
        // non-empty.
        AppTestRunner.waitFor(() -> !posted.isEmpty());
        assertEquals("type_photo_preview_del_url", posted.get(0).get("type"));
        assertEquals("/sdcard/DCIM/a.png", posted.get(0).get("value"));
        // With its only photo deleted, the preview finishes itself.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void anEmptyPreviewListOpensThePreview() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/thirdparty/ui/activity/PhotoPreviewActivity")
                .withStringArrayList(PhotoPreviewActivity.Companion.getEXTRA_PREVIEW_IMAGES(), new ArrayList<String>()).navigation();
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, AppTestRunner.nextStarted(caller)).setup().get();
        assertFalse(preview.isFinishing());
    }
}
