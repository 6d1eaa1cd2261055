/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction, which no registry serves. It keeps the text,
 * the picture, the platforms and the listener it is given; open() shares nowhere and answers the listener with
 * onStart, then onResult, for the first platform of the display list. The last share opened stays readable (last()),
 * as a WeChat receiving it would see it.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private static ShareAction last;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        last = this;
        if (callback == null) {
            return;
        }
        // An empty display list gives the listener a null platform. The Umeng SDK's open() shows a
        // share board and reports the platform picked there.
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        callback.onStart(platform);
        callback.onResult(platform);
    }

    public static ShareAction last() {
        return last;
    }

    public UMImage getMedia() {
        return media;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }
}
