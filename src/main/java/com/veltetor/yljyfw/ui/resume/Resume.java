/*
 * Shows the logged-in user's resume status and routes the user to its section, preview, delete and
 * refresh actions. onCreate registers on the event bus, then initResume posts a list request. When
 * a resume exists, its id is kept in resumeId and initResumeComplete fetches per-section state
 * labels; otherwise the empty view is shown. clickEvent passes resumeId to the section screens,
 * and deleteResume and refreshResume send it in their own posts. A ResumeRefreshEvent, or the
 * loading layout's retry button, reruns initResume.
 */
package com.veltetor.yljyfw.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Tools;
import com.veltetor.view.CircleProgressView;
import com.veltetor.view.LoadingLayout;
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

public class Resume extends Act{
    @Bind(R.id.act_resume_nodata_view)
    LinearLayout nodataV;

    @Bind(R.id.act_resume_view)
    RelativeLayout dataV;

    @Bind(R.id.act_resume_jbxx)
    TextView jbxxV;
    @Bind(R.id.act_resume_qzyx)
    TextView qzyxV;
    @Bind(R.id.act_resume_gzjl)
    TextView gzjlV;
    @Bind(R.id.act_resume_jybj)
    TextView jybjV;
    @Bind(R.id.act_resume_completenum)
    CircleProgressView completenumV;
    @Bind(R.id.act_resume_refreshdate)
    TextView refreshdateV;

    @Bind(R.id.act_resume_loading_layout)
    LoadingLayout loadingLayout;

    @Bind(R.id.act_resume_create)
    Button createBtn;

