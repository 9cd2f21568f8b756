/*
 * Lets the user add or edit one work-experience entry of a resume. onCreate reads resumeId and
 * jingliId from the intent extras. A non-blank jingliId selects edit mode: the title changes and
 * initJingli posts a query, then copies the returned fields into the five text views. The two
 * dates are written only by selDate, as yyyy-MM-dd text. saveJingli checks the inputs and posts
 * them with the same two ids; on a reply tag of "ok" it broadcasts ResumeJingliRefreshEvent and
 * closes the screen.
 */
package com.veltetor.yljyfw.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Loading;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.sel.DateSel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历-添加/修改工作经历；带jingliId时为修改
 */
public class JingliAdd extends Act implements View.OnClickListener {
    TextView gsmcV;
    TextView zwmcV;
    TextView startV;
    TextView endV;
    TextView miaoshuV;

    String resumeId = "";
    String jingliId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resume_jingli_add, savedInstanceState, true, true);
        resumeId = intent.getExtras().getString("resumeId");
        // The empty default means a missing extra selects add mode; the value is still sent
        // unchanged with the save request.
        jingliId = intent.getExtras().getString("jingliId", "");
        // initViews runs before initJingli so the views exist before the query's callback writes
        // into them.
        initViews();
        if (!StringUtils.isBlank(jingliId)) {
            initJingli();
        }
    }

    private void initViews() {
        setBack();
        setTitle(StringUtils.isBlank(jingliId) ? "添加工作经历" : "修改工作经历");
        gsmcV = (TextView) findViewById(R.id.act_resume_jingli_add_gsmc);
        zwmcV = (TextView) findViewById(R.id.act_resume_jingli_add_zwmc);
        startV = (TextView) findViewById(R.id.act_resume_jingli_add_start);
        endV = (TextView) findViewById(R.id.act_resume_jingli_add_end);
        miaoshuV = (TextView) findViewById(R.id.act_resume_jingli_add_miaoshu);
        findViewById(R.id.act_resume_jingli_add_sel_start).setOnClickListener(this);
        findViewById(R.id.act_resume_jingli_add_sel_end).setOnClickListener(this);
        findViewById(R.id.act_resume_jingli_add_post).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_resume_jingli_add_sel_start) {
            selDate(startV);
        } else if (v.getId() == R.id.act_resume_jingli_add_sel_end) {
            selDate(endV);
        } else if (v.getId() == R.id.act_resume_jingli_add_post) {
            saveJingli();
        }
    }

    /** 选择日期，写成yyyy-MM-dd */
    private void selDate(final TextView view) {
        new DateSel().show(act, new DateSel.DateCallback() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // %02d pads single digits, so month 3 and day 5 become 03 and 05; this fixed width
                // is what lets saveJingli compare the dates as strings.
                view.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day));
            }
        });
    }

    private void initJingli() {
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagerqueryjingli");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        p.put("resumeId", resumeId);
        p.put("jingliId", jingliId);
        Net.post(API.getUrl("00001"), p, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                Loading.show(act, "加载中", false, true);
            }

            @Override
            public void onEndUI(NetResult result) {
                // Shows any result tip and closes the loading indicator opened in onStartUI.
                result.refreshTip();
                Loading.dismiss();
            }

            @Override
            public void onUpdateUI(JSONObject obj) {
                // The keys read here are the same ones saveJingli sends, so a loaded entry can be
                // saved back unchanged.
                gsmcV.setText(obj.getString("company"));
                zwmcV.setText(obj.getString("job"));
                startV.setText(obj.getString("starttime"));
                endV.setText(obj.getString("endtime"));
                miaoshuV.setText(obj.getString("jobinfo"));
            }
        });
    }

    private void saveJingli() {
        String company = gsmcV.getText().toString().trim();
        String job = zwmcV.getText().toString().trim();
        // Dates are not trimmed because selDate sets their text in a fixed format.
        String start = startV.getText().toString();
        String end = endV.getText().toString();
        if (StringUtils.isBlank(company)) {
            Tip.show(act, "请填写公司名称");
            return;
        }
        if (StringUtils.isBlank(job)) {
            Tip.show(act, "请填写职位名称");
            return;
        }
        if (StringUtils.isBlank(start) || StringUtils.isBlank(end)) {
            Tip.show(act, "请选择开始和结束时间");
            return;
        }
        // yyyy-MM-dd可直接按字符串比较
        if (start.compareTo(end) > 0) {
            // Only a start strictly later than the end is rejected; equal dates compare to 0 and
            // pass.
            Tip.show(act, "结束时间不能早于开始时间");
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagersavejingli");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        p.put("resumeId", resumeId);
        // In add mode jingliId is sent as an empty string; in edit mode it names the entry being
        // saved.
        p.put("jingliId", jingliId);
        p.put("company", company);
        p.put("job", job);
        p.put("starttime", start);
        p.put("endtime", end);
        // The description is optional and is not checked before sending.
        p.put("jobinfo", miaoshuV.getText().toString().trim());
        Net.post(API.getUrl("00001"), p, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                Loading.show(act, "保存中", false, false);
            }

            @Override
            public void onUpdateUI(JSONObject obj) {
                // The server's hint is shown whatever the tag, so failures are reported too.
                Tip.show(act, obj.getString("hint"));
                if ("ok".equals(obj.getString("tag"))) {
                    // Only on success are listeners told to reload and the screen closed;
                    // otherwise the form stays open for another try.
                    EventBus.getDefault().post(new Events.ResumeJingliRefreshEvent());
                    finish();
                }
            }

            @Override
            public void onEndUI(NetResult ret) {
                ret.refreshTip();
                Loading.dismiss();
            }
        });
    }
}
