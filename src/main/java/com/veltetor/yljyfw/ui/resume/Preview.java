/*
 * Shows a read-only summary of one resume. onCreate reads resumeId and reaches previewResume
 * through initData. previewResume posts a single query for the current user and fills the header
 * texts, the intent fields, two row lists and the description from that one response. Progress and
 * errors are handed to loadingLayout through NetResult.refreshLoadingLayout, and its retry button
 * runs initData again. Nothing here is editable, and no EventBus events are posted or received.
 */
package com.veltetor.yljyfw.ui.resume;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
 * 简历预览
 */
public class Preview extends Act {
    @Bind(R.id.act_resume_preview_time)
    TextView timeV;
    @Bind(R.id.act_resume_preview_gzjy_listview)
    LinearLayout gzjyList;
    @Bind(R.id.act_resume_preview_xueli)
    TextView xueliV;
    @Bind(R.id.act_resume_preview_jiguan)
    TextView jiguanV;
    @Bind(R.id.act_resume_preview_zwms)
    TextView zwmsV;
    @Bind(R.id.act_resume_preview_gznx)
    TextView gznxV;
    @Bind(R.id.act_resume_preview_qwzw)
    TextView qwzwV;
    @Bind(R.id.act_resume_preview_jybj)
    LinearLayout jybjList;
    @Bind(R.id.act_resume_preview_qwdq)
    TextView qwdqV;
    @Bind(R.id.act_resume_preview_title)
    TextView titleV;
    @Bind(R.id.act_resume_preview_qwyx)
    TextView qwyxV;
    @Bind(R.id.loading_layout)
    LoadingLayout loadingLayout;

    /**
     * Filled from the launching intent in onCreate, before initData sends it with the query.
     */
    String resumeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resume_preview, savedInstanceState, true, true);

        // Requires extras on the launching intent. Without a resumeId key, getString returns null
        // and that null is put into the query parameters.
        resumeId = intent.getExtras().getString("resumeId");

        initViews();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("简历预览");
        // Retry goes through initData, the same path as the first load, so both send the identical
        // request.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preview.this.initData();
            }
        });
    }

    private void initData() {
        previewResume();
    }

    private void previewResume() {
        String url = API.getUrl("00001");
        Map<String, Object> params = new HashMap<>();
        params.put("tag", "resumepreviewqueryallinfo");
        params.put("userId", Account.getCurrentLoginAccount().getUserId());
        params.put("resumeId", resumeId);
        Net.post(url, params, new ObjCallback(act) {

            @Override
            public void onStartUI(Request request) {
            }

            @Override
            public void onEndUI(NetResult result) {
                result.refreshLoadingLayout(loadingLayout);
            }

            @Override
            public void onUpdateUI(JSONObject jsonObject) {
                // The response must contain the baseinfo and intent objects and the jingli and
                // jiaoyu arrays. A missing one comes back null, and the first access to it throws.
                final JSONObject baseinfoObj = jsonObject.getJSONObject("baseinfo");

                final JSONObject intentObj = jsonObject.getJSONObject("intent");
                final JSONArray jingliArray = jsonObject.getJSONArray("jingli");
                final JSONArray jiaoyuArray = jsonObject.getJSONArray("jiaoyu");

                // Every key read with get(...).toString() in this method must be present, or the
                // call throws.
                Preview.this.titleV.setText(baseinfoObj.get("baseinfotitle").toString());
                Preview.this.timeV.setText(baseinfoObj.get("refreshtime").toString());

                Preview.this.qwzwV.setText(intentObj.get("jobtypename").toString());
                Preview.this.qwyxV.setText(intentObj.get("salary").toString());
                Preview.this.qwdqV.setText(intentObj.get("area").toString());

                // xueliV and gznxV are cleared rather than filled from the response, so they show
                // empty text.
                Preview.this.xueliV.setText("");
                Preview.this.gznxV.setText("");
                Preview.this.jiguanV.setText(baseinfoObj.get("home").toString());


                // Each jingli item inflates one row into gzjyList. jobinfo is parsed with
                // Html.fromHtml, so a tag such as <br> becomes a line break instead of appearing
                // as text.
                for (int i = 0; i < jingliArray.size(); i++) {
                    final JSONObject obj = jingliArray.getJSONObject(i);

                    View baseView = Preview.this.getLayoutInflater().inflate(R.layout.act_resume_preview_jingliitem, null);

                    TextView company = ((TextView) baseView.findViewById(R.id.act_resume_preview_jingli_company));
                    company.setText(obj.get("company").toString());
                    TextView job = ((TextView) baseView.findViewById(R.id.act_resume_preview_jingli_job));
                    job.setText(obj.get("job").toString());
                    TextView time = ((TextView) baseView.findViewById(R.id.act_resume_preview_jingli_time));
                    time.setText(obj.get("time").toString());
                    TextView jobinfo = ((TextView) baseView.findViewById(R.id.act_resume_preview_jingli_jobinfo));
                    jobinfo.setText(Html.fromHtml(obj.get("jobinfo").toString()));

                    gzjyList.addView(baseView);
                }

                // Jiaoyu items go into jybjList, and unlike jobinfo, all four of these fields are
                // shown as plain text.
                for (int i = 0; i < jiaoyuArray.size(); i++) {
                    final JSONObject obj = jiaoyuArray.getJSONObject(i);

                    View baseView = Preview.this.getLayoutInflater().inflate(R.layout.act_resume_preview_jiaoyuitem, null);

                    TextView time = ((TextView) baseView.findViewById(R.id.act_resume_preview_jiaoyu_time));
                    time.setText(obj.get("time").toString());
                    TextView college = ((TextView) baseView.findViewById(R.id.act_resume_preview_jiaoyu_college));
                    college.setText(obj.get("college").toString());
                    TextView major = ((TextView) baseView.findViewById(R.id.act_resume_preview_jiaoyu_major));
                    major.setText(obj.get("major").toString());
                    TextView degree = ((TextView) baseView.findViewById(R.id.act_resume_preview_jiaoyu_degree));
                    degree.setText(obj.get("degree").toString());

                    jybjList.addView(baseView);
                }

                // miaoshu from baseinfo is rendered as HTML in the same way as jobinfo, so any
                // tags in it are interpreted rather than printed.
                Preview.this.zwmsV.setText(Html.fromHtml(baseinfoObj.get("miaoshu").toString()));

            }
        }, true);

    }


}
