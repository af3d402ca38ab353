/*
 * Builds the system camera and gallery intents and turns their results into a JPEG file.
 * readBitmap uses the picked image's Uri when the intent has one and otherwise the camera's bitmap
 * extra. save can crop the image to a centred square, writes it to IntentKeys.IMAGE_DIR and
 * returns the absolute path.
 */
package com.mirovik.nuanyin.thirdparty.plugins.takephoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图：系统相机和相册的 Intent，取回的图片(头像裁成正方形)存为 JPEG
 */
public class TakePhotoUtils {

    /**
     * srcPath 为原图(相册图片的 Uri，拍照时同 path)，path 为保存后的图片文件
     */
    public interface TakePhotoCallback {
        void onResult(String srcPath, String path);
    }

    public static Intent cameraIntent() {
        // With no EXTRA_OUTPUT set, the camera returns only a small bitmap under the "data" extra,
        // which readBitmap reads.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    /**
     * 相册返回图片的 Uri，相机返回照片(data)
     */
    public static Bitmap readBitmap(Context context, Intent data) throws IOException {
        if (data.getData() != null) {
            // try-with-resources closes the stream even if decoding fails; decodeStream returns
            // null for data it cannot decode, and save then rejects that null.
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
    }

    /**
     * 存到 IMAGE_DIR，crop 时取中间的正方形
     */
    public static String save(Bitmap bitmap, boolean crop) throws IOException {
        if (bitmap == null) {
            // Throwing here means callers meet every failure, a missing image included, as an
            // IOException.
            throw new IOException("bitmap is null");
        }
        if (crop) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Example: 1200x800 gives size 800 and offsets 200 and 0, keeping the middle 800x800.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        File dir = new File(IntentKeys.IMAGE_DIR);
        dir.mkdirs();
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written at JPEG quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
