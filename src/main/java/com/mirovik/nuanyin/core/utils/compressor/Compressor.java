/*
 * Shrinks an image file to fit within maxWidth by maxHeight and writes it, re-encoded at quality
 * 80, into a folder that defaults to images under the app cache. The chained setters change the
 * limits, format and folder before compressToFile runs. compressToFile reads only the bounds
 * first, decodes at a power-of-two sample size, and then scales down exactly if the result is
 * still too large.
 */
package com.mirovik.nuanyin.core.utils.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：缩到 maxWidth × maxHeight 以内，按 compressFormat 写入目标目录的同名文件
 */
public class Compressor {
    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Compressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still leave either side at or above
        // its limit. For example, a 4000×3000 image with limits 612×816 stops at 4, because 4000/8
        // = 500 and 3000/8 = 375 are both below, so the decode comes out at about 1000×750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + imageFile);
        }
        // Continuing that example, min(1, 612/1000, 816/750) = 0.612, so the bitmap is scaled to
        // 612×459. The cap at 1 means a smaller image is never enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File folder = new File(destinationDirectoryPath);
        folder.mkdirs();
        File result = new File(folder, imageFile.getName());
        try (FileOutputStream out = new FileOutputStream(result)) {
            bitmap.compress(compressFormat, quality, out);
        }
        return result;
    }
}
