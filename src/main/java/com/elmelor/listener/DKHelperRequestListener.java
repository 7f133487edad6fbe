/*
 * Request result callback: onSuccess gets the BaseResp, onFailure an integer code and message.
 */
package com.elmelor.listener;

import com.elmelor.entity.json.BaseResp;

public interface DKHelperRequestListener {
	/**
	 * 请求成功
	 */
	void onSuccess(BaseResp baseResp);
	/**
	 * 请求失败
	 */
	void onFailure(int code, String message);
}
