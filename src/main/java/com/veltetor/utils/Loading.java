/*
 * Shows one loading indicator at a time, either a FaiLoading or a platform ProgressDialog, each
 * held in a static field. Starting one kind cancels the other kind if it is showing, and dismiss
 * cancels whichever is showing.
 */
package com.veltetor.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.veldetro.loading.FaiLoading;

public class Loading {
    public Loading() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static FaiLoading loading;
    private static ProgressDialog dialog;

    public static void show(Context context, String msg, boolean onsideCancel, boolean backCancel) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // A FaiLoading still on screen is reused, with only its message and cancel flags changed,
        // so it keeps the Context it was built with; otherwise a new one is built for context.
        if (loading == null || !loading.isShowing()) {
            loading = new FaiLoading(context);
        }
        // A null message is shown as empty text.
        if (msg != null) {
            loading.setMessage(msg);
        } else {
            loading.setMessage("");
        }
        loading.setCanceledOnTouchOutside(onsideCancel);
        loading.setCancelable(backCancel);
        loading.show();
    }

    public static void showSys(Context context, String msg, boolean onsideCancel, boolean backCancel) {
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
        // Same reuse rule as show: a ProgressDialog already showing keeps its original Context and
        // only gets the new message and flags.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(context);
        }
        if (msg != null) {
            dialog.setMessage(msg);
        } else {
            dialog.setMessage("");
        }
        dialog.setCanceledOnTouchOutside(onsideCancel);
        dialog.setCancelable(backCancel);
        dialog.show();
    }

    public static void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
