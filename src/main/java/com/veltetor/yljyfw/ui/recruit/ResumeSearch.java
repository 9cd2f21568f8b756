/*
 * Gathers resume search criteria (keywords, job category, work area and salary) and opens
 * ResumeSearchList with them. Job category and work area are chosen on separate picker screens,
 * and their choices come back as EventBus events handled here. Salary is chosen in a dialog on
 * this screen. Each choice is kept as an object for the search, and its name is shown in a label.
 * The title-bar "重置" action clears both the objects and the labels.
 */
package com.veltetor.yljyfw.ui.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veltetor.utils.Tools;
import com.veltetor.view.ListDialog;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.ui.sel.SelGzdq;
import com.veltetor.yljyfw.ui.sel.SelZwfl;
import com.veltetor.yljyfw.ui.sel.XzdyDialog;
import com.veltetor.yljyfw.ui.sel.XzdyVO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 简历搜索
public class ResumeSearch extends Act {
    @Bind(R.id.act_resumesearch_zwfl_parent)
    LinearLayout zwflParentV;
    @Bind(R.id.act_resumesearch_zwfl)
    TextView zwflV;

    @Bind(R.id.act_resumesearch_gzdq_parent)
    LinearLayout gzdqParentV;
    @Bind(R.id.act_resumesearch_gzdq)
    TextView gzdqV;
    @Bind(R.id.act_resumesearch_xzdy_parent)
    LinearLayout xzdyParentV;
    @Bind(R.id.act_resumesearch_xzdy)
    TextView xzdyV;

    @Bind(R.id.act_resumesearch_post)
    Button postBtn;


    @Bind(R.id.act_resumesearch_keywords)
    TextView keywordsV;

    /**
     * These start as empty objects, not null, so pressing post before any choice still puts
     * non-null Serializable values in the bundle; reset brings back this same state.
     */
    Events.JobTypeVO zwflObj = new Events.JobTypeVO();
    Events.GzdqVO gzdqObj = new Events.GzdqVO();
    XzdyVO xzdyObj = new XzdyVO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resumesearch, savedInstanceState, true, true);
        // The activity registers before any picker can be opened, so the events those pickers post
        // can reach the handlers below.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("简历搜索");

        setTitleRight("重置", new FaiCallback() {
            @Override
            public void handle() {
                reset();
            }
        });
    }
    /**
     * The annotation sets no thread mode, so under EventBus defaults this runs on the posting
     * thread, and setText needs that to be the main thread. The whole JobTypeVO is kept, and its
     * jobtypeName is shown.
     */
    @Subscribe
    public void onEventMainThread(Events.JobTypeVO obj) {
        zwflObj = obj;
        zwflV.setText(zwflObj.jobtypeName);
    }
    @Subscribe
    public void onEventMainThread(Events.GzdqVO obj) {
        gzdqObj = obj;
        gzdqV.setText(gzdqObj.jobareaName);
    }
    private void initData() {

    }
    @OnClick({R.id.act_resumesearch_zwfl_parent, R.id.act_resumesearch_gzdq_parent,
            R.id.act_resumesearch_xzdy_parent, R.id.act_resumesearch_post})
    public void openDialog(View v) {
        // The action is chosen by view id: two ids open picker screens, one opens the salary
        // dialog and one starts the search. Any other id does nothing.
        if(v.getId() == R.id.act_resumesearch_zwfl_parent){
            Tools.startAct(act, SelZwfl.class);
        }else if(v.getId() == R.id.act_resumesearch_gzdq_parent){
            Tools.startAct(act, SelGzdq.class);
        }else if(v.getId() == R.id.act_resumesearch_xzdy_parent){
            // Salary is picked in a dialog on this screen, and its callback updates both the
            // stored object and the label directly, with no event.
            new XzdyDialog(act, new ListDialog.DialogClick<XzdyVO>() {
                @Override
                public void callback(XzdyVO obj) {
                    xzdyObj = obj;
                    xzdyV.setText(xzdyObj.jobsalaryName);
                }
            }).show();
        }else if(v.getId() == R.id.act_resumesearch_post){
            // The launched screen receives keywordsType fixed to "all", the current keyword text
            // (an empty string if nothing was typed) and the three selection objects as serialized
            // extras.
            Bundle bundle = new Bundle();
            bundle.putString("keywordsType", "all");
            bundle.putString("keywords", keywordsV.getText().toString());
            bundle.putSerializable("zwflObj", zwflObj);
            bundle.putSerializable("gzdqObj", gzdqObj);
            bundle.putSerializable("xzdyObj", xzdyObj);
            Tools.startAct(act, ResumeSearchList.class,bundle);
        }
    }

    /**
     * Labels are cleared and each criterion is replaced with a fresh empty object, matching the
     * initial field values, so a later post sends blank criteria.
     */
    private void reset() {
        zwflV.setText("");
        gzdqV.setText("");
        xzdyV.setText("");
        keywordsV.setText("");

        zwflObj = new Events.JobTypeVO();
        gzdqObj = new Events.GzdqVO();
        xzdyObj = new XzdyVO();

    }
}
