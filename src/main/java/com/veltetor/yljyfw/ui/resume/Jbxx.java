/*
 * Edits the signed-in user's basic resume information. onCreate registers for EventBus, builds the
 * views and queries the current values from the server; these fill the text fields and the minzu,
 * hyzk and household-location holders. minzu and hyzk are picked in list dialogs, while the
 * household location is picked in SelGzdq and comes back as an Events.GzdqVO event. saveJbxx
 * checks that name and phone are filled in and posts every field back. On an ok tag it posts
 * ResumeRefreshEvent and closes.
 */
package com.veltetor.yljyfw.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Tools;
import com.veltetor.view.ListDialog;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.sel.HyzkDialog;
import com.veltetor.yljyfw.ui.sel.HyzkVO;
import com.veltetor.yljyfw.ui.sel.MinzuDialog;
import com.veltetor.yljyfw.ui.sel.MinzuVO;
import com.veltetor.yljyfw.ui.sel.SelGzdq;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 简历-基本信息（按用户保存，不区分简历）
 */
public class Jbxx extends Act implements View.OnClickListener {
    TextView nameV;
    TextView idV;
    TextView dhV;
    TextView phoneV;
    TextView qqV;
    TextView minzuV;
    TextView hyzkV;
    TextView hjszV;
    TextView jtzzV;

