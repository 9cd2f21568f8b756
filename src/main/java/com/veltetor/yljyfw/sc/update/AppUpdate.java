/*
 * Downloads the update APK described by the Global fields that AppVersion.scanVersion fills in,
 * shows its progress in a custom notification, and opens the system installer once the file is
 * verified. onStartCommand first sets localSavePath to a folder on external storage named after
 * Global.appPackage, then createThread starts the OkHttp download into that folder. The callback's
 * onBefore runs createNotification, which sets the notification, contentView and
 * notificationManager fields that inProgress, onResponse and onError rely on. A downloaded file is
 * installed only if isSameSigner accepts it, and onAfter stops the service.
 */
package com.veltetor.yljyfw.sc.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.veldetro.http.okhttp.OkHttpUtils;
import com.veldetro.http.okhttp.callback.FileCallBack;
import com.veldetro.tip.Tip;
import com.veltetor.util.FileUtil;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Device;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Global;
import com.veltetor.yljyfw.ui.main.Main;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 版本更新升级service
 *
 */
public class AppUpdate extends Service {

    /**
     * Log tag passed to L.e when deleting a rejected file fails and when the download reports an
     * error.
     */
    private String TAG = "Service";
    /**
     * Assigned only in createNotification, so it stays null until the download's onBefore callback
     * has run.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews contentView;
    private PendingIntent pendingIntent;
    /**
     * Folder that receives the download; set in onStartCommand only when external storage is
     * present.
     */
    private String localSavePath;

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * 当service start的时候执行的方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without external storage there is nowhere to save the APK, so the user is told and the
        // service stops.
        if (Device.existSDCard()) {
            localSavePath = Environment.getExternalStorageDirectory().getPath() + File.separator + Global.appPackage;
            File fileTemp = new File(localSavePath);
            // createDir is attempted only when the folder is missing; an existing folder or a
            // successful creation both lead to the download.
            if (!fileTemp.exists() && !FileUtil.createDir(new File(localSavePath))) {
                Toast.makeText(AppUpdate.this, R.string.sc_update_createfile_fail, Toast.LENGTH_SHORT).show();
                stopSelf();
            } else {
                createThread();
            }
        } else {
            Toast.makeText(AppUpdate.this, R.string.sc_update_insert_card, Toast.LENGTH_SHORT).show();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Accepts the archive only if it parses, carries at least one signature and has this app's
     * package name, and its signature set equals the installed app's; comparing HashSets ignores
     * order and duplicates, so installed {A} against archive {A, B} gives false.
     */
    private boolean isSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk() {
        // Rebuilds the same path that createThread gave FileCallBack, localSavePath plus
        // Global.serverVersionApkName.
        Uri uri = Uri.fromFile(new File(localSavePath + File.separator + Global.serverVersionApkName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public void createThread() {

        // A blank name, or one not ending in ".apk" such as "update.zip", is replaced by the fixed
        // default so the saved file has an APK name.
        if (StringUtils.isBlank(Global.serverVersionApkName) || !Global.serverVersionApkName.endsWith(".apk")) {
            Global.serverVersionApkName = "tongbao.apk";
        }

        OkHttpUtils.get().url(Global.serverVersionDownloadSrc).build().execute(new FileCallBack(localSavePath, Global.serverVersionApkName) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Building the notification here, before any progress callback, gives inProgress
                // non-null fields to update.
                createNotification();
            }

            @Override
            public void inProgress(float progress) {
                // progress is handled as a fraction from 0 to 1; 0.456 becomes 45, shown as "45%"
                // on a bar whose maximum is 100.
                contentView.setTextViewText(R.id.notificationPercent, (int) (100 * progress) + "%");
                contentView.setProgressBar(R.id.notificationProgress, 100, (int) (100 * progress), false);
                notification.contentView = contentView;
                // Posting under the same id as createNotification replaces the existing
                // notification instead of adding a new one.
                notificationManager.notify(R.layout.sc_app_update, notification);
            }

            @Override
            public void onResponse(File file) {
                // A missing file or one from a different signer is deleted, the notification
                // removed and a download failure tip shown, so nothing is installed.
                if (file == null || !isSameSigner(file)) {
                    if (file != null && !file.delete()) {
                        L.e(TAG, new Exception("delete " + file.getPath()));
                    }
                    notificationManager.cancelAll();
                    Tip.show(AppUpdate.this, getString(R.string.sc_update_down_fail));
                    return;
                }
                Uri uri = Uri.fromFile(file);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                pendingIntent = PendingIntent.getActivity(AppUpdate.this, 0, installIntent, 0);
                // Replaces the FLAG_ONGOING_EVENT set in createNotification so the finished
                // notification can be dismissed.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.setLatestEventInfo(AppUpdate.this, getString(R.string.app_name) + Global.serverVersionName, getString(R.string.sc_update_down_sucess), pendingIntent);
                notificationManager.notify(R.layout.sc_app_update, notification);
                notificationManager.cancelAll();
                installApk();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request the progress notification is removed, the user sees the
                // failure tip and the exception is logged.
                notificationManager.cancelAll();
                Tip.show(AppUpdate.this, getString(R.string.sc_update_down_fail));
                L.e(TAG, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the service from inside the callback once the request is finished.
                AppUpdate.this.stopSelf();
            }
        });
    }

    /**
     * 创建通知栏
     */
    @SuppressWarnings("deprecation")
    public void createNotification() {
        // 创建新的Notification，指定图标，标题，时间
        notification = new Notification(R.drawable.desktop, Global.serverVersionName + getString(R.string.sc_update_is_downing), System.currentTimeMillis());
        // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // 实例化RemoteViews,自定义顯示布局
        contentView = new RemoteViews(AppUpdate.this.getPackageName(), R.layout.sc_app_update);
        // 指定个性化视图中的显示
        contentView.setTextViewText(R.id.notificationTitle, getString(R.string.app_name) + Global.serverVersionName + getString(R.string.sc_update_is_downing));
        // Progress starts at zero out of 100, the same scale inProgress uses.
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        // 指定个性化视图
        notification.contentView = contentView;
        // 点击时跳转的页面
        Intent notificationIntent = new Intent(AppUpdate.this, Main.class);
        // 定义通知栏展现的内容信息
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // Tapping the progress notification opens Main.
        notification.contentIntent = contentIntent;
        // The manager is fetched here rather than in onStartCommand, so this method must run
        // before any other notification update.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.sc_app_update, notification);
    }
}
