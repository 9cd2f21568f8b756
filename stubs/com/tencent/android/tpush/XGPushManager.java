// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), written for this project so it
// builds and runs without the vendor library. This is not the vendor's code.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Push registration and delivery. There is no push service here: registering records the account,
 * and {@link #deliverNotifaction} plays the part of the service receiving a notification.
 */
public class XGPushManager {

    private static final String TAG = "XGPush";

    private static XGPushNotifactionCallback callback;
    /** The registered account, null while not registered. */
    private static String account;

    public static void setNotifactionCallback(XGPushNotifactionCallback notifactionCallback) {
        callback = notifactionCallback;
    }

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
        if (XGPushConfig.debug) Log.d(TAG, "registerPush account=" + account);
    }

    public static void unregisterPush(Context context) {
        if (XGPushConfig.debug) Log.d(TAG, "unregisterPush account=" + account);
        account = null;
    }

    /**
     * Delivers a notification to the registered callback on the main thread, as the push service
     * would. Returns false (and drops it) when the device is not registered or no callback is set.
     */
    public static boolean deliverNotifaction(String title, String content, String customContent) {
        final XGPushNotifactionCallback cb = callback;
        if (account == null || cb == null) return false;
        final XGNotifaction notifaction = new XGNotifaction(title, content, customContent);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.handleNotify(notifaction);
            }
        });
        return true;
    }
}
