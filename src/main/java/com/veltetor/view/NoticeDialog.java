/*
 * Shows a centered notice dialog with an optional title, HTML content and a close button, sized to
 * 80% by 60% of the screen. A single dialog is kept through a weak reference: if it is still
 * showing it is dismissed and reused with the new text, otherwise a new one is created and
 * remembered.
 */
package com.veltetor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.veltetor.util.StringUtils;
import com.veltetor.yljyfw.R;

import java.lang.ref.WeakReference;

public class NoticeDialog {
    /**
     * A single dialog instance is shared across calls, so it keeps a reference to the context it
     * was first built with; held weakly, so a finished activity can still be freed.
     */
    private static WeakReference<AlertDialog> dialogRef = new WeakReference<AlertDialog>(null);

    /**
     * context must be an Activity, since it is cast to one to read the screen size; content is
     * parsed as HTML.
     */
    public static AlertDialog createDialog(Context context, String title, String content) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        AlertDialog alertDialog = dialogRef.get();
        // A stored dialog that exists but is no longer showing is replaced by a new one built with
        // the current context.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss(); // 关闭对话框
        } else {
            alertDialog = new AlertDialog.Builder(context).create();// 创建对话框
            dialogRef = new WeakReference<AlertDialog>(alertDialog);
        }
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
        // Shown before its layout is set, so the custom content set below is not replaced by the
        // dialog's own setup on first show.
        alertDialog.show();// 显示对话框
        Window window = alertDialog.getWindow();// 获取对话框当前的窗口
        window.setGravity(Gravity.CENTER);

        int width = (int) (screenWidth * 0.8);// 宽度
        int height = (int) (screenHeight * 0.6); // 高度
        window.setLayout(width, height); // 设置对话框的大小
        window.setContentView(R.layout.act_dialog_notice); // 设置对话框的界面

        TextView t = (TextView) window.findViewById(R.id.act_dialog_notice_title);
        // A blank title hides the title view, leaving only the content and button.
        if(StringUtils.isBlank(title)){
            t.setVisibility(View.GONE);
        }else{
            t.setText(title);
        }

        t = (TextView) window.findViewById(R.id.act_dialog_notice_content);
        t.setText(Html.fromHtml(content));

        t = (TextView) window.findViewById(R.id.act_dialog_notice_btn);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whichever dialog dialogRef holds at the moment of the tap.
                dialogRef.get().dismiss();
            }
        });

        return alertDialog;
    }
}
