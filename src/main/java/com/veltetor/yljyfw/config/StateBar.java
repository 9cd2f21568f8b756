/*
 * Makes the status bar translucent and tints it with the common top-bar colour, only when asked
 * and on Android 4.4 or later.
 */
package com.veltetor.yljyfw.config;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.veltetor.yljyfw.R;

/**
 * 说明：状体栏辅助类
 */
public class StateBar {
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public   static void setStateBarEnable(Activity context,boolean translucent_status) {
        //安卓4.4以上起作用
        if(translucent_status&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //代码设置状态栏背景色
            Window win = context.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            // FLAG_TRANSLUCENT_STATUS lets window content extend under the status bar.
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (translucent_status) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
            // The tint manager draws the common_top_bar colour behind the now-translucent status
            // bar.
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.common_top_bar);
        }
    }
}
