/*
 * Edits the job-intent part of a resume and, when resumeId is blank, creates the resume by saving
 * it. Job category, work area and expected salary are each held as an id/name value object. The
 * first two arrive as EventBus events posted by SelZwfl and SelGzdq, and the salary comes from an
 * XzdyDialog callback; the description is free text. For an existing resume, initQzyx loads all
 * four and rebuilds the value objects. saveQzyx requires an id in each of the three objects and
 * posts ids with names; on an "ok" reply it posts ResumeRefreshEvent and closes.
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
import com.veltetor.yljyfw.ui.sel.SelGzdq;
import com.veltetor.yljyfw.ui.sel.SelZwfl;
import com.veltetor.yljyfw.ui.sel.XzdyDialog;
import com.veltetor.yljyfw.ui.sel.XzdyVO;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 简历-求职意向；resumeId为空时保存即创建简历
 */
public class Qzyx extends Act implements View.OnClickListener {
    TextView zwlbV;
    TextView gzddV;
    TextView qwyxV;
    TextView miaoshuV;

    /**
     * The three choices start as fresh objects, not null, so saveQzyx can read their ids before
     * anything is picked.
     */
    Events.JobTypeVO zwlbObj = new Events.JobTypeVO();
    Events.GzdqVO gzddObj = new Events.GzdqVO();
    XzdyVO qwyxObj = new XzdyVO();

    String resumeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resume_qzyx, savedInstanceState, true, true);
        resumeId = intent.getExtras().getString("resumeId");
        // 职位类别、工作地点由SelZwfl/SelGzdq通过事件返回
        EventBus.getDefault().register(act);
        initViews();
        // Only an existing resume has intent data to load; a blank id leaves the form empty for
        // creation.
        if (!StringUtils.isBlank(resumeId)) {
            initQzyx();
        }
    }

    private void initViews() {
        setBack();
        setTitle(StringUtils.isBlank(resumeId) ? "创建简历" : "求职意向");
        zwlbV = (TextView) findViewById(R.id.act_resume_qzyx_zwlb);
        gzddV = (TextView) findViewById(R.id.act_resume_qzyx_gzdd);
        qwyxV = (TextView) findViewById(R.id.act_resume_qzyx_qwyx);
        miaoshuV = (TextView) findViewById(R.id.act_resume_qzyx_miaoshu);
        findViewById(R.id.act_resume_qzyx_sel_zwlb).setOnClickListener(this);
        findViewById(R.id.act_resume_qzyx_sel_gzdd).setOnClickListener(this);
        findViewById(R.id.act_resume_qzyx_sel_qwyx).setOnClickListener(this);
        findViewById(R.id.act_resume_qzyx_post).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_resume_qzyx_sel_zwlb) {
            // The picker's result comes back through EventBus, not as an activity result.
            Tools.startAct(act, SelZwfl.class);
        } else if (v.getId() == R.id.act_resume_qzyx_sel_gzdd) {
            Tools.startAct(act, SelGzdq.class);
        } else if (v.getId() == R.id.act_resume_qzyx_sel_qwyx) {
            new XzdyDialog(act, new ListDialog.DialogClick<XzdyVO>() {
                @Override
                public void callback(XzdyVO obj) {
                    // The whole object is kept because saveQzyx needs both its id and its name.
                    qwyxObj = obj;
                    qwyxV.setText(obj.jobsalaryName);
                }
            }).show();
        } else if (v.getId() == R.id.act_resume_qzyx_post) {
            saveQzyx();
        }
    }

    @Subscribe
    public void onEventMainThread(Events.JobTypeVO obj) {
        zwlbObj = obj;
        zwlbV.setText(obj.jobtypeName);
    }

    @Subscribe
    public void onEventMainThread(Events.GzdqVO obj) {
        // Same as above for the work area posted by SelGzdq.
        gzddObj = obj;
        gzddV.setText(obj.jobareaName);
    }

    private void initQzyx() {
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagerqueryintent");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        p.put("resumeId", resumeId);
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
                // Rebuilds each value object from the reply, so a later save sends the loaded ids
                // even if the user changes nothing; the reply keys match those saveQzyx posts.
                zwlbObj = new Events.JobTypeVO(obj.getString("jobtypeId"), obj.getString("jobtypename"));
                zwlbV.setText(zwlbObj.jobtypeName);
                gzddObj = new Events.GzdqVO(obj.getString("areaId"), obj.getString("area"));
                gzddV.setText(gzddObj.jobareaName);
                qwyxObj = new XzdyVO(obj.getString("salaryId"), obj.getString("salary"));
                qwyxV.setText(qwyxObj.jobsalaryName);
                miaoshuV.setText(obj.getString("miaoshu"));
            }
        });
    }

    private void saveQzyx() {
        // Checks run in screen order and stop at the first missing choice, so only one tip is
        // shown.
        if (StringUtils.isBlank(zwlbObj.jobtypeId)) {
            Tip.show(act, "请选择职位类别");
            return;
        }
        if (StringUtils.isBlank(gzddObj.jobareaId)) {
            Tip.show(act, "请选择工作地点");
            return;
        }
        if (StringUtils.isBlank(qwyxObj.jobsalaryId)) {
            Tip.show(act, "请选择期望月薪");
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("tag", "personresumemanagersaveintent");
        p.put("userId", Account.getCurrentLoginAccount().getUserId());
        // An empty resumeId is sent as is when creating a resume.
        p.put("resumeId", resumeId);
        p.put("jobtypeId", zwlbObj.jobtypeId);
        p.put("jobtypename", zwlbObj.jobtypeName);
        p.put("areaId", gzddObj.jobareaId);
        p.put("area", gzddObj.jobareaName);
        p.put("salaryId", qwyxObj.jobsalaryId);
        p.put("salary", qwyxObj.jobsalaryName);
        // The description is optional and is not validated.
        p.put("miaoshu", miaoshuV.getText().toString().trim());
        Net.post(API.getUrl("00001"), p, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                Loading.show(act, "保存中", false, false);
            }

            @Override
            public void onUpdateUI(JSONObject obj) {
                // The hint is shown whatever the tag, so failures are reported too; the screen
                // closes only on "ok".
                Tip.show(act, obj.getString("hint"));
                if ("ok".equals(obj.getString("tag"))) {
                    // Resume重新读取列表，新建的简历由此得到resumeId
                    EventBus.getDefault().post(new Events.ResumeRefreshEvent());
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