    /**
     * An empty string means no resume is loaded. Only initResume sets it, and every later request
     * and bundle sends it as is, so an action taken before the list call returns uses an empty id.
     */
    String resumeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resume,savedInstanceState,true,true);


        // Registering before the first request lets a ResumeRefreshEvent posted while this screen
        // exists reload it through onEventMainThread.
        EventBus.getDefault().register(act);

        initViews();
        initResume();

    }
    private void initViews(){
        setBack();
        setTitle("我的简历");

        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initResume();
            }
        });
    }
    /**
     * Each call posts the list query. onEndUI hands the result to loadingLayout, whose retry
     * button calls back into this method.
     */
    private void initResume(){

        String url = API.getUrl("00001");
        Map<String,Object> params = new HashMap<>();
        params.put("tag","personresumelist");
        params.put("userId", Account.getCurrentLoginAccount().getUserId());
        Net.post(url,params,new ObjCallback(act){
            @Override
            public void onStartUI(Request request) {

            }
            @Override
            public void onEndUI(NetResult ret) {
                ret.refreshLoadingLayout(loadingLayout);
            }
            @Override
            public void onUpdateUI(JSONObject obj) {
                // A total below 1 clears resumeId, so later actions do not reuse the id of a
                // resume that is gone, for example after a delete.
                if(obj.getInteger("total")<1){
                    nodataV.setVisibility(View.VISIBLE);
                    dataV.setVisibility(View.GONE);
                    resumeId = "";
                }else{
                    nodataV.setVisibility(View.GONE);
                    dataV.setVisibility(View.VISIBLE);
                    JSONArray arry = obj.getJSONArray("data");
                    // Only the first entry of data is used; its id drives all later requests.
                    resumeId=arry.getJSONObject(0).getString("resumeId");
                    refreshdateV.setText(arry.getJSONObject(0).getString("refreshDate")+" 10:01:01");
                    completenumV.setmTxtHint1("已完成");
                    // completeNum arrives with a percent sign. For example, "85%" becomes "85"
                    // after removing "%", and parsing gives a progress of 85.
                    completenumV.setProgress(Integer.parseInt(arry.getJSONObject(0).getString("completeNum").replaceAll("%","")));

                    // The section states are requested only after resumeId is set, because that
                    // request sends it.
                    initResumeComplete();
                }
            }

        },true);
    }
    /**
     * Every bundled target receives the current resumeId, but Jbxx is started without a bundle.
     * The create button opens Qzyx just as its section entry does.
     */
    @OnClick({R.id.act_resume_create,R.id.act_resume_sel_jbxx,R.id.act_resume_sel_qzyx,R.id.act_resume_sel_gzjl,R.id.act_resume_sel_jybj,R.id.act_resume_delete,R.id.act_resume_preview,R.id.act_resume_refresh})
    public void clickEvent(View view){
        Bundle bundle = new Bundle();
        bundle.putString("resumeId", resumeId);

        if(view.getId() == R.id.act_resume_create){
            Tools.startAct(act, Qzyx.class,bundle);
        }else if(view.getId() == R.id.act_resume_sel_jbxx){
            Tools.startAct(act, Jbxx.class);
        }else if(view.getId() == R.id.act_resume_sel_qzyx){
            Tools.startAct(act, Qzyx.class,bundle);
        }else if(view.getId() == R.id.act_resume_sel_gzjl){
            Tools.startAct(act, Jingli.class,bundle);
        }else if(view.getId() == R.id.act_resume_sel_jybj){
            Tools.startAct(act, Jiaoyu.class,bundle);
        }else if(view.getId() == R.id.act_resume_delete){
            deleteResume();
        }else if(view.getId() == R.id.act_resume_preview){
            Tools.startAct(act, Preview.class,bundle);
        }else if(view.getId() == R.id.act_resume_refresh){
            refreshResume();
        }
    }
    /**
     * Reloads the whole resume whenever a ResumeRefreshEvent is posted, which in turn reloads the
     * section states.
     */
    @Subscribe
    public void onEventMainThread(Events.ResumeRefreshEvent obj){
        initResume();
    }

    private void initResumeComplete(){

        String url = API.getUrl("00001");
        Map<String,Object> params = new HashMap<>();
        params.put("tag","personresumemanagerqueryinfo");
        params.put("userId", Account.getCurrentLoginAccount().getUserId());
        params.put("resumeId", resumeId);
        Net.post(url,params,new ObjCallback(act){
            @Override
            public void onStartUI(Request request) {

            }
            @Override
            public void onEndUI(NetResult ret) {
                // Unlike initResume, this result does not drive loadingLayout; a failure surfaces
                // only through refreshTip.
                ret.refreshTip();
            }
            @Override
            public void onUpdateUI(JSONObject obj) {
                jbxxV.setText(obj.getString("baseinfoState"));
                qzyxV.setText(obj.getString("intentState"));
                gzjlV.setText(obj.getString("jingliState"));
                jybjV.setText(obj.getString("jiaoyuState"));

            }

        },true);
    }
    private void deleteResume(){
        // The type passed to handle is not checked, so the delete request is sent whenever Alert
        // invokes the callback.
        Alert.show(act, "确定删除简历吗，该操作不可恢复?", new Alert.AlertCallback() {
            @Override
            public void handle(int type) {
                Map<String,Object> params = new HashMap<>();
                params.put("tag","personresumedeleteresume");
                params.put("userId", Account.getCurrentLoginAccount().getUserId());
                params.put("resumeId",resumeId);

                Net.post(API.getUrl("00001"),params,new ObjCallback(act){
                    @Override
                    public void onStartUI(Request request) {
                        Loading.show(act,"星河",false,false);
                    }

                    @Override
                    public void onUpdateUI(JSONObject obj) {
                        // An "ok" tag reloads the list, which switches to the empty view and
                        // clears resumeId once total drops below 1. The hint is shown either way.
                        if("ok".equals(obj.getString("tag"))){
                            initResume();
                        }
                        Tip.show(act,obj.getString("hint"));

                    }

                    @Override
                    public void onEndUI(NetResult ret) {
                        ret.refreshTip();
                        // Pairs with Loading.show in onStartUI, so the dialog opened before the
                        // request closes when the result is handled.
                        Loading.dismiss();

                    }

                });
            }
        });

    }
    /**
     * Posts without the trailing true flag that the list requests pass. On an "ok" tag only the
     * date label is updated, from content, and the rest of the screen is left as is.
     */
    private void refreshResume(){
        Map<String,Object> params = new HashMap<>();
        params.put("tag","personresumerefreshresume");
        params.put("userId", Account.getCurrentLoginAccount().getUserId());

        params.put("resumeId",resumeId);
        Net.post(API.getUrl("00001"),params,new ObjCallback(act){
            @Override
            public void onStartUI(Request request) {
                Loading.show(act,"星河",true,true);
            }

            @Override
            public void onUpdateUI(JSONObject obj) {
                if("ok".equals(obj.getString("tag"))){
                    refreshdateV.setText(obj.getString("content")+" 10:01:01");
                }
                Tip.show(act,obj.getString("hint"));

            }

            @Override
            public void onEndUI(NetResult ret) {
                ret.refreshTip();
                Loading.dismiss();

            }

        });

    }
}
