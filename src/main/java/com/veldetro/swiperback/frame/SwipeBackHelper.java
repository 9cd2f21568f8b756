/*
 * Keeps one SwipeBackPage per Activity in a static map, so onCreate, onPostCreate and onDestroy
 * must be called in that lifecycle order for each activity.
 */
package com.veldetro.swiperback.frame;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 侧滑返回：每个 Activity 在 onCreate 里登记一个页面，onPostCreate 时装上侧滑布局，onDestroy 时注销。
 */
public class SwipeBackHelper {
    /**
     * The map holds strong references, so an activity stays reachable until onDestroy removes it.
     */
    private static final Map<Activity, SwipeBackPage> pages = new HashMap<Activity, SwipeBackPage>();

    public static void onCreate(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        // A repeated onCreate keeps the existing page.
        if (page == null) {
            pages.put(activity, new SwipeBackPage(activity));
        }
    }

    /** Does nothing for an activity that never called onCreate. */
    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page != null) {
            page.attach();
        }
    }

    public static void onDestroy(Activity activity) {
        pages.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return pages.get(activity);
    }
}
