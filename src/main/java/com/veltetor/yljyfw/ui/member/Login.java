/*
 * Runs the login screen. It enables the submit button only while both fields hold text. Submitting
 * posts the name and password to the account endpoint, and a reply tagged ok is stored as the
 * current account before the screen closes and optionally opens a waiting screen. A pair of
 * special credentials instead switches the app's init source and reloads the models. The screen
 * also subscribes to registration success on the event bus, fills in the new credentials and logs
 * in by itself.
 */
package com.veltetor.yljyfw.ui.member;

import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Sp;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.config.Global;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.model.ModelHelper;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Login extends Act {

    /**
     * Screen to open after a successful login; it is static so callers can set it before starting
     * this screen, and it is cleared after use or when the screen is destroyed.
     */
    public static Class<?> targetCls;
    /**
     * Read once, when the object is created; on success this same instance is updated and saved.
     */
    Account currentAccount = Account.getCurrentLoginAccount();

    @Bind(R.id.act_login_iv_hide)
    ImageView ivHide;
    @Bind(R.id.act_login_iv_show)
    ImageView ivShow;
    @Bind(R.id.act_login_post)
    Button btPost;
    @Bind(R.id.act_login_password)
    EditText etPassword;

    @Bind(R.id.act_login_email)
    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set here before initViews touches any bound field.
        init(this, R.layout.act_login, savedInstanceState, true, true);
        initViews();
        // Registering makes onEventMainThread receive registration success events.
        EventBus.getDefault().register(act);
    }

    private void initViews() {
        setBack();
        setTitle("登录");
        // The right title action opens registration, which can later lead back here through the
        // registration success event.
        setTitleRight("注册", new FaiCallback() {
            @Override
            public void handle() {
                Tools.startAct(act, Regist.class);
            }
        });
        // Pre-fills the email from the stored account, so a returning user only types the
        // password.
        etEmail.setText(Account.getCurrentLoginAccount().getEmail());
    }


    /**
     * ivShow is the icon shown while the password is in clear text, so clicking it masks the
     * password, and clicking ivHide unmasks it.
     */
    @OnClick({R.id.act_login_post, R.id.act_login_iv_show, R.id.act_login_iv_hide})
    public void onClickEvent(View view) {
        if (view.getId() == R.id.act_login_post) {
            login();
        }
        else if (view.getId() == R.id.act_login_iv_show) {
            hidePassword();
        }
        else if (view.getId() == R.id.act_login_iv_hide) {
            showPassword();
        }
    }

    @Subscribe
    public void onEventMainThread(Events.RegistSuccessEvent obj) {
        // Filling both fields triggers textChanged, which enables the submit button before the
        // delayed login reads them.
        etEmail.setText(obj.name);
        etPassword.setText(obj.password);

        Loading.show(act, "登陆中...", false, false);
        // login runs 1500 ms later on this thread's looper, while the loading dialog shown above
        // stays up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                login();
            }
        }, 1500);
    }

    private void login() {
        final String name = etEmail.getText().toString();
        final String password = etPassword.getText().toString();

        // Special credentials switch the app to the test init configuration
        if (name.equals(Global.localVersionName + ".vendorcloud.example") && password.equals(Global.localVersionName + ".vendorapp.example")) {
            API.TongbaoInit = "http://api4.vendorcloud.example/xml/4.0/appinit_test.json";
            // Resets the stored model version to an empty JSON object before ModelHelper.init
            // reloads against the new init URL. When that finishes it posts AppInitialised, and no
            // login request is sent.
            Sp.put("MODEL_VERSION", "{}");
            ModelHelper.init(act, new FaiCallback() {
                @Override
                public void handle() {
                    EventBus.getDefault().post(new Events.AppInitialised());
                }
            });
        } else {
            // Login and registration share this endpoint and are told apart by the tag field.
            String url = API.getUrl("00001");
            Map<String, Object> map = new HashMap<>();

            map.put("tag", "userlogin");
            map.put("name", name);
            map.put("password", password);

            Net.post(url, map, new ObjCallback(act) {

                @Override
                public void onStartUI(Request request) {
                    Loading.show(act, "登陆中...", false, false);
                    btPost.setEnabled(false);
                }

                @Override
                public void onUpdateUI(JSONObject jsonObj) {
                    String tag = jsonObj.getString("tag");
                    String hint = jsonObj.getString("hint");
                    String userId = jsonObj.getString("userid");
                    String rndcode = jsonObj.getString("rndcode");

                    // Only a tag of exactly "ok" counts as success, and a missing tag falls to the
                    // failure branch. On success the user id and rndcode from the reply are stored
                    // together with the login time.
                    if ("ok".equals(tag)) {
                        currentAccount.setLogined(true);
                        currentAccount.setEmail(name);
                        currentAccount.setDate(new Timestamp(System.currentTimeMillis()));
                        currentAccount.setUserId(userId);
                        currentAccount.setRndcode(rndcode);
                        Account.saveLoginAccount(currentAccount);

                        Tip.showNew(act, hint);
                        EventBus.getDefault().post(new Events.LoginSuccessEvent());

                        // The screen finishes first, and targetCls is opened from the finishing
                        // activity and then cleared so a later login does not reopen it.
                        act.finish();
                        if (targetCls != null) {
                            Tools.startAct(act, targetCls);
                            targetCls = null;
                        }
                    } else {
                        // On failure the password is unmasked and the icons are swapped before the
                        // error dialog shows.
                        showPassword();
                        Alert.showTip(act, "登录失败-" + hint, null);
                    }
                }

                @Override
                public void onEndUI(NetResult netResult) {
                    // Re-enables the button that onStartUI disabled, without rechecking whether
                    // both fields still hold text.
                    btPost.setEnabled(true);
                    Loading.dismiss();
                    netResult.refreshTip();
                }
            });
        }
    }

    private void hidePassword() {
        ivShow.setVisibility(View.GONE);
        ivHide.setVisibility(View.VISIBLE);
        // Swapping the transformation changes how the text is drawn, not the text itself.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        CharSequence text = etPassword.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Puts the caret back after the last character once the transformation has changed.
            Selection.setSelection(spanText, text.length());
        }
    }

    private void showPassword() {
        ivHide.setVisibility(View.GONE);
        ivShow.setVisibility(View.VISIBLE);
        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        CharSequence text = etPassword.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    protected void onDestroy() {
        targetCls = null; // 未登录就离开时，下次登录不再打开旧的目标页
        super.onDestroy();
    }

    @OnTextChanged({R.id.act_login_email, R.id.act_login_password})
    public void textChanged() {
        boolean bEmail = etEmail.getText().length() > 0;
        boolean bPsw = etPassword.getText().length() > 0;

        // For example, email "a" with an empty password disables submit; one character in each
        // field enables it.
        if (bEmail && bPsw) {
            btPost.setEnabled(true);
        } else {
            btPost.setEnabled(false);
        }
    }
}
