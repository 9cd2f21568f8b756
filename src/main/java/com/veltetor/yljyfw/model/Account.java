/*
 * Account holds one login record (company code, login URL, login flag, user id, verification
 * code), and static helpers keep lists of records as JSON in Sp. Three keys are used:
 * MODEL_ACCOUNTS for all known accounts, LOGIN_ACCOUNT for the login list, and
 * login_account_current for the active record. The login list is reseeded from MODEL_ACCOUNTS
 * whenever it is empty or differs in size. isLogined and logoutLoginAccount read through
 * getCurrentLoginAccount, while saveLoginAccount rewrites LOGIN_ACCOUNT and the current record
 * together. Errors are logged and swallowed, so callers receive fallback values rather than
 * exceptions.
 */
package com.veltetor.yljyfw.model;

import com.alibaba.fastjson.JSON;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户信息(账号集合)
 * 
 */
public class Account {

	/**
	 * Company code of the default account, and the entry whose flag isLogined uses when the
	 * current company is not in the login list.
	 */
	public static final String ylrsCompanyCode = "800";
	/**
	 * Login URL given to the default account that getCurrentLoginAccount builds when nothing
	 * usable is stored.
	 */
	private static final String ylrsCompanyModelUrl = "http://api.example/gateway";
	
	/**
	 * Boxed, so a null can be set; isLogined reports a null flag as false.
	 */
	private Boolean logined = false;
	private String companyCode;// 企业编码
	private String companyName;// 企业名称
	private String email;// 邮箱
	private String userId ="";//用户ID
	private String rndcode;//验证码
	private String loginUrl;
	private Timestamp date;

	/**
	 * 公司编号.
	 * 
	 * @return the company code
	 */
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * Sets the company code.
	 * 
	 * @param companyCode
	 *            the company code
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * 公司名称.
	 * 
	 * @return the company name
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Sets the company name.
	 * 
	 * @param companyName
	 *            the company name
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Gets the login url.
	 * 
	 * @return the login url
	 */
	public String getLoginUrl() {
		return loginUrl;
	}

	/**
	 * Sets the login url.
	 * 
	 * @param loginUrl
	 *            the login url
	 */
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	/**
	 * 登录状态.
	 * 
	 * @return the logined
	 */
	public Boolean getLogined() {
		return logined;
	}

	/**
	 * Sets the logined.
	 * 
	 * @param logined
	 *            the new logined
	 */
	public void setLogined(Boolean logined) {
		this.logined = logined;
	}

	/**
	 * 保存时间.
	 * 
	 * @return the date
	 */
	public Timestamp getDate() {
		return date;
	}

	/**
	 * Sets the date.
	 * 
	 * @param date
	 *            the new date
	 */
	public void setDate(Timestamp date) {
		this.date = date;
	}

	/**
	 * 用户邮箱.
	 * 
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the email.
	 * 
	 * @param email
	 *            the new email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Gets the user id.
	 * 
	 * @return the user id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets the user id.
	 * 
	 * @param userId
	 *            the new user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRndcode() {
		return rndcode;
	}


	public void setRndcode(String rndcode) {
		this.rndcode = rndcode;
	}

	/**
	 * 获取缓存中保存的所有帐号
	 */
	public static List<Account> getAccounts() {
		List<Account> dataList = null;
		try {
			// With nothing stored, "[]" parses to an empty list, and a parse failure also yields
			// an empty list.
			dataList = JSON.parseArray(
					Sp.get("MODEL_ACCOUNTS", "[]"), Account.class);
		} catch (Exception e) {
			L.e(Account.class.getSimpleName(), e);
			dataList = new ArrayList<Account>();
		}
		return dataList;
	}

	/**
	 * 获取缓存中保存的所有待登录帐号
	 */
	public static List<Account> getLoginAccount() {
		List<Account> dataList = null;
		List<Account> bakList = null;
		try {
			bakList = getAccounts();
			dataList = JSON.parseArray(
					Sp.get("LOGIN_ACCOUNT", "[]"),
					Account.class);
			// A size mismatch replaces the stored login entries wholesale. For example, 3 accounts
			// against 2 login entries makes the login list the 3 accounts, and that list is
			// written back.
			if (dataList == null || dataList.size() ==0 || dataList.size() != bakList.size()) {
				dataList = bakList;
				Sp.put("LOGIN_ACCOUNT", JSON.toJSONString(dataList));
			}
		} catch (Exception e) {
			L.e(Account.class.getSimpleName(), e);
		}finally{
			// Also covers an exception thrown before the replacement above, so the result falls
			// back to the full account list.
			if (dataList == null || dataList.size() ==0 ) {
				dataList = bakList;
			}
		}
		return dataList;
	}

