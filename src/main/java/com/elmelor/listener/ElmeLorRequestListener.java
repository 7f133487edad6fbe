package com.elmelor.listener;

import com.elmelor.entity.json.BaseResp;

/**
 * <p>
 * 网络请求回调接口<br>
 * </p>
 * 
 */
public interface ElmeLorRequestListener {
	
	/**
	 * 请求成功
	 * @param resp
	 */
	void onSuccess(BaseResp resp);
	
	/**
	 * 请求失败
	 * @param errorCode
	 * @param msg
	 */
	void onFailure(int errorCode, String msg);
	
	/**
	 * 请求异常
	 * @param errorCode
	 * @param errorMessage
	 */
	void onException(int errorCode, String errorMessage);
}
