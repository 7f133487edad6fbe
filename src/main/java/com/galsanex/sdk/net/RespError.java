/*
 * Turns failed responses into user feedback: a 401 opens the login screen. Other errors produce a
 * message that goes to a toast, or to the ICustomError callback if one was given to the
 * constructor.
 */
package com.galsanex.sdk.net;

import com.galsanex.gfd.network.volley.VolleyError;
import com.galsanex.gfd.network.volley.net.RespListener;
import com.galsanex.gfd.network.volley.net.VolleyErrorHelper;
import com.galsanex.gfd.tools.LogUtil;
import com.galsanex.gfd.tools.ToastUtils;
import com.galsanex.sdk.GFDAgent;

import org.json.JSONObject;

public class RespError implements RespListener.OnRespError {

	private ICustomError customErrorListener;

	public RespError() {

	}

	public RespError(ICustomError customError) {

		this.customErrorListener = customError;

	}
	public interface ICustomError {
		void onError(int statusCode, String msg, String url);
	}

	@Override
	public void onError(int statusCode, VolleyError error, String url) {
		try {
			

			String resultStr = "";
			switch (statusCode) {
			case 401:
				// Nothing is shown for 401, and if there is no current activity the error is
				// dropped.
				if (GFDAgent.getInstance().getCurrentActivity() != null) {
					GFDAgent.getInstance().startLoginActivity(GFDAgent.getInstance().getCurrentActivity());
					
				}
				break;
			default:
				if (error.networkResponse != null && error.networkResponse.data != null) {
					// The body is decoded with the platform default charset and, if not empty, must be JSON.
					// Anything else throws, is caught below, and nothing is shown.
					resultStr = new String(error.networkResponse.data);
					LogUtil.d(statusCode+"                2"+resultStr);
					if (!resultStr.isEmpty()) {
						// For a body like {"code":5,"errorMsg":"x"} the callback gets 5 and "x";
						// missing fields give 0 and an empty string.
						JSONObject data =new JSONObject(resultStr);
						if (customErrorListener==null) {
							ToastUtils.showShort(GFDAgent.getInstance().getAppContext(),data.optString("errorMsg"));
						}else {
							customErrorListener.onError(data.optInt("code"),data.optString("errorMsg"),url);
						}
					}
				
					if (resultStr.isEmpty()) {
						// With an empty body the message comes from VolleyErrorHelper and the
						// callback gets the HTTP status, not a body code.
						String msg = VolleyErrorHelper.getMessage(error, GFDAgent.getInstance().getAppContext());
					
						if (customErrorListener==null) {
							ToastUtils.showShort(GFDAgent.getInstance().getAppContext(),msg);
						}else {
							customErrorListener.onError(statusCode,msg,url);
						}
					}
					
				}else {
					// Used when there is no response or the error response has no body.
					if (customErrorListener==null) {
						ToastUtils.showShort(GFDAgent.getInstance().getAppContext(), "网络错误");
					}else {
						customErrorListener.onError(statusCode,"网络错误",url);
					}
				}
				
				break;
			}
			// Logs the body text, which stays empty for 401 and for errors without a body.
			LogUtil.e(resultStr);
		} catch (Exception e) {
			// Any failure, including a null error, is only printed.
			e.printStackTrace();
		}
		
	}
}
