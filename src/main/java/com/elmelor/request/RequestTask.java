/*
 * Runs one request on a pool thread: it maps requestType to a service call, passing the
 * application context and the raw parameter string, and hands the outcome to the RespHandler. The
 * result or error is stored in the handler's fields before the message is sent, and the handler
 * reads them when it processes that message on its own thread.
 */
package com.elmelor.request;

import android.content.Context;
import android.os.Message;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.requestservice.IDKHelperService;

public class RequestTask implements Runnable {
	private RespHandler handler;
	private String requestParam;
	private int requestType;

	public RequestTask(int requestType, String requestParam, RespHandler handler) {
		this.requestType = requestType;
		this.requestParam = requestParam;
		this.handler = handler;
	}

	@Override
	public void run() {
		Context context = DkHelperAppaction.getInstance().getApplicationContext();
		BaseResp response = null;
		IDKHelperService service = DKHelperRequestFactory.getService();
		try {
			// Codes with no case, such as 1008, leave response null; it is still sent as what 0,
			// which RespHandler reports as onFailure(200, null).
			switch (requestType) {
			case 1000:
				response = service.loadApplicationInfo(context, requestParam);
				break;
			case 1001:
				response = service.loadChApplicationInfo(context, requestParam);
				break;
			case 1002:
				response = service.chLogin(context, requestParam);
				break;
			case 1003:
				response = service.chRegisterUser(context, requestParam);
				break;
			case 1004:
				response = service.loadCompanyInfo(context, requestParam);
				break;
			case 1005:
				response = service.loadMyProfile(context, requestParam);
				break;
			case 1006:
				response = service.loadPosRegionInfo(context, requestParam);
				break;
			case 1007:
				response = service.loadProductInfo(context, requestParam);
				break;
			case 1009:
				response = service.registerUser(context, requestParam);
				break;
			case 1010:
				response = service.checkUser(context, requestParam);
				break;
			case 1011:
				response = service.checkMobile(context, requestParam);
				break;
			default:
				break;
			}
			handler.setResponse(response);
			Message message = handler.obtainMessage(0);
			handler.sendMessage(message);
		} catch (BusinessException e) {
			// Only BusinessException is caught; any other exception leaves run without sending a
			// message, so the listener gets no callback.
			handler.setErrorCode(e.getCode());
			handler.setErrorMessage(e.getMessage());
			Message message = handler.obtainMessage(1);
			handler.sendMessage(message);
		}
	}
}
