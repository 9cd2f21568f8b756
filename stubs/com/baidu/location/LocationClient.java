// Stand-in for the Baidu location SDK (com.baidu.location), written for this project so it builds
// and runs without the vendor library. This is not the vendor's code.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's location. After {@link #start()} it reports, once and on the main
 * thread, the position read from the system property {@code baidu.location}
 * ("lat,lng,city,cityCode,district"; the address parts may be left out or empty, which reports
 * them as null). Unset, it reports 榆林市 (Baidu city code 231), 榆阳区.
 */
public class LocationClient {

    public static final String PROPERTY = "baidu.location";
    static final String DEFAULT_LOCATION = "38.2852,109.7348,榆林市,231,榆阳区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = read();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * This stub ignores the context, unlike the Baidu client, which uses it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private static BDLocation read() {
        String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", -1);
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                part(parts, 2), part(parts, 3), part(parts, 4));
    }

    private static String part(String[] parts, int i) {
        return i < parts.length && parts[i].trim().length() > 0 ? parts[i].trim() : null;
    }
}
