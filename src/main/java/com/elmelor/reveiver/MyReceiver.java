/*
 * Handles JPush broadcasts and, when the user taps a push notification, parses the push body into
 * a ReceiverInfo and opens a screen chosen from its fields. getS selects the push type, getT a
 * sub-page or title, getK a token compared with the saved login token, getU a URL and getI a
 * numeric id. Whether the app is running, whether a user code is saved and whether the token
 * matches decide between the target screen, the start page and the activity already on top. Each
 * tap ends in one analytics event naming the push type; the other JPush actions are read but not
 * acted on.
 */
package com.elmelor.reveiver;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.elmelor.activity.LoanInformActivity;
import com.elmelor.activity.MessagePlacardActivity;
import com.elmelor.activity.RepaymentNoticeNewActivity;
import com.elmelor.activity.StartPageActivity;
import com.elmelor.activity.WebBrowser;
import com.elmelor.activity.WebBrowserAction;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.ReceiverInfo;
import com.elmelor.httputils.UtilJson;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilsSystem;
import com.dkhelperpro.R;

public class MyReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);// 推送体
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// Starts as the system-message label, so a push with no type, an unmatched type, or a
			// failure before any branch sets it is reported under that label.
			String pushType = "系统消息";
			// Any exception in here is caught, so the tap opens nothing but is still reported.
			// This covers a failed parse and a non-numeric id.
			try {
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);// 推送体
				// The notification's extra JSON is mapped onto ReceiverInfo; a null result makes
				// the next line throw into the catch below.
				ReceiverInfo receiverInfo = UtilJson.fromJson(extras,
						ReceiverInfo.class);
				String content = receiverInfo.getS();
				String page = receiverInfo.getT();
				String token = receiverInfo.getK();
				// A push with no type opens the start page, with all push extras forwarded.
				if (content == null) {
					// 无推送类型时进入启动页
					Intent launch = new Intent(context, StartPageActivity.class);
					launch.putExtras(bundle);
					// NEW_TASK is required because a receiver's context is not an Activity;
					// CLEAR_TOP removes activities above an existing instance of the target.
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(launch);
				} else if (content.equals("0")) {
					pushType = "系统消息";
					if(UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())){
						// 系统消息采取默认，进入首页
						if(AppManager.getAppManager().getActivityCount() == 0){
							Intent launch = new Intent(context, StartPageActivity.class);  
							launch.putExtras(bundle);  
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
							context.startActivity(launch);
						}else{
							Activity activity = AppManager.getAppManager().currentActivity();
					        Intent startActivity = new Intent(context, activity.getClass());  
					        startActivity.putExtras(bundle);  
					        startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					        context.startActivity(startActivity);
						}
					}
				} else if (content.trim().equals("1")) {
					pushType = "还款提醒";
					// 跳转到还款提醒页
					Intent repaymentNoticeIntent = new Intent(context, RepaymentNoticeNewActivity.class);
					// The repayment screen gets the push token and isPushMsg=true on top of the
					// raw push extras.
					repaymentNoticeIntent.putExtra("token", token);
					repaymentNoticeIntent.putExtra("isPushMsg", true);
					repaymentNoticeIntent.putExtras(bundle);
					repaymentNoticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(repaymentNoticeIntent);
					
				} else if (content.trim().equals("2")) {
					pushType = "H5页面";
					Intent webIntent = new Intent(context, WebBrowser.class);
					// Here flag is a boolean extra, set only when the app is not running; the
					// message-center branches put it as the String "true".
					if(!UtilsSystem.isAppRunning(context)){
						webIntent.putExtra("flag", true);
					}
					String url = receiverInfo.getU();
					webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					webIntent.putExtra("url", url);
					// page serves both as the window title and as the click source reported to the
					// screen.
					webIntent.putExtra("title", page);
					webIntent.putExtra("source_page", "贷款攻略");
					webIntent.putExtra("source_click", page);
					context.startActivity(webIntent);
				} else if(content.trim().equals("3") && !TextUtils.isEmpty(page)){
					pushType = "消息中心";
					switch(page){
					case "1":  //跳转消息中心，我的系统消息页面
						Intent placardIntent = new Intent(context, MessagePlacardActivity.class);
						if(!UtilsSystem.isAppRunning(context)){
							placardIntent.putExtra("flag", "true");
						}
						placardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(placardIntent);
						break;
					case "2": //跳转到wap页面
						Intent wapIntent = new Intent(context, WebBrowserAction.class);
						String wapUrl = receiverInfo.getU();
						if(!UtilsSystem.isAppRunning(context)){
							wapIntent.putExtra("flag", "true");
						}
						// The title comes from a string resource, not from the push.
						wapIntent.putExtra("title", context.getString(R.string.push_web_title));
						wapIntent.putExtra("url", wapUrl);
						wapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(wapIntent);
						break;
					case "3":
						// Cold start: without a saved user code, or with a token that differs from
						// the saved login token, the start page opens with the push extras; only a
						// matching token opens the URL, with flag set.
						if(!UtilsSystem.isAppRunning(context)){
							if(!DkHelperAppaction.getInstance().hasSavedUserCode()){
								Intent launch = new Intent(context,  StartPageActivity.class);
								launch.putExtras(bundle);
								launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(launch);
							}else {
								// A null token never matches, so it takes the start-page path.
								if(token != null && token.equals(LastingSharedPref.getInstance(context).getLandToken())){
									Intent webIntent = new Intent(context, WebBrowserAction.class);
									String url = receiverInfo.getU();
									webIntent.putExtra("flag", "true");
									webIntent.putExtra("url", url);
									webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(webIntent);
								}else{
									//token不一致，跳转到启动页，要求重新登录
									Intent launch = new Intent(context,  StartPageActivity.class);  
									launch.putExtras(bundle);  
									launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
									context.startActivity(launch);
								}
							}
						}else {
							// App running: when no user code is saved or the token differs, the
							// user is returned to the top screen only if isAppAlive also holds;
							// otherwise the tap opens nothing.
							if(!DkHelperAppaction.getInstance().hasSavedUserCode()){
								if(UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())){
									launchAppActivity(context, receiverInfo);
								}
							}else {
								if(token != null && token.equals(LastingSharedPref.getInstance(context).getLandToken())){
									// Unlike the cold-start path, no flag extra is set while the
									// app is already running.
									Intent webIntent = new Intent(context, WebBrowserAction.class);
									webIntent.putExtra("url", receiverInfo.getU());
									webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(webIntent);
								}else{
									if(UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())){
										launchAppActivity(context, receiverInfo);
									}
								}
							}
						}
						break;
					case "4" : //消息中心贷款提醒
						// Same decision tree as page 3, but a matching token opens
						// LoanInformActivity.
						if(!UtilsSystem.isAppRunning(context)){
							if(!DkHelperAppaction.getInstance().hasSavedUserCode()){
								Intent launch = new Intent(context,  StartPageActivity.class);
								launch.putExtras(bundle);
								launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(launch);
							}else {
								if(token != null && token.equals(LastingSharedPref.getInstance(context).getLandToken())){
									Intent loanIntent = new Intent(context, LoanInformActivity.class);
									// An empty id sends no id extra; a non-empty one is parsed as
									// an int, so "42" becomes 42.
									if(!TextUtils.isEmpty(receiverInfo.getI())){
										loanIntent.putExtra("id", Integer.valueOf(receiverInfo.getI()));
									}
									loanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(loanIntent);
								}else{
									//token不一致，跳转到启动页，要求重新登录
									Intent launch = new Intent(context,  StartPageActivity.class);  
									launch.putExtras(bundle);  
									launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
									context.startActivity(launch);
								}
							}
						}else {
							if(!DkHelperAppaction.getInstance().hasSavedUserCode()){
								if(UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())){
									launchAppActivity(context, receiverInfo);
								}
							}else {
								if(token != null && token.equals(LastingSharedPref.getInstance(context).getLandToken())){
									Intent loanIntent = new Intent(context, LoanInformActivity.class);
									if(!TextUtils.isEmpty(receiverInfo.getI())){
										loanIntent.putExtra("id", Integer.valueOf(receiverInfo.getI()));
									}
									loanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(loanIntent);
								}else{
									if(UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())){
										launchAppActivity(context, receiverInfo);
									}
								}
							}
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				// Runs after success, after a caught exception and after a branch that opened
				// nothing, so each tap is reported once with the last pushType assigned.
				DKHelperUpload.reportEventWithExtra("极光推送弹框", pushType,
		                	    "4.9.0");
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
		}
	}
	
	/**
	 * Opens the start page when AppManager tracks no activity; otherwise restarts the class of the
	 * current activity. Unlike the type-0 path, no push extras are forwarded.
	 */
	private void launchAppActivity(Context context, ReceiverInfo receiverInfo){
		if(AppManager.getAppManager().getActivityCount() == 0){
			Intent launch = new Intent(context, StartPageActivity.class);  
			launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			context.startActivity(launch);
		}else{
			Activity activity = AppManager.getAppManager().currentActivity();
	        Intent startActivity = new Intent(context, activity.getClass());  
	        startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	        context.startActivity(startActivity);
		}
	}

	// 将所有的 intent extra 数据拼成字符串
	private static String bundleToString(Bundle bundle) {
		// Emits one newline-prefixed key/value line per entry; the notification id is read as an
		// int, the connection flag as a boolean and every other key as a String.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void configurePushNotification(Context context) {
		// Registers a notification style under builder id 1: push status-bar icon, dismissed when
		// tapped, default sound only.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		builder.statusBarDrawable = R.drawable.push_status_bar_icon;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_SOUND;
		JPushInterface.setPushNotificationBuilder(1, builder);
	}
	
}
