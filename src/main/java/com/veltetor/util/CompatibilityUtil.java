package com.veltetor.util;

import android.content.Context;
import android.os.Build;

public class CompatibilityUtil {
    private CompatibilityUtil() {
        throw new AssertionError();
    }

    /**
     * True when the device runs API level `level` or higher.
     */
    public static boolean sdk(Context context, int level) {
        // Only the running API level is compared, e.g. sdk(context, 21) is true on API 21 and
        // above.
        return Build.VERSION.SDK_INT >= level;
    }
}
