/*
 * Lists the Jingli entries of the resume named by the resumeId extra, and launches JingliAdd to
 * create an entry or to open an existing one. onCreate registers with EventBus and calls initData,
 * which reads resumeId and then calls initJingli. initJingli posts the list query for the current
 * user and redraws listV from the returned data array. Each ResumeJingliRefreshEvent runs
 * initJingli again, and finish posts ResumeRefreshEvent before closing.
 */
package com.veltetor.yljyfw.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Tools;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作经历首界面
 */
public class Jingli extends Act{
    @Bind(R.id.act_resume_jingli_list)
    LinearLayout listV;
    @Bind(R.id.act_resume_jingli_post)
    Button postBtn;

    /**
     * Stays empty until initData reads the extra. clickEvent and row taps send whatever value that
     * read produced.
     */
    String resumeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this,R.layout.act_resume_jingli,savedInstanceState,true,true);

        // Registering is what lets onEventMainThread receive ResumeJingliRefreshEvent posts.
        EventBus.getDefault().register(act);
        initViews();
        initData();
    }

    private void initViews()
    {
        setBack();
        setTitle("工作经历列表");
    }

    private void initData()
    {
        // Read here rather than in onCreate, but still before initJingli, which sends it. The
        // launching intent must carry extras.
        resumeId = intent.getExtras().getString("resumeId");
        initJingli();
    }
    @OnClick({R.id.act_resume_jingli_post})
    public void clickEvent(View v)
    {
        switch (v.getId())
        {
            case R.id.act_resume_jingli_post:
                Bundle b = new Bundle();
                // A new entry gets only resumeId, while row taps also add the row's jingliId.
                b.putString("resumeId", resumeId);
                Tools.startAct(act, JingliAdd.class, b);
                break;
        }
    }

    /**
     * No threadMode is set, so EventBus delivers on the posting thread, and initJingli is called
     * from that thread.
     */
    @Subscribe
    public void onEventMainThread(Events.ResumeJingliRefreshEvent obj)
    {
        initJingli();
    }
    private void initJingli() {
        Map<String, Object> p = new HashMap<>();
        // The url is shared with other queries, and this tag selects the jingli list.
        p.put("tag", "personresumemanagerqueryjinglilist");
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
            public void onUpdateUI(JSONObject jsonObject) {
                final JSONArray data = jsonObject.getJSONArray("data");

                // Removing the old rows first stops a refresh from stacking a second copy of the
                // list.
                listV.removeAllViews();

                for (int i = 0; i < data.size(); i++) {
                    // 遍历 jsonArray 数组，把每一个对象转成 json 对象
                    final JSONObject obj = data.getJSONObject(i);

                    View baseView = Jingli.this.getLayoutInflater().inflate(R.layout.act_resume_jingli_item, null);

                    TextView company = ((TextView) baseView.findViewById(R.id.act_resume_jingli_item_company));
                    // Every item needs company, job, time, jobinfo and jingliId, or get returns
                    // null and toString throws. Here jobinfo is shown as plain text.
                    company.setText(obj.get("company").toString());
                    TextView job = ((TextView) baseView.findViewById(R.id.act_resume_jingli_item_job));
                    job.setText(obj.get("job").toString());
                    TextView time = ((TextView) baseView.findViewById(R.id.act_resume_jingli_item_time));
                    time.setText(obj.get("time").toString());
                    TextView jobinfo = ((TextView) baseView.findViewById(R.id.act_resume_jingli_item_jobinfo));
                    jobinfo.setText(obj.get("jobinfo").toString());

                    // The listener closes over this iteration's obj, so a tap opens JingliAdd for
                    // that entry's jingliId.
                    baseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle b = new Bundle();
                            b.putString("resumeId", resumeId);
                            b.putString("jingliId", obj.get("jingliId").toString());
                            Tools.startAct(Jingli.this.act, JingliAdd.class, b);
                        }
                    });

                    listV.addView(baseView);

                }
            }
        }, true);
    }

    @Override
    public void finish() {
        // Posted before super.finish, so any ResumeRefreshEvent subscriber can reload what this
        // screen may have changed.
        EventBus.getDefault().post(new Events.ResumeRefreshEvent());

        super.finish();
    }
}
