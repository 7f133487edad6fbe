/*
 * Delivers a RequestTask outcome to the listener on the thread whose Looper this handler was
 * created with: what 0 uses the stored response, what 1 the stored error code and message.
 */
package com.elmelor.request;

import android.os.Handler;
import android.os.Message;

import com.elmelor.entity.json.BaseResp;
import com.elmelor.listener.ElmeLorRequestListener;

public class RespHandler extends Handler {

	private ElmeLorRequestListener listener;
	private BaseResp response;
	private int errorCode;
	private String errorMessage;

	public void setListener(ElmeLorRequestListener listener) {
		this.listener = listener;
	}

	public void setResponse(BaseResp response) {
		this.response = response;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public void handleMessage(Message msg) {
		// With no listener set, the message is dropped.
		if (listener != null) {
			switch (msg.what) {
			case 0:
				if (response != null) {
					// A result code of 0 means success; any other code goes to onFailure together
					// with the server message.
					if (response.getResCode() == 0) {
						listener.onSuccess(response);
					} else {
						listener.onFailure(response.getResCode(), response.getResMsg());
					}
				} else {
					listener.onFailure(200, null);
				}
				break;
			case 1:
				listener.onException(errorCode, errorMessage);
				break;
			}
		}
	}

}
