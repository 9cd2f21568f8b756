/*
 * Settings screen showing the app version, an update hint, the cache size and a login or logout
 * button. The cache size is measured on a background Task at start, and the progress bar is
 * swapped for the size text when it is done; clearing the cache runs another Task and then
 * measures again. The member button logs out and posts a login event, or opens the login screen,
 * and closes this screen either way.
 */
package com.veltetor.yljyfw.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldetro.tip.Tip;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.cache.CacheUtil;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.Global;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.sc.update.AppVersion;
import com.veltetor.yljyfw.ui.browser.Browser;
import com.veltetor.yljyfw.ui.member.Login;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class Set extends Act {
	
	@Bind(R.id.act_set_member) Button memberBtn;
	@Bind(R.id.act_set_clearcache_tip) TextView cacheSizeView;
	@Bind(R.id.act_set_version_view) TextView versionView;
	@Bind(R.id.act_set_gengxin_tip) TextView gengxinTipView;
	@Bind(R.id.act_set_guanyu_tip) TextView guanyuView;
	@Bind(R.id.act_set_clearcache_pro) ProgressBar cacheProView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		init(this,R.layout.act_set,savedInstanceState, true, true);
		initViews();
		initData();
    }
	private void initData(){
		initCache();
	}
	private void initViews(){
		setBack();
		setTitle("设置");
		versionView.setText(Global.localVersionName);
		gengxinTipView.setText(AppVersion.tip);
		// The label reflects the login state at creation only; it is not refreshed while the
		// screen stays open.
		if(Account.isLogined()) memberBtn.setText("安全退出");
		else memberBtn.setText("登录/注册");
	}
	//点击事件
	@OnClick({R.id.act_set_member,R.id.act_set_fk_sel,R.id.act_set_gengxin_sel,R.id.act_set_guanyu_sel,R.id.act_set_clearcache_sel})
	public void clickEvent(View view){
		if(view.getId()==R.id.act_set_member){
			if(Account.isLogined()){
				Account.logoutLoginAccount();
				// LoginSuccessEvent is posted even on logout, so subscribers of that event also
				// hear about the logout.
				EventBus.getDefault().post(new Events.LoginSuccessEvent());
			}else{
				Tools.startAct(act, Login.class);
			}
			// Runs in both branches, so the settings screen closes whether the user logged out or
			// went to the login screen.
			finish();
		}else if(view.getId()==R.id.act_set_fk_sel){
		}else if(view.getId()==R.id.act_set_gengxin_sel){
			AppVersion.scanVersion(false, act);
		}else if(view.getId()==R.id.act_set_guanyu_sel){
			Bundle bundle = new Bundle();
			bundle.putString("URL_Preview", "http://portal.example/appfl.html");
			Tools.startAct(act, Browser.class,bundle);
		}else if(view.getId()==R.id.act_set_clearcache_sel){
			clearCache();
		}
        
	}
	/**
	 * 获取缓存信息
	 */
	private void initCache(){
		new Task(act, new Task.TaskInterface() {
			// Carries the measured size from onRun to onEndUI within the same task instance.
			double size = 0.0;
			@Override public void onStartUI() {}
			@Override
			public Object onRun() {
				size = CacheUtil.getCacheSize();
				return null;
			}
			@Override public void onEndUI(Object result) {
				// Formats to three decimals with the default locale's decimal mark, so a size of
				// 1.23456 shows as 1.235MB.
				cacheSizeView.setText(String.format("%.3f", size)+"MB");
				cacheProView.setVisibility(View.GONE);
				cacheSizeView.setVisibility(View.VISIBLE);
			}
		});
		
	}
	/**
	 * 清除缓存
	 */
	private void clearCache(){
		new Task(act, new Task.TaskInterface() {
			@Override
			public void onStartUI() {
				cacheProView.setVisibility(View.VISIBLE);
				cacheSizeView.setVisibility(View.GONE);
			}
			@Override
			public Object onRun() {
				CacheUtil.clearCache();
				return null;
			}
			@Override
			public void onEndUI(Object result) {
				Tip.show(act, "清除完成");
				// Measuring again restores the size text hidden in onStartUI and shows the size
				// after clearing.
				initCache();
			}
		});
	}
}
