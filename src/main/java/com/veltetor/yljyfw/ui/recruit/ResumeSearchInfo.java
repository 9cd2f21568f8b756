/*
 * Shows one resume's details. onCreate reads a resumeId from the launching intent, sets up the
 * title bar and posts a single request. Its JSON response fills the bound text views and appends
 * one inflated row per work-experience entry and per education entry. ResumeSearchInfo$$ViewBinder
 * assigns the view fields, and the network callback shows a loading indicator while the request is
 * pending.
 */
package com.veltetor.yljyfw.ui.recruit;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.utils.Loading;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Relies on members inherited from Act, namely init, intent, act, setBack and setTitle, none of
 * which are declared here.
 */
public class ResumeSearchInfo extends Act {
    @Bind(R.id.act_resume_preview_title)
    TextView titleV;
    @Bind(R.id.act_resume_preview_time)
    TextView timeV;
    @Bind(R.id.act_resume_preview_jiguan)
    TextView jiguanV;
    @Bind(R.id.act_resume_preview_xueli)
    TextView xueliV;
    @Bind(R.id.act_resume_preview_qwyx)
    TextView qwyxV;
    @Bind(R.id.act_resume_preview_qwzw)
    TextView qwzwV;
    @Bind(R.id.act_resume_preview_qwdq)
    TextView qwdqV;
    @Bind(R.id.act_resume_preview_gznx)
    TextView gznxV;
    @Bind(R.id.act_resume_preview_zwms)
    TextView zwmsV;
    @Bind(R.id.act_resume_preview_call)
    ImageView callV;
    @Bind(R.id.act_resume_preview_gzjy_listview)
    LinearLayout gzjyList;
    @Bind(R.id.act_resume_preview_jybj)
    LinearLayout jybjList;

    /**
     * 简历id
     */
    String resumeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the extras are read and before initViews touches callV.
        init(this, R.layout.act_resume_preview, savedInstanceState, true, true);

        // Without extras, resumeId keeps its empty default. If extras exist but lack the key,
        // getString returns null, and that null is sent as the resumeId parameter.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            resumeId = bundle.getString("resumeId");
        }

        initViews();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("个人简历");
        // The call icon is only made visible; no click listener is attached to it in this class.
        callV.setVisibility(View.VISIBLE);
    }

    private void initData() {
        previewResume();
    }

    /**
     * 获取简历预览
     */
    private void previewResume() {
        // ResumeSearchList posts to the same API.getUrl key, and the two requests differ by their
        // tag value.
        Map<String, Object> map = new HashMap<>();
        map.put("tag", "resumepreviewqueryallinfo");
        map.put("userId", Account.getCurrentLoginAccount().getUserId());
        map.put("resumeId", resumeId);
        Net.post(API.getUrl("00001"), map, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                // The indicator shown here is dismissed in onEndUI.
                Loading.show(act, "加载中", false, true);
            }

            @Override
            public void onEndUI(NetResult netResult) {
                // Dismisses the indicator from onStartUI, then lets the result update the layout
                // with id loading_layout.
                Loading.dismiss();
                netResult.refreshLoadingLayout((LoadingLayout) findViewById(R.id.loading_layout));
            }

            @Override
            public void onUpdateUI(JSONObject response) {
                // fastjson returns null for a missing key, so a response without any of these four
                // entries throws a NullPointerException at its first use below. The same happens
                // for any missing field read with get(...).toString().
                JSONObject baseinfoObj = response.getJSONObject("baseinfo");
                JSONObject intentObj = response.getJSONObject("intent");
                JSONArray jingliArray = response.getJSONArray("jingli");
                JSONArray jiaoyuArray = response.getJSONArray("jiaoyu");
                titleV.setText(baseinfoObj.get("baseinfotitle").toString());
                timeV.setText(baseinfoObj.get("refreshtime").toString());
                qwzwV.setText(intentObj.get("jobtypename").toString());//期望职位
                qwyxV.setText(intentObj.get("salary").toString());//月薪
                qwdqV.setText(intentObj.get("area").toString());//期望地区
                // Education and years-of-work views are cleared rather than filled from the
                // response.
                xueliV.setText("");//学历
                gznxV.setText("");//工作年限
                jiguanV.setText(baseinfoObj.get("home").toString());//籍贯

                // Rows are appended to gzjyList without clearing it first; the request is made
                // once per onCreate, so each entry appears once.
                for (int i = 0; i < jingliArray.size(); i++) {
                    JSONObject obj = jingliArray.getJSONObject(i);
                    // Inflated with a null parent, so the root layout attributes of the item
                    // layout are not applied; addView gives the row default layout params instead.
                    View view = getLayoutInflater().inflate(R.layout.act_resume_preview_jingliitem, null);
                    TextView company = (TextView) view.findViewById(R.id.act_resume_preview_jingli_company);
                    company.setText(obj.get("company").toString());
                    TextView job = (TextView) view.findViewById(R.id.act_resume_preview_jingli_job);
                    job.setText(obj.get("job").toString());
                    TextView time = (TextView) view.findViewById(R.id.act_resume_preview_jingli_time);
                    time.setText(obj.get("time").toString());
                    TextView jobinfo = (TextView) view.findViewById(R.id.act_resume_preview_jingli_jobinfo);
                    // jobinfo holds HTML, which is rendered as styled text instead of being shown
                    // with its tags.
                    jobinfo.setText(Html.fromHtml(obj.get("jobinfo").toString()));
                    gzjyList.addView(view);
                }

                // Builds the education rows the same way, appending to jybjList without clearing
                // it.
                for (int i = 0; i < jiaoyuArray.size(); i++) {
                    JSONObject obj = jiaoyuArray.getJSONObject(i);
                    View view = getLayoutInflater().inflate(R.layout.act_resume_preview_jiaoyuitem, null);
                    TextView time = (TextView) view.findViewById(R.id.act_resume_preview_jiaoyu_time);
                    time.setText(obj.get("time").toString());
                    TextView college = (TextView) view.findViewById(R.id.act_resume_preview_jiaoyu_college);
                    college.setText(obj.get("college").toString());
                    TextView major = (TextView) view.findViewById(R.id.act_resume_preview_jiaoyu_major);
                    major.setText(obj.get("major").toString());
                    TextView degree = (TextView) view.findViewById(R.id.act_resume_preview_jiaoyu_degree);
                    degree.setText(obj.get("degree").toString());
                    jybjList.addView(view);
                }
                // The description is HTML too and is set last, after both lists are built.
                zwmsV.setText(Html.fromHtml(baseinfoObj.get("miaoshu").toString()));
            }
        });
    }
}
