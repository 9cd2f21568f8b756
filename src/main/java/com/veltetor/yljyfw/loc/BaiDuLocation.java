/*
 * Asks the Baidu location SDK for a single fix. start registers a listener and starts the client,
 * and the first location received stops the client and posts the result to the caller's callback.
 */
package com.veltetor.yljyfw.loc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：单次定位，结果在主线程回调，随后停止定位
 */
public class BaiDuLocation {

    private final LocationClient client;
    /**
     * Tied to the main looper, so callback.ui runs on the UI thread whichever thread the SDK
     * reports on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaiDuLocation(Context context) {
        // Built from the application context, so the client does not keep a reference to the
        // Context passed in.
        client = new LocationClient(context.getApplicationContext());
    }

    public void start(final LocCallback callback) {
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                client.stop();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.ui(location);
                    }
                });
            }
        });
        client.start();
    }

    public interface LocCallback {
        void ui(BDLocation location);
    }
}
