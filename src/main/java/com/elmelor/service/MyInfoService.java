/*
 * Uploads the pending answers stored as the start answer in LastingSharedPref, then merges the
 * server reply into the cached profile. onHandleIntent calls uploadUserInfo, which needs a network
 * and no upload in flight. It parses the JSON answers into fields, encrypts them with
 * buildEncryptedInfo and posts them on a new thread. On success it updates completion rate, job
 * and taobao in the "save" preferences, clears the pending answer and sets MyInfoTip. isRequesting
 * is cleared on every exit path once it has been set.
 */
package com.elmelor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.SaveUserInfomationNewResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户信息到服务器的IntentService
 */
public class MyInfoService extends IntentService {
	private static final String LOG_TAG = "MyInfoService";
	private final Object requestLock = new Object();
	private boolean isRequesting = false;

	public MyInfoService(String name) {
		super(name);
	}

	public MyInfoService() {
		super("MyInfoService");
	}

	/**
	 * These fields carry the parsed answers from the service thread to the upload thread, which
	 * reads them again after the request.
	 */
	private String job;
	private String taobao;
	private String card;

	public static Intent getStartIntent(Context c) {
		return new Intent(c, MyInfoService.class);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		uploadUserInfo();

	}

	private void uploadUserInfo() {
		if (NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance())) {
			if (isRequesting) {
				return;
			} else {
				synchronized (requestLock) {
					isRequesting = true;
				}
			}
			String startAnswer = LastingSharedPref.getInstance(
					getApplicationContext()).getStartAnswer();
			// An empty pending answer means there is nothing to upload. The flag is reset before
			// returning so that later starts are not blocked.
			if (!TextUtils.isEmpty(startAnswer)) {
				try {
					// optString turns a missing key into an empty string.
					JSONObject answer = new JSONObject(startAnswer);
					job = answer.optString("job");
					card = answer.optString("card");
					taobao = answer.optString("taobao");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				synchronized (requestLock) {
					isRequesting = false;
				}
				return;
			}
			final String encryptedInfo = buildEncryptedInfo(job, card, taobao);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						final SaveUserInfomationNewResp resp = DKHelperRequestFactory
								.getService().saveUserInfo(
										getApplicationContext(),
										encryptedInfo);
						if (resp != null && resp.getResCode() == 0) {
							UtilLog.logDebug(LOG_TAG, "onSuccess");
							ComplexPreferences preferences = ComplexPreferences
									.getInstance(getApplicationContext(),
											"save",
											Context.MODE_PRIVATE);
							UserProfile profile = preferences.get(
									"userProfile", UserProfile.class);
							if (profile != null) {
								if (resp.getContent() != null) {
									profile.setCompletionRate((resp
											.getContent().getCompletionRate()));
								}
								// An empty job or taobao answer keeps the profile's existing
								// value. The card answer goes to the server but is not stored in
								// the profile.
								if (!TextUtils.isEmpty(job)) {
									profile.setJob(job);
								}
								if (!TextUtils.isEmpty(taobao)) {
									profile.setShoppingTaobao(taobao);
								}
								preferences.put("userProfile", profile);
								preferences.commit();
							}
							// Clearing the stored answer stops the next start from uploading it
							// again.
							LastingSharedPref
									.getInstance(getApplicationContext())
									.setStartAnswer("");
							LastingSharedPref
									.getInstance(getApplicationContext())
									.setMyInfoTip("1");
						} else {
							UtilLog.logDebug(LOG_TAG, "onFailed : "
									+ (resp != null ? resp.getResCode()
											: "resp == null"));
						}

					} catch (BusinessException e) {
						UtilLog.logDebug(LOG_TAG, "BusinessException : " + e);
						int code = e.getCode();
						// On these two session errors the pending answer is discarded too. Other
						// errors keep it, so a later start retries the upload.
						if (code == BusinessException.APP_OTHER_LAND
								|| code == BusinessException.APP_OVERTIME) {
							LastingSharedPref
									.getInstance(getApplicationContext())
									.setStartAnswer("");
						}
					} finally {
						synchronized (requestLock) {
							isRequesting = false;
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Puts only the non-empty answers into JSON, renaming card to hascard and taobao to
	 * shoppingTaobao. For example, job "x" and card "" give {"job":"x"}. Every + in the AES output
	 * becomes *, and exceptions are printed instead of thrown.
	 */
	private String buildEncryptedInfo(String job, String card, String taobao) {

		String data = null;

		try {
			JSONObject jsonObject = new JSONObject();
			if (!TextUtils.isEmpty(job))
				jsonObject.put("job", job);
			if (!TextUtils.isEmpty(card))
				jsonObject.put("hascard", card);
			if (!TextUtils.isEmpty(taobao))
				jsonObject.put("shoppingTaobao", taobao);

			data = jsonObject.toString();

			data = AESUtils.encrypt(data);
			data = data.replace("+", "*");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
