/*
 * Asks the server whether the saved user has a gift and reports the answer by broadcast. Each
 * start runs requestRedPacket, which proceeds only with a saved user code and an available
 * network. It then makes the blocking request on a new thread, and isRequesting stops another
 * request from starting while one is in flight. The result is sent through MessageNewReveiver as
 * one of two actions, and failures are only logged.
 */
package com.elmelor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.json.HasRedPacketResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilLog;

/**
 * 查询是否有红包并广播结果
 */
public class HasRedPacketService extends IntentService {
	/**
	 * isRequesting is set before the worker thread starts and cleared in that thread's finally
	 * block, so it stays true for the whole request even after onHandleIntent returns.
	 */
	private final Object requestLock = new Object();
	private boolean isRequesting = false;
	private static final String LOG_TAG = "HasRedPacketService";
	public HasRedPacketService(String name) {
		super(name);
	}

	public HasRedPacketService() {
		super("HasRedPacketService");
	}

	public static Intent getStartIntent(Context c) {
		return new Intent(c, HasRedPacketService.class);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		requestRedPacket();
	}

	private void requestRedPacket() {
		if (DkHelperAppaction.getInstance().hasSavedUserCode()
				&& NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance())) {
			if (isRequesting) {
				return;
			} else {
				synchronized (requestLock) {
					isRequesting = true;
				}
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						final HasRedPacketResp resp = DKHelperRequestFactory
								.getService().hasRedPacket(
										getApplicationContext(), null);
						// Only resCode 0 counts as success. isGift exactly "1" sends the ok
						// action; anything else, including an empty value, sends the no action.
						if (resp != null && resp.getResCode() == 0) {
							UtilLog.logDebug(LOG_TAG, "onSuccess");
							String isGift = resp.getContent().getIsGift();
							if (!TextUtils.isEmpty(isGift) && isGift.equals("1")) {
								MessageNewReveiver.sendMessageNewBroadcast(
										getApplicationContext(),
										"com.yixin.dkhepler.redpacket_ok");
							} else {
								MessageNewReveiver.sendMessageNewBroadcast(
										getApplicationContext(),
										"com.yixin.dkhepler.redpacket_no");
							}
						} else {
							UtilLog.logDebug(LOG_TAG, "onFailed : "
									+ (resp != null ? resp.getResCode()
											: "resp == null"));
						}

					} catch (BusinessException e) {
						UtilLog.logDebug(LOG_TAG, "BusinessException : " + e);
					} finally {
						synchronized (requestLock) {
							isRequesting = false;
						}
					}
				}
			}).start();
		}

	}
}
