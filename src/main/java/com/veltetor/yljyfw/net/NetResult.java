/*
 * Holds the outcome of one request and turns it into UI feedback. The outcome is a code (Success
 * or a NetError value), whether cached data is in use, and an optional per-model message. Network
 * callbacks set the code through setCode or monitorError, and the refresh methods then show
 * content, an error view, a tip or a refresh state. getErrorMsg chooses the text: detailed in
 * debug builds, otherwise the model message or a generic resource string; the no-network text is
 * kept in every mode.
 */
package com.veltetor.yljyfw.net;

import android.content.Context;

import com.veldetro.tip.Tip;
import com.veldetro.view.refresh.common.RefreshCommon;
import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.utils.Tools;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.model.Model;

public class NetResult {
	// 成功
	public static final int Success = 0;
	
	/**
	 * Static and shared by all instances; every constructor reloads it from R.string.isDebug.
	 */
	public static boolean isDebug = false;
	
	private int code = Success; 
	private String modelMsg;
	private boolean isCache = false;
	private Context context;
	
	public NetResult(Context context) {
		this.context = context;
		NetResult.isDebug = Tools.getBooByR(R.string.isDebug);
	}

	public int getCode() {
		return code;
	}
	
	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getModelMsg() {
		return modelMsg;
	}

	/** 
	 * 设置model不可用的错误提示文字
	 */
	public void setModelMsg(String modelCode) {
		Model obj = API.apiMap.get(modelCode);
		if (obj != null && !StringUtils.isBlank(obj.getCompanyName()) && !StringUtils.isBlank(obj.getName())) {
			this.modelMsg = obj.getCompanyName() + "暂不提供" + obj.getName() + "服务 请稍后再试";
		}
	}

	/**
	 * 返回结果code是否成功：0成功；失败别的错误
	 */
	public boolean isSuccess() {
		return code == Success;
	}
	
	/**
	 * 根据响应码设置错误代码
	 */
	public void monitorError(Exception e, int responseCode) {
		// Example: 404 sets RequestError and 503 sets ServiceError; 600, 700 and 1000 are taken as
		// they are. SocketClosed resets the code to Success and only shows a tip with the
		// exception message. Any other value, such as 302, leaves the code unchanged.
		if (NetError.RequestError <= responseCode && responseCode < 500) { 
			setCode(NetError.RequestError);
		} else if (NetError.ServiceError <= responseCode && responseCode < 600) { 
			setCode(NetError.ServiceError);
		} else if (responseCode == NetError.ParseError) { 
			setCode(NetError.ParseError);
		} else if (responseCode == NetError.NotNet) { 
			setCode(NetError.NotNet);
		} else if (responseCode == NetError.OtherError) {
			setCode(NetError.OtherError);
		} else if (responseCode == NetError.SocketClosed) {
			setCode(Success);
			Tip.show(context, responseCode + "_____" + e.getMessage());
		}
	}

	/**
	 * On failure with cached data, the content stays visible and the error appears as a tip;
	 * without cache, the layout switches to its error view.
	 */
	public void refreshLoadingLayout(LoadingLayout loadingLayout) {
		if (code == Success) loadingLayout.showContent();
		else {
			if (isCache()) {
				loadingLayout.showContent();
				Tip.show(context, NetError.getErrorMsg(context, code, getModelMsg()));
			} else {
				loadingLayout.showError(NetError.getErrorMsg(context, code, getModelMsg()));
			}
		}
	}
	
	public void refreshTip() {
		if (code != Success) Tip.show(context, NetError.getErrorMsg(context, code, getModelMsg()));
	}
	
	/**
	 * 传入ListView刷新对象
	 */
	public void refreshListView(RefreshLayout refreshV) {
		// Errors are shown only in debug here, but refreshResult runs in every case.
		if (code != Success) {
            if (isDebug) Tip.show(context, NetError.getErrorMsg(context, code, getModelMsg()));
        }
		
		refreshV.refreshResult();
	}
	
	/**
	 * 传入通用刷新对象
	 */
	public void refreshCommonView(RefreshCommon refreshView) {
		// The message is computed even on success and passed along with the success flag.
		refreshView.setIsSuccess(code == Success, NetError.getErrorMsg(context, code, getModelMsg()));
		refreshView.setRefreshing(false);
	}

	public static class NetError {
		// 请求错误
		public static final int RequestError = 400;
		
		// 服务器错误
		public static final int ServiceError = 500;
		
		// 解析错误
		public static final int ParseError = 600;
		
		// 网络未连接
		public static final int NotNet = 700;
		
		// 其他错误
		public static final int OtherError = 1000;
		
		// Socket关闭
		public static final int SocketClosed = 2000;
		
		public static String getErrorMsg(Context context, int code, String modelTip) {
			String errorStr = "";
			
			try {
				switch (code) {
				case NetError.RequestError:
					errorStr = "请求错误（表示请求可能出错，妨碍了服务器的处理）"  + code;
					break;
				case NetError.ServiceError:
					errorStr = "服务器错误（表示服务器在尝试处理请求时发生内部错误。 这些错误可能是服务器本身的错误，而不是请求出错）" + code;
					break;
				case NetError.ParseError:
					errorStr = "解析返回数据报错-执行方法(parseNetworkResponse|onResponse)" + code;
					break;
				case NetError.NotNet:
					errorStr = context.getResources().getString(R.string.error_notnet_tip);
					break;
				// OtherError, SocketClosed and any unlisted code fall here, for example 1000 gives
				// "其他错误1000".
				default:
					errorStr = "其他错误" + code;
					break;
				}
				
				// Outside debug, every code except NotNet has its text replaced by modelTip or,
				// when that is blank, by R.string.error_tip. On an exception, the text built so
				// far, possibly empty, is returned.
				if (code != NetError.NotNet && !NetResult.isDebug) {
					if (StringUtils.isBlank(modelTip)) errorStr = context.getResources().getString(R.string.error_tip);
					else errorStr = modelTip;
				}
			} catch (Exception e) {
				L.e(NetResult.class.getName(), e);
			}
			
			return errorStr;
		}
	}
}
