/*
 * Keeps an application-wide Context for static access and tracks whether any activity is visible
 * by counting starts and stops. When the count reaches zero the app is marked as in the background
 * and "background" is broadcast locally. The first start after that clears the mark and broadcasts
 * "forground". Broadcasts use the HomeActivity.INTENT_BROADCAST action with a TYPE extra.
 */
package com.training.xdjc_demo.MVC;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.training.xdjc_demo.MVC.View.Home.HomeActivity;

public class MyApplication extends Application {
    //首页广告弹窗每次启动只显示一次
    public static boolean isShowDialog = true;
    /**
     * Set in onCreate; getContext returns null until that has run.
     */
    private static Context context;
    //处于前台的页面数
    private int started;
    /**
     * True only from the moment the last visible activity stops until the next one starts.
     */
    private boolean background;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old value: started going 0 to 1 while background is
                // true sends "forground"; the first start at launch has background false, so it
                // sends nothing.
                if (started++ == 0 && background) {
                    background = false;
                    sendType("forground");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement tests the new value: the only visible activity stopping takes
                // started from 1 to 0 and signals "background".
                if (--started == 0) {
                    background = true;
                    sendType("background");
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    //通知首页应用切换到前台或后台
    private void sendType(String type) {
        Intent intent = new Intent(HomeActivity.INTENT_BROADCAST);
        intent.putExtra("TYPE", type);
        // LocalBroadcastManager delivers the intent only within this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
