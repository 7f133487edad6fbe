/*
 * Sets this device's JPush alias to the saved user code each time the service is started.
 * onHandleIntent calls setPushAlias, which passes a callback to JPushInterface.setAlias. Response
 * code 6002 makes scheduleRetry set a one-shot alarm that restarts this service 3000 ms later,
 * repeating the whole attempt.
 */
package com.elmelor.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elmelor.appaction.DkHelperAppaction;

import java.util.Set;

/**
 * 极光设置别名
 */
public class RegisterService extends IntentService {

	public RegisterService(String name) {
		super(name);
	}

	public static Intent getStartIntent(Context c) {
		return new Intent(c, RegisterService.class);
	}

	public RegisterService() {
		super("register");

	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private void scheduleRetry() {
		AlarmManager am = (AlarmManager) getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		// An RTC alarm does not wake a sleeping device, so the retry can fire later than 3000 ms.
		// FLAG_CANCEL_CURRENT replaces any pending retry, so only one is ever queued.
		long tryAt = System.currentTimeMillis() + 3000;
		Intent i = RegisterService.getStartIntent(getApplicationContext());
		PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0,
				i, PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC, tryAt, pi);
	}

	private void setPushAlias() {
		String userCode = DkHelperAppaction.getInstance().getSavedUserCode();
		try {
			JPushInterface.setAlias(DkHelperAppaction.getInstance()
					.getApplicationContext(), userCode, new TagAliasCallback() {

				@Override
				public void gotResult(int responseCode, String alias, Set<String> tags) {
					System.out.println("链接状态：" + responseCode);
					if (responseCode == 0) {
						System.out.println("注册成功~");
					} else if (responseCode == 6002) {
						scheduleRetry();
						System.out.println("连接超时~");
					}
				}
			});
		} catch (Exception e) {
			return;
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		setPushAlias();

	}
}
