/*
 * Job search screen. The user enters a keyword and picks a job type, an area and a salary range,
 * and the post button then opens JobList with all four. Type and area are chosen on separate
 * screens and come back as EventBus events, which the two onEventMainThread methods handle. Salary
 * comes from an XzdyDialog callback. Each handler stores the chosen object and shows its name. The
 * title bar's right action resets everything to empty objects.
 */
package com.veltetor.yljyfw.ui.job;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veltetor.util.StringUtils;
import com.veltetor.utils.Tools;
import com.veltetor.view.ListDialog;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.ui.sel.SelGzdq;
import com.veltetor.yljyfw.ui.sel.SelZwfl;
import com.veltetor.yljyfw.ui.sel.XzdyDialog;
import com.veltetor.yljyfw.ui.sel.XzdyVO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 职位中心-职位搜索
 */
public class JobSearch extends Act {
	
	@Bind(R.id.act_jobsearch_list_tip) TextView tipV;
	@Bind(R.id.act_jobsearch_list) ListView listView;
	@Bind(R.id.act_jobsearch_keywords) TextView keywordsV;
	@Bind(R.id.act_jobsearch_post) Button postBtn;
	JobSearchAdapter adapter;
	Events.JobTypeVO zwflObj = new Events.JobTypeVO();
	Events.GzdqVO gzdqObj = new Events.GzdqVO();
	XzdyVO xzdyObj = new XzdyVO();
	@Bind(R.id.act_jobsearch_gzdq_parent) LinearLayout gzdqParentV;
	@Bind(R.id.act_jobsearch_gzdq) TextView gzdqV;
	@Bind(R.id.act_jobsearch_zwfl) TextView zwflV;
	@Bind(R.id.act_jobsearch_xzdy) TextView xzdyV;
	@Bind(R.id.act_jobsearch_zwfl_parent) LinearLayout zwflParentV;
	@Bind(R.id.act_jobsearch_xzdy_parent) LinearLayout xzdyParentV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_jobsearch, savedInstanceState, true, true);
		// This registration is what lets selections made on SelZwfl and SelGzdq reach this
		// screen's subscribers.
		EventBus.getDefault().register(this);
		initViews();
		initData();
	}

	private void initViews() {
		setBack();
		setTitle("职位搜索");

		setTitleRight("重置",new FaiCallback() {
			@Override
			public void handle() {
				reset();
			}
		});
	}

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
		adapter = new JobSearchAdapter(act);
		listView.setAdapter(adapter);
	}

	/**
	 * The picker rows and the post button all land here. Only the clicked id decides which action
	 * runs, and an unlisted id does nothing.
	 */
	@OnClick({ R.id.act_jobsearch_zwfl_parent, R.id.act_jobsearch_gzdq_parent, R.id.act_jobsearch_xzdy_parent,R.id.act_jobsearch_post })
	public void openDialog(View v) {
		if (v.getId() == R.id.act_jobsearch_zwfl_parent) {
			Tools.startAct(act, SelZwfl.class);
		} else if (v.getId() == R.id.act_jobsearch_gzdq_parent) {
			Tools.startAct(act, SelGzdq.class);
		} else if (v.getId() == R.id.act_jobsearch_xzdy_parent) {
			new XzdyDialog(act, new ListDialog.DialogClick<XzdyVO>() {
				@Override
				public void callback(XzdyVO obj) {
					xzdyObj = obj;
					xzdyV.setText(xzdyObj.jobsalaryName);
				}
			}).show();
		} else if (v.getId() == R.id.act_jobsearch_post) {
			// The three objects travel whole as Serializable extras, so any the user left
			// untouched are sent as freshly constructed empty ones. From this screen keywordsType
			// is always all.
			Bundle bundle = new Bundle();
			bundle.putString("keywordsType", "all");
			bundle.putString("keywords", keywordsV.getText().toString());
			bundle.putSerializable("zwflObj", zwflObj);
			bundle.putSerializable("gzdqObj", gzdqObj);
			bundle.putSerializable("xzdyObj", xzdyObj);
			Tools.startAct(act, JobList.class, bundle);
		}
	}

	
	/**
	 * Replacing the objects with fresh ones rather than null means later field reads and the post
	 * bundle still get an object.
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

	private void initSearchRecord() {
		new Task(act, new Task.TaskInterface() {

			@Override
			public void onStartUI() {
			}

			@Override
			public Object onRun() {
				return null;
			}

			@Override
			public void onEndUI(Object result) {
				tipV.setVisibility(View.GONE);
			}
		});
	}

	private void saveJobSearchToDb() {
		new Task(act, new Task.TaskInterface() {
			@Override
			public void onStartUI() {
			}

			@Override
			public Object onRun() {
				String uuid = keywordsV.getText().toString() + zwflObj.jobtypeId + gzdqObj.jobareaId + xzdyObj.jobsalaryId;
				StringUtils.isBlank(uuid);
				
				return null;
			}

			@Override
			public void onEndUI(Object result) {
			}
		});
	}

}
