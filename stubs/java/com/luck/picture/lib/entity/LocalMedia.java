/*
 * Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector, which no registry serves): one picked
 * picture. Nothing is compressed here, so getCompressPath() is null.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return null;
    }
}
