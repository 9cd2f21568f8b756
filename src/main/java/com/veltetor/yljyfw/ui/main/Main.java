/*
 * Hosts the four-tab main screen: a ViewPager of fragments, a row of tab buttons kept in step with
 * the current page, and a city label that opens the city picker. Through EventBus, a city
 * selection saves the city, updates the label and reloads the service grid; the AppInitialised
 * event posted by FrgService starts push registration, message queries and a version check;
 * message-count and push events refresh the badge and the messages. The back key exits only on a
 * second press within two seconds.
 */
package com.veltetor.yljyfw.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldetro.tip.Tip;
import com.veltetor.utils.L;
import com.veltetor.utils.Notice;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.model.LocCity;
import com.veltetor.yljyfw.push.PushHelper;
import com.veltetor.yljyfw.push.PushMsg;
import com.veltetor.yljyfw.sc.update.AppVersion;
import com.veltetor.yljyfw.ui.city.City;
import com.veltetor.yljyfw.ui.msg.MsgHelper;
import com.veltetor.yljyfw.ui.scan.ScanControl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Main extends Act {
	@Bind({ R.id.act_main_tab_one, R.id.act_main_tab_two, R.id.act_main_tab_three, R.id.act_main_tab_four })
	List<RelativeLayout> tabBtn;
	@Bind({ R.id.act_main_tab_one_img, R.id.act_main_tab_two_img, R.id.act_main_tab_three_img, R.id.act_main_tab_four_img })
	List<ImageView> imgView;
	@Bind({ R.id.act_main_tab_one_title, R.id.act_main_tab_two_title, R.id.act_main_tab_three_title, R.id.act_main_tab_four_title })
	List<TextView> titleView;
	@Bind(R.id.act_main_city)
	TextView cityView;
	@Bind(R.id.act_main_tab_four_tip)
	View myTip;
	/**
	 * Index of the highlighted tab, 0 to 3; page changes and tab clicks both use it to clear the
	 * old tab's selected state before selecting the new one.
	 */
	private int currentTabIndex = 0;
	@Bind(R.id.act_main_viewPage)
	ViewPager viewPage;
	private MainAdapter adapter;
	private FrgService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_main, savedInstanceState, true, false);
		// Events posted before registration are not delivered here, including the AppInitialised
		// event that FrgService posts after loading.
		EventBus.getDefault().register(act);
		initViews();
	}

	@Subscribe
	public void onEventMainThread(Events.CitySelEvent event) {
		LocCity locCity = LocCity.putCurrentLocCity(event);
		setCityView(locCity);
		service.initModel();
	}

	private void setCityView(LocCity locCity) {
		if (locCity != null) {
			cityView.setText(locCity.getName());
		}
	}

	private void initViews() {
		setCityView(LocCity.getCurrentLocCity());
		adapter = new MainAdapter(getSupportFragmentManager());
		// frgOne is created eagerly in the adapter, so this reference exists before the pager asks
		// for page 0; the CitySelEvent handler relies on it.
		service = (FrgService) adapter.frgOne;
		viewPage.setAdapter(adapter);
		viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				imgView.get(currentTabIndex).setSelected(false);
				titleView.get(currentTabIndex).setSelected(false);
				imgView.get(index).setSelected(true);
				titleView.get(index).setSelected(true);
				currentTabIndex = index;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Shows tab 0 without animation and marks its icon and title as selected to match.
		viewPage.setCurrentItem(currentTabIndex, false);
		imgView.get(currentTabIndex).setSelected(true);
		titleView.get(currentTabIndex).setSelected(true);
	}

	@OnClick({ R.id.act_main_city, R.id.act_main_tab_one, R.id.act_main_tab_two, R.id.act_main_tab_three, R.id.act_main_tab_four })
	public void clickTab(View v) {
		if (v.getId() == R.id.act_main_city) {
			Tools.startAct(act, City.class);
			return;
		}
		// Maps each tab id to its position in the pager and in the tabBtn, imgView and titleView
		// lists; an unmatched id falls back to tab 0.
		int index = 0;
		switch (v.getId()) {
		case R.id.act_main_tab_one:
			index = 0;
			break;
		case R.id.act_main_tab_two:
			index = 1;
			break;
		case R.id.act_main_tab_three:
			index = 2;
			break;
		case R.id.act_main_tab_four:
			index = 3;
			break;
		default:
			break;
		}
		viewPage.setCurrentItem(index, false);
		imgView.get(currentTabIndex).setSelected(false);
		titleView.get(currentTabIndex).setSelected(false);
		imgView.get(index).setSelected(true);
		titleView.get(index).setSelected(true);
		currentTabIndex = index;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result that carries data is handed to ScanControl, whatever the request
		// code.
		if (resultCode == RESULT_OK && data != null) {
			new ScanControl(act, data.getExtras()).execute();
		}
	}

	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// mExitTime starts at 0, so the first press always shows the tip; a second press
				// within 2000 ms clears tips and notices, closes all activities and finishes this
				// one.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Tip.show(act, "再按一次退出程序");
					mExitTime = System.currentTimeMillis();
				} else {
					Tip.cancel();
					Notice.clearAll();
					app.exitAllAct(false);
					finish();
				}
			} catch (Exception e) {
				L.e(Main.class.getSimpleName(), e);
			}
			// The back key is consumed in every case, so the default handling that would close the
			// activity never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void onEventMainThread(Events.AppInitialised event) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				PushHelper.regist();
				initPushMsg();
				AppVersion.scanVersion(true, act);
			}
		}, 500);
	}

	@Subscribe
	public void onEventMainThread(Events.MsgNumRefresh event) {
		int msgNum = MsgHelper.getNewMsgNum(Account.getCurrentLoginAccount().getUserId());
		// The badge on the fourth tab shows only when the logged-in user has unread messages, as
		// counted by MsgHelper.
		myTip.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);
	}

	@Subscribe
	public void onEventMainThread(PushMsg event) {
		// The push message is marked as handled before messages are queried again.
		event.setResposed(true);
		initPushMsg();
	}

	private void initPushMsg() {
		// Without a logged-in account nothing is queried.
		if (Account.isLogined()) {
			String userId = Account.getCurrentLoginAccount().getUserId();
			PushMsg.queryPushMsg(act, userId);
			MsgHelper.queryMsgNum(act, userId);
		}
	}

	public class MainAdapter extends FragmentPagerAdapter {
		private final String[] titles = { "服务", "通讯录", "发现", "我" };

		/**
		 * Created at construction, unlike the other three pages, so Main can hold it as service;
		 * the null checks in getItem create each page once per adapter.
		 */
		Fragment frgOne = new FrgService();
		Fragment frgTwo;
		Fragment frgThree;
		Fragment frgFour;

		public MainAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (frgOne == null) {
					frgOne = new FrgService();
				}
				fragment = frgOne;
				break;
			case 1:
				if (frgTwo == null) {
					frgTwo = new FrgBusiness();
				}
				fragment = frgTwo;
				break;
			case 2:
				if (frgThree == null) {
					frgThree = new FrgFind();
				}
				fragment = frgThree;
				break;
			case 3:
				if (frgFour == null) {
					frgFour = new FrgMy();
				}
				fragment = frgFour;
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions run 0 to 3, matching the four titles that also set getCount.
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}
}
