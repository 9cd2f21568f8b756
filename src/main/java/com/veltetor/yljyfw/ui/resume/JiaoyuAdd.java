/*
 * Adds or edits one education entry of a resume. resumeId comes from the extras, and jiaoyuId
 * defaults to empty; a non-blank jiaoyuId switches the title to edit mode and loads the entry
 * first. The degree comes from XueliDialog and the dates from DateSel as yyyy-MM-dd text.
 * saveJiaoyu checks every field and the date order, then posts the form with the same resumeId and
 * jiaoyuId. On an ok tag it posts ResumeJiaoyuRefreshEvent and closes.
 */
package com.veltetor.yljyfw.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Loading;
import com.veltetor.view.ListDialog;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.sel.DateSel;
import com.veltetor.yljyfw.ui.sel.XueliDialog;
import com.veltetor.yljyfw.ui.sel.XueliVO;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历-添加/修改教育背景；带jiaoyuId时为修改
 */
public class JiaoyuAdd extends Act implements View.OnClickListener {
    TextView xxmcV;
    TextView zhuanyeV;
    TextView xueliV;
    TextView startV;
    TextView endV;

    XueliVO xueliObj = new XueliVO();

    String resumeId = "";
    /**
     * Blank means add mode. Its value is sent as it is in both modes, so one save request serves
     * both add and edit.
     */
    String jiaoyuId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resume_jiaoyu_add, savedInstanceState, true, true);
        resumeId = intent.getExtras().getString("resumeId");
        // The empty default marks add mode when the extra is absent.
        jiaoyuId = intent.getExtras().getString("jiaoyuId", "");
        // initViews reads jiaoyuId for the title, so jiaoyuId must be set before this call.
        initViews();
        if (!StringUtils.isBlank(jiaoyuId)) {
            initJiaoyu();
        }
    }

    private void initViews() {
        setBack();
        setTitle(StringUtils.isBlank(jiaoyuId) ? "添加教育背景" : "修改教育背景");
        xxmcV = (TextView) findViewById(R.id.act_resume_jiaoyu_add_xxmc);
        zhuanyeV = (TextView) findViewById(R.id.act_resume_jiaoyu_add_zhuanye);
        xueliV = (TextView) findViewById(R.id.act_resume_jiaoyu_add_xueli);
        startV = (TextView) findViewById(R.id.act_resume_jiaoyu_add_start);
        endV = (TextView) findViewById(R.id.act_resume_jiaoyu_add_end);
        findViewById(R.id.act_resume_jiaoyu_add_sel_xueli).setOnClickListener(this);
        findViewById(R.id.act_resume_jiaoyu_add_sel_start).setOnClickListener(this);
        findViewById(R.id.act_resume_jiaoyu_add_sel_end).setOnClickListener(this);
        findViewById(R.id.act_resume_jiaoyu_add_post).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_resume_jiaoyu_add_sel_xueli) {
            new XueliDialog(act, new ListDialog.DialogClick<XueliVO>() {
                @Override
                public void callback(XueliVO obj) {
                    xueliObj = obj;
                    xueliV.setText(obj.DegreeName);
                }
            }).show();
        } else if (v.getId() == R.id.act_resume_jiaoyu_add_sel_start) {
            selDate(startV);
        } else if (v.getId() == R.id.act_resume_jiaoyu_add_sel_end) {
            selDate(endV);
        } else if (v.getId() == R.id.act_resume_jiaoyu_add_post) {
            saveJiaoyu();
        }
    }

    /** 选择日期，写成yyyy-MM-dd */
    private void selDate(final TextView view) {
        new DateSel().show(act, new DateSel.DateCallback() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Month and day are padded to two digits, so month 3 and day 7 become -03-07. This
                // fixed width is what makes the string comparison in saveJiaoyu valid. The month
                // is written exactly as DateSel passes it.
                view.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day));
            }
        });
    }

    private void initJiaoyu() {
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagerqueryjiaoyu");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        p.put("resumeId", resumeId);
        p.put("jiaoyuId", jiaoyuId);
        // Loaded values overwrite the fields. A failed load leaves the form empty but keeps edit
        // mode, so a later save still targets jiaoyuId.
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
                xxmcV.setText(obj.getString("college"));
                zhuanyeV.setText(obj.getString("major"));
                // Rebuilds the holder from the loaded id and name, so saving without a new pick
                // keeps the same degree.
                xueliObj = new XueliVO(obj.getString("degreeId"), obj.getString("degree"));
                xueliV.setText(xueliObj.DegreeName);
                startV.setText(obj.getString("starttime"));
                endV.setText(obj.getString("endtime"));
            }
        });
    }

    private void saveJiaoyu() {
        String college = xxmcV.getText().toString().trim();
        String major = zhuanyeV.getText().toString().trim();
        String start = startV.getText().toString();
        String end = endV.getText().toString();
        if (StringUtils.isBlank(college)) {
            Tip.show(act, "请填写学校名称");
            return;
        }
        if (StringUtils.isBlank(major)) {
            Tip.show(act, "请填写专业");
            return;
        }
        // The degree is checked by its id, so a holder that has a name but a blank id still fails.
        if (StringUtils.isBlank(xueliObj.DegreeId)) {
            Tip.show(act, "请选择学历");
            return;
        }
        if (StringUtils.isBlank(start) || StringUtils.isBlank(end)) {
            Tip.show(act, "请选择开始和结束时间");
            return;
        }
        // yyyy-MM-dd可直接按字符串比较
        if (start.compareTo(end) > 0) {
            // Equal dates pass; only a start later than the end is refused. A start of -09-01
            // against an end of -06-30 in the same year compares greater and is refused.
            Tip.show(act, "结束时间不能早于开始时间");
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagersavejiaoyu");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        p.put("resumeId", resumeId);
        // Blank in add mode; the entry's id in edit mode.
        p.put("jiaoyuId", jiaoyuId);
        p.put("college", college);
        p.put("major", major);
        p.put("degreeId", xueliObj.DegreeId);
        p.put("degree", xueliObj.DegreeName);
        p.put("starttime", start);
        p.put("endtime", end);
        Net.post(API.getUrl("00001"), p, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                Loading.show(act, "保存中", false, false);
            }

            @Override
            public void onUpdateUI(JSONObject obj) {
                Tip.show(act, obj.getString("hint"));
                // Only the exact tag "ok" refreshes and closes. Any other result keeps the form
                // open and shows the server hint.
                if ("ok".equals(obj.getString("tag"))) {
                    // Notifies the ResumeJiaoyuRefreshEvent subscribers before this screen closes.
                    EventBus.getDefault().post(new Events.ResumeJiaoyuRefreshEvent());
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
