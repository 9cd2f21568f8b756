package com.veltetor.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.veldetro.tip.Tip;
import com.veltetor.yljyfw.config.App;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.ui.member.Login;

/**
 * Navigation, clipboard and resource shortcuts.
 */
public class Tools {
    private Tools() {
        throw new AssertionError();
    }

    public static void startAct(Context ctx, Class<?> cls) {
        startAct(ctx, cls, (Bundle) null);
    }

    /**
     * Starts cls with the given extras (may be null). A Context that is not an Activity (Service,
     * Application) needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startAct(Context ctx, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(ctx, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-Activity Context without this flag throws, so the flag
        // is added for Service and Application contexts.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * With a first flag of true the page needs login: a logged-out user is sent to Login, which
     * opens cls (Login.targetCls) after a successful login.
     */
    public static void startAct(Context ctx, Class<?> cls, boolean... needLogin) {
        // Only the first flag is read; any further flags are ignored.
        if (needLogin != null && needLogin.length > 0 && needLogin[0] && !Account.isLogined()) {
            // A static field, so only the most recent pending target is kept.
            Login.targetCls = cls;
            Tip.show(ctx, "请登录后再操作！");
            cls = Login.class;
        }
        startAct(ctx, cls);
    }

    public static void startSc(Context ctx, Class<?> cls) {
        ctx.startService(new Intent(ctx, cls));
    }

    public static void copy(String text, Context ctx) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; "text" is only the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * True (consume the event) for the Back key.
     */
    public static boolean cancelBackKey(int keyCode) {
        // Ignores the key action, so both the down and the up Back events match.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static String getStrByR(int resId) {
        // Needs App.onCreate to have run, because getInstance() is null before that.
        return App.getInstance().getString(resId);
    }

    public static boolean getBooByR(int resId) {
        // parseBoolean ignores case and gives false for anything but "true".
        return Boolean.parseBoolean(getStrByR(resId));
    }
}
