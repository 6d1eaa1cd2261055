/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage, which no registry serves: a picture to
 * share, with the compression the caller asks for (kept, not applied).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
