/*
 * Application subclass whose onCreate first publishes itself for getInstance and registers a
 * callback that drops destroyed activities from activityList. It then fills Global with the app
 * name, package and version. Last it calls UserAgent.init, Net.init and PushHelper.handelNotice,
 * in that order. Activities join the list only through addAct, and exitAllAct finishes every
 * listed one.
 */
package com.veltetor.yljyfw.config;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Process;

import com.veltetor.utils.L;
import com.veltetor.utils.UserAgent;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.push.PushHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Application：全局实例、应用信息、已打开页面列表
 */
public class App extends Application {

    /**
     * Static so code without a Context can reach the Application; it is null until onCreate runs.
     */
    private static App instance;

    /** 已打开的页面（销毁后自动移除） */
    public List<Activity> activityList = new ArrayList<Activity>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only removal happens here and creation adds nothing, so a page must call addAct
                // to be tracked.
                activityList.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });

        Global.appName = getString(R.string.app_name);
        Global.appPackage = getPackageName();
        // A lookup failure is logged and leaves the version fields of Global as they were.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Global.localVersionCode = info.versionCode;
            Global.localVersionName = info.versionName;
        } catch (Exception e) {
            L.e(App.class.getSimpleName(), e);
        }

        // Runs after instance is set, so code reached from these calls can already use
        // getInstance.
        UserAgent.init();
        Net.init();
        PushHelper.handelNotice(this);
    }

    public void addAct(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有页面
     * @param killProcess 是否同时结束进程
     */
    public void exitAllAct(boolean killProcess) {
        // Loops over a copy so that removals from the live list by the destroy callback cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        // Cleared right away, so the list is empty even before each activity's destroy callback
        // runs.
        activityList.clear();
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }
}
