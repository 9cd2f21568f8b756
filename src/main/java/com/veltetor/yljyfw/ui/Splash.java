/*
 * Launch screen that starts a location lookup and then leads to Main. After 800 ms a location
 * request runs and its latitude and longitude go to UserAgent. On launches where the "showXieyi"
 * preference is still true, the skip label is hidden and the policy dialog decides whether to
 * continue. Otherwise a two-second countdown shows on the label, and when it ends or the label is
 * tapped, startAct opens Main and finishes this screen.
 */
package com.veltetor.yljyfw.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.veltetor.utils.Sp;
import com.veltetor.utils.Tools;
import com.veltetor.utils.UserAgent;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.App;
import com.veltetor.yljyfw.loc.BaiDuLocation;
import com.veltetor.yljyfw.ui.browser.Browser;
import com.veltetor.yljyfw.ui.main.Main;

/**
 * 首页 动作导航
 */
public class Splash extends Act {

    @Bind(R.id.act_splash_timertip)
    TextView timertipTv;

    /**
     * Stays null when the policy dialog is shown, which is why turnSplash and onDestroy check for
     * null.
     */
    CountDownTimer timerCom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_splash,
                savedInstanceState, false, false);
        // The delay lets the screen appear before the location request starts; the application
        // context is used so the request does not hold this activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaiDuLocation loc = new BaiDuLocation(App.getInstance());
                loc.start(new BaiDuLocation.LocCallback() {
                    @Override
                    public void ui(BDLocation bdLocation) {
                        UserAgent.refreshLocInfo(bdLocation.getLatitude(), bdLocation.getLongitude());
                    }
                });
            }
        }, 800);
        // Defaults to true, so the dialog appears until the user taps the agree button, which
        // stores false.
        if (Sp.get("showXieyi", true)) {
            timertipTv.setVisibility(View.GONE);
            showPrivacyDialog();
        } else {
            // Two seconds with one-second ticks; the label uses integer division, so 1999 ms left
            // shows as 1 second.
            timerCom = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timertipTv.setText("跳过 " + (millisUntilFinished / 1000) + "秒");
                }

                @Override
                public void onFinish() {
                    startAct();
                }
            }.start();
        }
    }

    @OnClick(R.id.act_splash_timertip)
    public void turnSplash() {
        // Cancelling first stops onFinish from calling startAct and opening Main a second time.
        if (timerCom != null) {
            timerCom.cancel();
        }
        startAct();
    }

    /**
     * 隐私政策和用户协议对话框
     */
    public void showPrivacyDialog() {
        // Tapping any button closes an AlertDialog, so each listener decides what follows: agree
        // saves the flag and continues, decline finishes without saving so the dialog returns on
        // the next launch.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("隐私政策和用户协议")
                .setMessage("请你务必审慎阅读、充分理解“隐私政策和用户协议”各条款；请点击“政策协议”按钮查看条款内容；如你同意，请点击“同意”开始接受我们的服务。")
                .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sp.put("showXieyi", false);
                        startAct();
                    }
                })
                .setNeutralButton("政策协议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bd = new Bundle();
                        bd.putString("URL_Preview", "http://policy.example/appfl.html");
                        Tools.startAct(act, Browser.class, bd);
                        // The button press closed the dialog, so it is shown again to still
                        // require a choice after the policy page.
                        showPrivacyDialog();
                    }
                })
                .setPositiveButton("暂不使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish cannot start Main after this activity is destroyed.
        if (timerCom != null) {
            timerCom.cancel();
        }
        super.onDestroy();
    }

    private void startAct() {
        Tools.startAct(act, Main.class);
        // Finishing the splash keeps it out of the back stack behind Main.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling is left to Tools.cancelBackKey, whose result is returned as this
        // method's result.
        return Tools.cancelBackKey(keyCode);
    }
}
