/*
 * Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector, which no registry serves): the kind of
 * media to pick. Only pictures are asked for.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
