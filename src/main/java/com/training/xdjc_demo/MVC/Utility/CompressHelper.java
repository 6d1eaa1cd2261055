/*
 * Reads the image bounds first, picks a power-of-two sample size, decodes at that size and writes
 * a JPEG at quality 80 to a new timestamp-named file in the cache directory. The input file is
 * returned unchanged when decoding or writing fails.
 */
package com.training.xdjc_demo.MVC.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//图片压缩：缩到最长边不超过 1280，存入缓存目录
public class CompressHelper {
    private static final int MAX_SIZE = 1280;
    private final Context context;

    private CompressHelper(Context context) {
        this.context = context;
    }

    public static CompressHelper getDefault(Context context) {
        return new CompressHelper(context);
    }

    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only width and height into options, allocating no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Example 4000×3000: 4000/1 and 4000/2 exceed 1280, 4000/4 = 1000 does not, so
        // inSampleSize ends at 4 (about 1000×750).
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A null bitmap means the file could not be decoded, so the original is handed back.
        if (bitmap == null) {
            return file;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            // On a write error the caller still gets a usable file, the original.
            return file;
        }
    }
}
