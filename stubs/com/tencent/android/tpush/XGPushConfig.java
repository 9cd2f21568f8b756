// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), written for this project so it
// builds and runs without the vendor library. This is not the vendor's code.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Push configuration: only the debug switch.
 */
public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