    /**
     * These start default-constructed and are replaced by the loaded values or by the user's
     * picks. saveJbxx sends whatever they hold, so an untouched selection is saved as it was
     * loaded.
     */
    MinzuVO minzuObj = new MinzuVO();
    HyzkVO hyzkObj = new HyzkVO();
    Events.GzdqVO hjszObj = new Events.GzdqVO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resume_jbxx, savedInstanceState, true, true);
        // 户籍所在地由SelGzdq通过GzdqVO返回
        EventBus.getDefault().register(act);
        initViews();
        initJbxx();
    }

    private void initViews() {
        setBack();
        setTitle("基本信息");
        nameV = (TextView) findViewById(R.id.act_resume_jbxx_name);
        idV = (TextView) findViewById(R.id.act_resume_jbxx_id);
        dhV = (TextView) findViewById(R.id.act_resume_jbxx_dh);
        phoneV = (TextView) findViewById(R.id.act_resume_jbxx_phone);
        qqV = (TextView) findViewById(R.id.act_resume_jbxx_qq);
        minzuV = (TextView) findViewById(R.id.act_resume_jbxx_minzu);
        hyzkV = (TextView) findViewById(R.id.act_resume_jbxx_hyzk);
        hjszV = (TextView) findViewById(R.id.act_resume_jbxx_hjsz);
        jtzzV = (TextView) findViewById(R.id.act_resume_jbxx_jtzz);
        findViewById(R.id.act_resume_jbxx_sel_minzu).setOnClickListener(this);
        findViewById(R.id.act_resume_jbxx_sel_hyzk).setOnClickListener(this);
        findViewById(R.id.act_resume_jbxx_sel_hjsz).setOnClickListener(this);
        findViewById(R.id.act_resume_jbxx_post).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_resume_jbxx_sel_minzu) {
            new MinzuDialog(act, new ListDialog.DialogClick<MinzuVO>() {
                @Override
                public void callback(MinzuVO obj) {
                    // Keeps the whole object, so both its id and its name go into the save
                    // request.
                    minzuObj = obj;
                    minzuV.setText(obj.NationName);
                }
            }).show();
        } else if (v.getId() == R.id.act_resume_jbxx_sel_hyzk) {
            new HyzkDialog(act, new ListDialog.DialogClick<HyzkVO>() {
                @Override
                public void callback(HyzkVO obj) {
                    hyzkObj = obj;
                    hyzkV.setText(obj.marrsatName);
                }
            }).show();
        } else if (v.getId() == R.id.act_resume_jbxx_sel_hjsz) {
            // The pick comes back later through onEventMainThread, not as an activity result.
            Tools.startAct(act, SelGzdq.class);
        } else if (v.getId() == R.id.act_resume_jbxx_post) {
            saveJbxx();
        }
    }

    /**
     * Any GzdqVO posted while this activity is registered replaces the household location, not
     * only one from this screen's picker.
     */
    @Subscribe
    public void onEventMainThread(Events.GzdqVO obj) {
        hjszObj = obj;
        hjszV.setText(obj.jobareaName);
    }

    private void initJbxx() {
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagerquerybaseinfo");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        // Same API.getUrl key as the save below; only the tag value tells the query and the save
        // apart.
        Net.post(API.getUrl("00001"), p, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                Loading.show(act, "加载中", false, true);
            }

            @Override
            public void onEndUI(NetResult result) {
                result.refreshTip();
                Loading.dismiss();
            }

            @Override
            public void onUpdateUI(JSONObject obj) {
                // A missing key gives null from getString, which shows as empty text.
                nameV.setText(obj.getString("name"));
                idV.setText(obj.getString("idcard"));
                dhV.setText(obj.getString("tel"));
                phoneV.setText(obj.getString("phone"));
                qqV.setText(obj.getString("qq"));
                jtzzV.setText(obj.getString("address"));
                // Rebuilds the holders from the loaded id and name pairs, so a form saved without
                // changes sends them back unchanged.
                minzuObj = new MinzuVO(obj.getString("nationId"), obj.getString("nation"));
                minzuV.setText(minzuObj.NationName);
                hyzkObj = new HyzkVO(obj.getString("marrsatId"), obj.getString("marrsat"));
                hyzkV.setText(hyzkObj.marrsatName);
                hjszObj = new Events.GzdqVO(obj.getString("homeId"), obj.getString("home"));
                hjszV.setText(hjszObj.jobareaName);
            }
        });
    }

    private void saveJbxx() {
        // The trimmed values are both checked and sent.
        String name = nameV.getText().toString().trim();
        String phone = phoneV.getText().toString().trim();
        // Only name and phone are required. The other text fields may be blank and are sent
        // trimmed.
        if (StringUtils.isBlank(name)) {
            Tip.show(act, "请填写姓名");
            return;
        }
        if (StringUtils.isBlank(phone)) {
            Tip.show(act, "请填写手机号码");
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagersavebaseinfo");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        p.put("name", name);
        p.put("idcard", idV.getText().toString().trim());
        p.put("tel", dhV.getText().toString().trim());
        p.put("phone", phone);
        p.put("qq", qqV.getText().toString().trim());
        // Selections are sent as id and name pairs taken from the holders, not from the text
        // views.
        p.put("nationId", minzuObj.NationId);
        p.put("nation", minzuObj.NationName);
        p.put("marrsatId", hyzkObj.marrsatId);
        p.put("marrsat", hyzkObj.marrsatName);
        p.put("homeId", hjszObj.jobareaId);
        p.put("home", hjszObj.jobareaName);
        p.put("address", jtzzV.getText().toString().trim());
        Net.post(API.getUrl("00001"), p, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                Loading.show(act, "保存中", false, false);
            }

            @Override
            public void onUpdateUI(JSONObject obj) {
                // The server hint is shown whatever the tag is. Only the exact tag "ok" refreshes
                // the resume and closes the screen.
                Tip.show(act, obj.getString("hint"));
                if ("ok".equals(obj.getString("tag"))) {
                    // Notifies the ResumeRefreshEvent subscribers before this screen closes.
                    EventBus.getDefault().post(new Events.ResumeRefreshEvent());
                    finish();
                }
            }

            @Override
            public void onEndUI(NetResult ret) {
                // Pairs with onStartUI: the saving dialog shown there is dismissed here.
                ret.refreshTip();
                Loading.dismiss();
            }
        });
    }
}
