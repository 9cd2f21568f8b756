/*
 * Routes a scanned code to the right screen. The constructor reads the text stored under "result"
 * in the bundle. execute sends a login confirmation link to the authorization screen with the
 * account's id and code added, but only after a login check. It opens any other link in the
 * browser and shows plain text as a tip.
 */
package com.veltetor.yljyfw.ui.scan;

import android.content.Context;
import android.os.Bundle;

import com.veldetro.tip.Tip;
import com.veltetor.util.HtmlUtils;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.ui.browser.Browser;
import com.veltetor.yljyfw.ui.member.Login;

/**
 * 流程控制类
 */
public class ScanControl {

	private Context context;
	private String scanResult; //扫描结果

	public ScanControl(Context context, Bundle bundle) {
		this.context = context;
		if (bundle != null) {
			scanResult = bundle.getString("result");
		}
	}
	
	/**
	 * 处理扫描结果：
	 * 1）扫描到登录确认链接时，未登录则提示&ldquo;
	 * 请先登录手机端，再扫描&rdquo;并跳转登录；
	 * 已登录则附加用户id和rndcode后打开授权页面。
	 * 2）其他链接直接在浏览器中打开，非链接则直接提示内容。
	 */
	public void execute() {
		if (HtmlUtils.isUrl(scanResult)) {
			Bundle bundle = new Bundle();
			if (!StringUtils.isBlank(scanResult)&&scanResult.startsWith("http://login-portal.example/accounts/confirm.aspx?cmd=")) {
				//判断登录状态
				if(!Account.isLogined()){
					Tip.show(context, "请先登录手机端，再扫描");
					Tools.startAct(context, Login.class);
				}else{
					Account account = Account.getCurrentLoginAccount();
					// The user id and login code go to the portal over https only.
					bundle.putString("URL_Preview", scanResult.replaceFirst("^http:", "https:")+"&userid="+account.getUserId()+"&rndcode="+account.getRndcode());
					Tools.startAct(context, LoginAuth.class, bundle);
				}
			} else {
				bundle.putString("URL_Preview", scanResult);
				Tools.startAct(context, Browser.class, bundle);
			}
		} else {
			Tip.show(context, scanResult);
		}
	}
}
