/*
 * Base activity that hands each instance to App.addAct, sets up the layout, ButterKnife bindings,
 * translucent status bar and swipe-back, and offers shared title-bar and login-check helpers. init
 * performs the layout setup in a fixed order on top of the fields set in onCreate. Touch dispatch
 * hides the soft keyboard when a press lands outside the focused EditText, which setHideInput can
 * switch off. On destroy the activity leaves the default EventBus and tears down swipe-back and
 * tips.
 */
package com.veltetor.yljyfw.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldetro.swiperback.frame.SwipeBackHelper;
import com.veldetro.tip.Tip;
import com.veltetor.utils.L;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.member.Login;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public class Act extends FragmentActivity {

    public Activity act;
    public App app;
    public Intent intent;
    private boolean isShouldHideInput = true; //是否隐藏输入法
    /**
     * Overrides without calling super, so the framework puts no view or fragment state into the
     * Bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        // The cast requires App to be the application class, otherwise it throws
        // ClassCastException.
        app = (App) getApplicationContext();
        act = this;
        app.addAct(act);
        intent = act.getIntent();
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }
    /**
     * 初始化application/activity/intent
     * @param savedInstanceState
     */
    private void initData(Activity context,Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        app = (App) context.getApplicationContext();
        act = context;
        app.addAct(act);
        intent = act.getIntent();
    }
    /**color动态设置,ButterKnife注解*/
    private void initView(int layoutResID,boolean translucent_status){
        // StateBar reads act, so initData must run first; window flags are applied before
        // setContentView, and ButterKnife binds only once the layout exists.
        StateBar.setStateBarEnable(act,translucent_status);
        setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * After the layout, the overflow flag is forced and swipe-back is set up; getCurrentPage is
     * queried only after SwipeBackHelper.onCreate.
     */
    protected void init(Activity context, int layoutResID, Bundle savedInstanceState, boolean translucent_status, boolean swipeBackEnable) {
        initData(context,savedInstanceState);
        initView(layoutResID,translucent_status);
        setOverflowShowingAlways();
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(swipeBackEnable);
    }

    /**未登录时跳转到登录页并关闭当前页*/
    public void checkLogined() {
        try {
            if (!Account.isLogined()) {
                if (app.activityList != null && app.activityList.size() == 1) {
                    Tools.startAct(act, Main.class);// 只剩当前页面时先打开主页
                }
                // Set before Login starts so Login can read which class asked for login; being
                // static, the last caller's class wins.
                Login.targetCls = act.getClass();
                Tools.startAct(act, Login.class);
                Tip.showNew(act,"请登录后再操作！");
                finish();
            }
        } catch (Exception e) {
          L.e(Act.class.getSimpleName(),e);
        }
    }
    /**
     * 设置"返回"
     */
    protected void setBack() {
        // Layouts without the shared back button are left alone; when present it must be an
        // ImageView or the cast throws.
        View view = findViewById(R.id.common_title_bar_back);
        if (view != null) {
            ImageView ivBack = (ImageView) view;
            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
    protected void setTitle(String title) {
        // Requires the layout to contain the title-bar title view, unlike setBack.
        TextView tvTitle = (TextView)findViewById(R.id.common_title_bar_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the right-hand view so callers can restyle it; faiCallback must be non-null, since
     * every click invokes it.
     */
    protected TextView setTitleRight(String titleRight, final FaiCallback faiCallback) {
        TextView tvRight = (TextView)findViewById(R.id.common_title_bar_right_tv);
        tvRight.setText(titleRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faiCallback.handle();
            }
        });
        return tvRight;
    }
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        SwipeBackHelper.onDestroy(this);
        Tip.cancel();
        super.onDestroy();
    }
    @Override
    public void finish() {
        super.finish();
    }

    //按下时点击在输入框外则隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setHideInput(boolean isShouldHideInput) {
        this.isShouldHideInput = isShouldHideInput;
    }

    /**必须是Edittext*/
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when hiding is enabled, the focused view is an EditText and the press falls
        // strictly outside its window rectangle; e.g. an EditText at (100,200) sized 300x50 keeps
        // the keyboard for (150,220) but hides it for (50,220), and a press on the border counts
        // as outside.
        if (isShouldHideInput&&v != null && v instanceof EditText) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;// 点击的是输入框区域，保留点击EditText的事件
            } else {
                return true;
            }
        }
        return false;
    }
    protected void hideSoftInput(View v) {
        try {
            // A view without a window token is detached, so there is nothing to hide; clearing
            // focus afterwards stops the EditText staying focused.
            if (v != null&&v.getWindowToken() != null) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                v.clearFocus();
            }
        } catch (Exception e) {
            L.e("hideSoftInput",e);
        }
    }

    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Sets ViewConfiguration's hidden sHasPermanentMenuKey to false by reflection so the
            // overflow button appears even on devices with a menu key; if the field is absent the
            // exception is only printed.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
