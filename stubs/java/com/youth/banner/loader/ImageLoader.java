/*
 * Stand-in for com.youth.banner.loader.ImageLoader (youth Banner 1.4, which no registry serves): the app's way of
 * putting one of the banner's pictures (whatever it passed to Banner.setImages) into the banner's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
