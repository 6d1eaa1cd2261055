/*
 * Paints the window's status bar a solid color. The translucent flag is cleared and system bar
 * drawing is enabled first, because setStatusBarColor needs both to take effect.
 */
package com.training.xdjc_demo.MVC.Utility;

import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    //设置状态栏颜色
    public static void setColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
