/*
 * The constructor inserts a status-bar-high view at the top of the activity's decor view, hidden
 * at first. setStatusBarTintEnabled shows or hides that view, and setStatusBarTintResource sets
 * its background. Each new instance adds another such view.
 */
package com.veltetor.yljyfw.config;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：在透明状态栏下方的窗口顶部、内容之后放一块状态栏高度的色块（fitsSystemWindows 留出的位置显示它）
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        // Index 0 makes it the decor view's first child, so it is drawn beneath the window
        // content.
        decorView.addView(statusBarTintView, 0);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension by name. If that dimension is not found
        // the height is 0, and the view shows nothing even when enabled.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
