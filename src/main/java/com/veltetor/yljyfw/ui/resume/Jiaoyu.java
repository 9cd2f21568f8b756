/*
 * Lists the Jiaoyu entries of the resume named by the resumeId extra, and opens JiaoyuAdd to add
 * an entry or to open an existing one. onCreate reads resumeId, subscribes to EventBus and loads
 * the list. initJiaoyu posts a query with the current account's user id and resumeId, then
 * rebuilds listV from the response's data array. A ResumeJiaoyuRefreshEvent runs the same reload,
 * and finish posts ResumeRefreshEvent as the screen closes.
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
 * 教育背景界面
 */
public class Jiaoyu extends Act {
    @Bind(R.id.act_resume_jiaoyu_list)
    LinearLayout listV;
    @Bind(R.id.act_resume_jiaoyu_post)
    Button postBtn;

    /**
     * Read from the launching intent in onCreate before the first query, because initJiaoyu and
     * both JiaoyuAdd launches send it.
     */
    String resumeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resume_jiaoyu, savedInstanceState, true, true);

        // The launching intent must carry extras. If the resumeId key is missing, getString
        // returns null rather than the empty default.
        resumeId = intent.getExtras().getString("resumeId");

        // Subscribing here is what lets onEventMainThread receive ResumeJiaoyuRefreshEvent posts.
        EventBus.getDefault().register(act);
        initViews();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("教育背景列表");
    }

    private void initData() {
        initJiaoyu();
    }

    @OnClick({R.id.act_resume_jiaoyu_post})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.act_resume_jiaoyu_post:
                //添加教育  跳转到添加教育界面
                Bundle b = new Bundle();
                // Only resumeId is passed here, while a row tap also passes that row's jiaoyuId.
                // That extra is the only difference between the two JiaoyuAdd launches.
                b.putString("resumeId", resumeId);
                Tools.startAct(act, JiaoyuAdd.class, b);
                break;
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event, which
     * may not be the main thread despite the method name.
     */
    @Subscribe
    public void onEventMainThread(Events.ResumeJiaoyuRefreshEvent obj)
    {
        initJiaoyu();
    }

    private void initJiaoyu() {
        Map<String, Object> p = new HashMap<>();
        // The same url serves several queries, and this tag value selects the one that is run.
        p.put("tag", "personresumemanagerqueryjiaoyulist");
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

                // Clearing first means a reload from the refresh event replaces the rows instead
                // of appending a second copy.
                listV.removeAllViews();

                for (int i = 0; i < data.size(); i++) {
                    // 遍历 jsonArray 数组，把每一个对象转成 json 对象
                    final JSONObject obj = data.getJSONObject(i);

                    View baseView = Jiaoyu.this.getLayoutInflater().inflate(R.layout.act_resume_jiaoyu_item, null);

                    TextView college = ((TextView) baseView.findViewById(R.id.act_resume_jiaoyu_item_college));
                    // Each data item must hold college, major, degree, time and jiaoyuId. For a
                    // missing key, get returns null and the toString call throws.
                    college.setText(obj.get("college").toString());
                    TextView major = ((TextView) baseView.findViewById(R.id.act_resume_jiaoyu_item_major));
                    major.setText(obj.get("major").toString());
                    TextView degree = ((TextView) baseView.findViewById(R.id.act_resume_jiaoyu_item_degree));
                    degree.setText(obj.get("degree").toString());
                    TextView time = ((TextView) baseView.findViewById(R.id.act_resume_jiaoyu_item_time));
                    time.setText(obj.get("time").toString());

                    baseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle b = new Bundle();
                            b.putString("resumeId", resumeId);
                            // obj is captured per iteration, so each row opens JiaoyuAdd for its
                            // own entry.
                            b.putString("jiaoyuId", obj.get("jiaoyuId").toString());
                            Tools.startAct(Jiaoyu.this.act, JiaoyuAdd.class, b);
                        }
                    });

                    listV.addView(baseView);

                }
            }
        }, true);
    }

    @Override
    public void finish() {
        // This is posted before super.finish, so any ResumeRefreshEvent subscriber can reload what
        // this list may have changed.
        EventBus.getDefault().post(new Events.ResumeRefreshEvent());

        super.finish();
    }
}