	/**
	 * 主页数据加载时验证当前登录状态
	 */
	public static boolean isLogined() {
		Boolean boo = null;
		try {
			// getCurrentLoginAccount may itself pick and store a fallback account before this
			// runs.
			String companyCode = getCurrentLoginAccount().getCompanyCode();
			boolean booYlrc = false;
			Boolean ylrsLogined = null;
			List<Account> dataList = Account.getLoginAccount();
			if (dataList != null && dataList.size() > 0) {
				for(Account obj: dataList){
					// Remembers the 800 entry's flag while scanning. For example, current code
					// "123" with no matching entry and an 800 entry marked true makes the result
					// true.
					if (ylrsCompanyCode.equals(obj.getCompanyCode())) {
						ylrsLogined = obj.getLogined();
					}
					if (companyCode.equals(obj.getCompanyCode())) {
						boo = obj.getLogined();
						booYlrc = true;
						break;
					}
				}
					
			}
			if (!booYlrc) {
				boo = ylrsLogined;
			}
		} catch (Exception e) {
			L.e(Account.class.getSimpleName(), e);
		}
		// Null (no match and no 800 entry, a null flag, or an exception) is reported as not logged
		// in.
		return boo !=null ? boo : false;
	}

	/**
	 * 保存账号
	 * 
	 * @param account
	 *            账号
	 */
	public static Account saveLoginAccount(Account account) {
		try {
			// Keyed by company code, so the passed account replaces a stored entry with the same
			// code, and later duplicates in the stored list overwrite earlier ones.
			Map<String, Account> map = new HashMap<String, Account>();
			List<Account> dataList = getLoginAccount();
			if (dataList != null && dataList.size() > 0) {
				for(Account obj : dataList){
					map.put(obj.getCompanyCode(), obj);
				}
			}
			map.put(account.getCompanyCode(), account);
			if (dataList == null) {
				dataList = new ArrayList<Account>();
			}
			// The list is rebuilt from the map and then sorted, because HashMap order is
			// unspecified. The sort compares strings, so "1000" comes before "800", and a null
			// code throws there, so nothing is written.
			dataList.clear();
			Iterator<Map.Entry<String, Account>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Account> entry = iter.next();
				dataList.add(entry.getValue());
			}
			Collections.sort(dataList, new Comparator<Account>() {
				public int compare(Account arg0, Account arg1) {
					return arg0.getCompanyCode().compareTo(arg1.getCompanyCode());
				}
			});
			Sp.put("LOGIN_ACCOUNT", JSON.toJSONString(dataList));
			// Saving an account also makes it the current one.
			Account.saveCurrentLoginAccount(account);
		} catch (Exception e) {
			L.e(Account.class.getSimpleName(), e);
		}finally{
			// A null argument fails at getCompanyCode, is logged, and an empty Account is returned
			// instead.
			if (account == null) {
				account = new Account();
			}
		}
		return account;
	}

	/**
	 * 注销登录
	 * 
	 */
	public static Account logoutLoginAccount() {
		Account account = null;
		try {
			account =Account.getCurrentLoginAccount();
			// The entry is kept but its flag and verification code are cleared, and it is saved
			// back, which keeps it current.
			account.setLogined(false);
			account.setRndcode(null);
			Account.saveLoginAccount(account);
		} catch (Exception e) {
			L.e(Account.class.getSimpleName(), e);
		}finally{
			if (account == null) {
				account = new Account();
			}
		}
		return account;
	}

	/**
	 * 取得当前登录版本
	 */
	public static Account getCurrentLoginAccount() {
		Account account = null;
		boolean booFlag = false;
		try {
			account = JSON.parseObject(Sp.get("login_account_current", "{}"), Account.class);
			// A stored record counts only with a non-blank company code and login URL; the "{}"
			// default parses to an Account with both unset, so a first run takes the fallback.
			if (account != null && !StringUtils.isBlank(account.getCompanyCode()) && !StringUtils.isBlank(account.getLoginUrl())) {
				booFlag = true;
			}
		} catch (Exception e) {
			L.e(Account.class.getSimpleName(), e);
		} finally {
			// The fallback is the first login-list entry (sorted by code when saveLoginAccount
			// last wrote it), or else a new not-logged-in account on code 800. The choice is
			// stored, so later calls read it directly.
			if (!booFlag || (booFlag && (StringUtils.isBlank(account.getCompanyCode()) || StringUtils.isBlank(account.getLoginUrl())))) {
				List<Account> temp = getLoginAccount();
				if (temp ==null || temp.size() ==0) {
					account = new Account();
					account.setLogined(false);
					account.setCompanyCode(ylrsCompanyCode);
					account.setLoginUrl(ylrsCompanyModelUrl);
				}else{
					account = temp.get(0);
				}
				saveCurrentLoginAccount(account);
			}
		}
		return account;
	}


	/**
	 * 保存当前登录账号
	 * 
	 * @param account
	 */
	public static Account saveCurrentLoginAccount(Account account) {
		try {
			// Whatever is passed is written, including null, and returned unchanged.
			Sp.put("login_account_current", JSON.toJSONString(account));
		} catch (Exception e) {
			L.e(Account.class.getSimpleName(), e);
		}
		return account;
	}
}
