/*
 * Builds and shows modal dialogs from a Context. There are confirm/cancel and OK-only message
 * prompts, a list picker with a custom layout, and a platform single-choice picker. Each method
 * returns right after showing the dialog. The user's answer arrives later through
 * AlertCallback.handle: 0 for a confirm, or the chosen item index for the pickers. The prompt
 * builders share one static builder field, which each call overwrites and each button click
 * resets. The custom picker keeps its own static dialog, so a new call can close one that is still
 * on screen.
 */
package com.veltetor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.tip.Tip;
import com.veltetor.yljyfw.R;

public class Alert {
    /**
     * Throws on every instantiation; all members are static.
     */
    public Alert() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Overwritten by each show, showTip and showSelSys call, so only the most recent builder is
     * held; button handlers set it back to null.
     */
    private static android.app.AlertDialog.Builder builder;
    /**
     * Used only by the custom picker, so showSel can close its own earlier dialog and item clicks
     * can reach the dialog they belong to.
     */
    private static AlertDialog alertDialog;

    /**
     * show dialog
     */
    public static void show(final Context context, String title, final AlertCallback alertCallback) {
        builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(title);
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (alertCallback != null) {
                            alertCallback.handle(0);
                        }
                        builder = null;
                    }
                });
        // Cancel only dismisses and never calls the callback, so a caller hears handle(0) for
        // confirm and nothing otherwise.
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        builder = null;
                    }
                });
        builder.create().show();
    }

    public static void showTip(final Context context, String title, boolean cancel, final AlertCallback callback) {
        builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(title);
        // When cancel is false, back press and outside taps cannot close the dialog, so OK is the
        // only way out and the only path to the callback.
        builder.setCancelable(cancel);
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null)
                            callback.handle(0);
                        builder = null;
                    }
                });
        builder.create().show();
    }

    /**
     * Same OK-only prompt as the overload above, but it keeps the builder's default cancelability,
     * so the user can close the dialog without the callback firing.
     */
    public static void showTip(final Context context, String title, final AlertCallback callback) {
        builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(title);
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null)
                            callback.handle(0);
                        builder = null;
                    }
                });
        builder.create().show();
    }

    /**
     * show select dialog
     */
    public static void showSel(final Context context, String[] items, final AlertCallback alertCallback) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new android.app.AlertDialog.Builder(context).create();
        // Context must be an Activity: the next line casts it to read the screen size, and item
        // rows are inflated through it as well.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is 80% of the screen and the height cap is 60%, truncated to whole pixels; for
        // example, 1080x1920 gives w=864 and h=1152.
        int w = (int) (screenWidth * 0.8);
        int h = (int) (screenHeight * 0.6);
        // getDimension returns pixels, so this compares the list's total height with the cap. With
        // 96px rows, 10 items need 960 ≤ 1152 and the window wraps its content; 15 items need
        // 1440, so the height stays at 1152.
        if (items.length * context.getResources().getDimension(R.dimen.height_list_item) <= h) {
            h = LayoutParams.WRAP_CONTENT;
        }
        window.setLayout(w, h);
        // The layout must contain a LinearLayout with id act_dialog_sel, and one inflated row per
        // item is appended to it in array order.
        window.setContentView(R.layout.act_dialog_sel);
        LinearLayout listView = (LinearLayout) window.findViewById(R.id.act_dialog_sel);
        {
            for (int i = 0; i < items.length; i++) {
                // Copied into a final local so each click listener keeps its own index rather than
                // sharing the loop variable.
                final int position = i;
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.act_dialog_listview_item, null);
                {  // setName
                    TextView view_name = (TextView) view.findViewById(R.id.act_dialog_listview_item_name);
                    view_name.setText(items[position]);
                }
                {  // bind event
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Closed before the callback, so a selection dialog that the callback
                            // opens stays open.
                            alertDialog.dismiss();
                            if (alertCallback != null) {
                                alertCallback.handle(position);
                            }
                        }
                    });
                }
                listView.addView(view);
            }
        }
    }

    public static void showSelSys(final Context context, final String title, final String[] items, final AlertCallback alertCallback) {
        builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(false);
        // One listener serves both the choice rows and the OK button. Row clicks pass the item
        // index (0 or more), while OK passes the negative BUTTON_POSITIVE, so the else branch
        // records only row picks.
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
            // -99 means no row has been picked yet; every dialog gets a fresh listener, so this
            // mark resets whenever the dialog is rebuilt.
            private int index = -99;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // OK with nothing picked builds a fresh copy of this dialog, shows title
                    // through Tip, then dismisses the current one, so the non-cancelable picker
                    // keeps asking. For example, tapping row 2 then OK gives handle(2), while
                    // tapping OK first gives a new dialog and no callback.
                    if (index == -99) {
                        showSelSys(context, title, items, alertCallback);
                        Tip.show(context, title);
                    } else if (alertCallback != null) {
                        alertCallback.handle(index);
                    }
                    builder = null;
                    dialog.dismiss();
                } else {
                    index = which;
                }
            }
        };
        // A negative checked position leaves every row unselected at first.
        builder.setSingleChoiceItems(items, -99, dialogOnclicListener);
        builder.setPositiveButton("确定", dialogOnclicListener);
        builder.create().show();
    }

    public interface AlertCallback {
        public abstract void handle(int status);
    }
}
