/*
 * Runs the registration screen. It enables submit only while email, phone and password all hold
 * text, and posts them to the shared account endpoint with the userregist tag. A reply tagged ok
 * shows a confirmation dialog. Dismissing it posts a registration success event carrying the name
 * and password, which Login uses to sign in by itself, and then closes this screen.
 */
package com.veltetor.yljyfw.ui.member;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Loading;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class Regist extends Act {

    @Bind(R.id.act_reg_iv_hide)
    ImageView ivHide;
    @Bind(R.id.act_reg_iv_show)
    ImageView ivShow;
    @Bind(R.id.act_reg_tip)
    TextView tipView;
    @Bind(R.id.act_reg_post)
    Button btPost;
    @Bind(R.id.act_reg_phone)
    EditText etPhone;
    @Bind(R.id.act_reg_password)
    EditText etPassword;

    @Bind(R.id.act_reg_email)
    EditText etEmail;
    /**
     * May be null; onCreate checks for that before reading the company name.
     */
    Account currentAccount = Account.getCurrentLoginAccount();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_reg, savedInstanceState, true, true);
        // Falls back to the app's string resource when there is no account or its company name is
        // blank, so the prompt never names an empty company.
        if (null == currentAccount || StringUtils.isBlank(currentAccount.getCompanyName())) {
            tipView.setText("请注册" + getResources().getString(R.string.temp_com_name) + "账号");
        } else {
            tipView.setText("请注册" + currentAccount.getCompanyName() + "账号");
        }
        initViews();
    }

    private void initViews() {
        setBack();
        setTitle("注册");
    }

    @OnClick({R.id.act_reg_post, R.id.act_reg_iv_show, R.id.act_reg_iv_hide})
    public void onClickEvetn(View view) {
        if (view.getId() == R.id.act_reg_post) {
            regist();
        }
        else if (view.getId() == R.id.act_reg_iv_show) {
            // ivShow is visible while the password is in clear text, so clicking it masks the text
            // and shows ivHide; the ivHide branch below does the reverse.
            ivShow.setVisibility(View.GONE);
            ivHide.setVisibility(View.VISIBLE);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CharSequence text = etPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                // Moves the caret to the end of the text after the transformation change.
                Selection.setSelection(spanText, text.length());
            }
        }
        else if (view.getId() == R.id.act_reg_iv_hide) {
            ivHide.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            CharSequence text = etPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    @OnTextChanged({R.id.act_reg_email, R.id.act_reg_phone, R.id.act_reg_password})
    public void textChanged() {
        boolean bEmail = etEmail.getText().length() > 0;
        boolean bPhone = etPhone.getText().length() > 0;
        boolean bPsw = etPassword.getText().length() > 0;

        // Submit needs all three fields non-empty, for example email "a", phone "1" and password
        // "x"; clearing any one disables it again.
        if (bEmail && bPhone && bPsw) {
            btPost.setEnabled(true);
        } else {
            btPost.setEnabled(false);
        }
    }

    /**
     * The email field's text is sent as the account name, the same value Login later sends.
     */
    private void regist() {
        String url = API.getUrl("00001");
        Map<String, Object> map = new HashMap<>();
        final String name = etEmail.getText().toString();
        final String password = etPassword.getText().toString();
        map.put("tag", "userregist");
        map.put("name", name);
        // The identity field is always sent empty.
        map.put("identity", "");
        map.put("phonenumber", etPhone.getText().toString());
        map.put("password", password);

        Net.post(url, map, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                btPost.setEnabled(false);
                Loading.show(act, "注册中...", false, false);
            }

            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                String tag = jsonObj.getString("tag");
                String hint = jsonObj.getString("hint");
                if ("ok".equals(tag)) {
                    // Closing the dialog posts the event and then finishes the screen, so the
                    // login happens on Login with the credentials just registered.
                    Alert.showTip(act, "注册成功，将自动为您登录账号！", false, new Alert.AlertCallback() {
                        @Override
                        public void handle(int position) {
                            EventBus.getDefault().post(new Events.RegistSuccessEvent(name, password));
                            act.finish();
                        }
                    });
                } else {
                    Alert.showTip(act, "注册失败-" + hint, null);
                }
            }

            @Override
            public void onEndUI(NetResult netResult) {
                // Re-enables submit even on failure, without rechecking the fields; refreshTip is
                // called before the loading dialog is dismissed.
                btPost.setEnabled(true);
                netResult.refreshTip();
                Loading.dismiss();
            }
        });
    }
}
