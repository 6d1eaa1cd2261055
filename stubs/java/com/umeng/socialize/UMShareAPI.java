/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI, which no registry serves. There is no WeChat
 * here to sign in with: getPlatformInfo calls onStart, then onComplete with a map holding "openid" when the system
 * property umeng.openid is set (its value is the openid), else onError. onActivityResult does nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Callbacks run at once on the caller's thread here, not after WeChat returns.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openid = System.getProperty("umeng.openid");
        if (openid == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " account"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
