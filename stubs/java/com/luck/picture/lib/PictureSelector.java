/*
 * Stand-in for com.luck.picture.lib.PictureSelector, which no registry serves. It starts the system's own screens for
 * the caller's request code: openGallery(...).forResult(code) the picker (ACTION_GET_CONTENT, type image/*),
 * openCamera(...).forResult(code) the camera (MediaStore.ACTION_IMAGE_CAPTURE, with no EXTRA_OUTPUT: a file: Uri
 * there cannot leave the app).
 * obtainMultipleResult(data) reads the result Intent's data Uri when it is a file: Uri (its path), else the Intent's
 * String extra "path", the picture's path put there by the camera or picker. A content: Uri is not read. It gives one
 * LocalMedia, or none (no data, or neither of those).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String EXTRA_PATH = "path";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and only pictures are asked for, unlike PictureSelector, whose own
     * picker lists the type given.
     */
    public Selection openGallery(int mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return new Selection(activity, intent);
    }

    public Selection openCamera(int mimeType) {
        return new Selection(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Uri uri = data.getData();
        String path = data.getStringExtra(EXTRA_PATH);
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            result.add(new LocalMedia(uri.getPath()));
        } else if (path != null) {
            result.add(new LocalMedia(path));
        }
        return result;
    }

    public static final class Selection {
        private final Activity activity;
        private final Intent intent;

        Selection(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        public void forResult(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
