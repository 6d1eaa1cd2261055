/*
 * Opens the PictureSelector gallery for images and turns the picked media back into file paths.
 */
package com.training.xdjc_demo.MVC.Utility;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

//图片选择：打开相册，结果在 onActivityResult 中按请求码 188 取回图片路径
public class PictureSelect {
    public static final int CHOOSE_REQUEST = 188;
    private final Activity activity;

    public PictureSelect(Activity activity) {
        this.activity = activity;
    }

    //maxSelectNum 张以内，可裁剪（此处只选图）
    public void showSelectorCrop(int maxSelectNum, boolean enableCrop) {
        // The gallery shows image files only, and the picked items come back under CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .forResult(CHOOSE_REQUEST);
    }

    /**
     * Any other request code gives an empty list, so the caller can pass every activity result
     * through this method.
     */
    public List<String> onActivityResult(int requestCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (requestCode == CHOOSE_REQUEST) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The compressed copy's path is used when the selector made one; an empty compress
                // path falls back to getPath().
                paths.add(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            }
        }
        return paths;
    }
}
