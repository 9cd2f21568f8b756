// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), written for this project so it
// builds and runs without the vendor library. This is not the vendor's code.
package com.tencent.android.tpush;

/**
 * Receives every notification in place of the SDK's own status-bar notice.
 */
public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
