/*
 * Turns push payloads into screen launches and keeps the results of push commands. Pass-through
 * messages and tapped notifications both go through reveiverMessage into sendIntent. sendIntent
 * parses the content JSON into a ReceiverInfo and picks a target from its S value, using T, I, K
 * and U as sub-type, id, token and URL. A notification that merely arrives is rebroadcast inside
 * the package instead. Command callbacks store successful arguments in fields and show other
 * commands' reasons as toasts. Every startActivity call here sets FLAG_ACTIVITY_NEW_TASK, because
 * the context comes from a receiver and not from an activity.
 */
package com.elmelor.reveiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.elmelor.activity.MessagePlacardActivity;
import com.elmelor.activity.RepaymentDetailActivity;
import com.elmelor.activity.StartPageActivity;
import com.elmelor.activity.WebBrowser;
import com.elmelor.activity.WebBrowserAction;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.ReceiverInfo;
import com.elmelor.httputils.UtilJson;
import com.elmelor.utils.UtilsSystem;
import com.dkhelperpro.R;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送消息接收器
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {

	/**
	 * Each field holds the arguments of the last successful command of its kind, as written by
	 * onCommandResult and onReceiveRegisterResult.
	 */
	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mStartTime;
	private String mEndTime;
	private String mUserAccount;

	/**
	 * Silent pass-through messages and tapped notifications share one routing path, driven only by
	 * the message content.
	 */
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		reveiverMessage(context, message);
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		reveiverMessage(context, message);
	}

	private void reveiverMessage(Context context, MiPushMessage message) {
		sendIntent(context, message.getContent());

	}

	/**
	 * Any exception thrown while parsing the payload or starting an activity is caught at the end
	 * and only printed, so a bad payload opens nothing.
	 */
	private void sendIntent(Context context, String contentStr) {
		try {
			ReceiverInfo receiverInfo = UtilJson.fromJson(contentStr, ReceiverInfo.class);
			String typeStr = receiverInfo.getS();
			String switchFlagStr = receiverInfo.getT();
			String idStr = receiverInfo.getI();
			String tokenStr = receiverInfo.getK();
			// A payload with no type just opens the start page.
			if (typeStr == null) {
				Intent intent = new Intent(context, StartPageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return;
			}
			Intent intent;
			// Type 0 only brings the app forward, and does nothing unless its process is alive.
			// With no tracked activities it opens the start page. Otherwise it relaunches the
			// current top activity's class, and CLEAR_TOP removes whatever sits above an existing
			// instance.
			if (typeStr != null && typeStr.equals("0")) {
				if (UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())) {
					if (AppManager.getAppManager().getActivityCount() == 0) {
						intent = new Intent(context, StartPageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						Activity topActivity = AppManager.getAppManager().currentActivity();
						intent = new Intent(context, topActivity.getClass());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			} else if (typeStr.trim().equals("1")) {
				intent = new Intent(context, RepaymentDetailActivity.class);
				// Holds the repayType that goes into the data URI when T is outside 0 to 3.
				String afterswitchFlagStr = String.valueOf(0);

				if (switchFlagStr != null) {
					if (switchFlagStr.equals("0")) {
						intent.putExtra("repayType", String.valueOf(0));
						afterswitchFlagStr = String.valueOf(0);
					} else if (switchFlagStr.equals("1")) {
						intent.putExtra("repayType", String.valueOf(1));
						afterswitchFlagStr = String.valueOf(1);
					} else if (switchFlagStr.equals("2")) {
						intent.putExtra("repayType", String.valueOf(2));
						afterswitchFlagStr = String.valueOf(2);
					} else if (switchFlagStr.equals("3")) {
						intent.putExtra("repayType", String.valueOf(3));
						afterswitchFlagStr = String.valueOf(3);
					}

					intent.putExtra("id", idStr);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					// The id, repay type and push token are also carried in the data URI. String
					// concatenation turns a null id or token into the text "null".
					intent.setData(Uri.parse("dkhelper://dkhelper/details?id=" + idStr + "&repayType=" + afterswitchFlagStr + "&token=" + tokenStr));
					context.startActivity(intent);
				} else {
					return;
				}
			} else if (typeStr.trim().equals("2")) {
				// Type 2 opens the page at U and reuses T as both its title and its click source.
				// The boolean flag extra is added only when isAppRunning reports false.
				intent = new Intent(context, WebBrowser.class);
				if (!UtilsSystem.isAppRunning(context)) {
					intent.putExtra("flag", true);
				}
				String urlStr = receiverInfo.getU();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("url", urlStr);
				intent.putExtra("title", switchFlagStr);
				intent.putExtra("source_page", "贷款攻略");
				intent.putExtra("source_click", switchFlagStr);
				context.startActivity(intent);
			} else if (typeStr.trim().equals("3")) {
				// Type 3 needs a non-empty T. T "1" opens MessagePlacardActivity, T "2" opens U
				// with the promotion title, and T "3" opens U only after a token check. Any other
				// value does nothing.
				if (TextUtils.isEmpty(switchFlagStr)) {
					return;
				}
				switch (switchFlagStr) {
				case "1":
					intent = new Intent(context, MessagePlacardActivity.class);
					if (!UtilsSystem.isAppRunning(context)) {
						intent.putExtra("flag", "true");
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					break;
				case "2":
					intent = new Intent(context, WebBrowserAction.class);
					String urlStr = receiverInfo.getU();
					if (!UtilsSystem.isAppRunning(context)) {
						intent.putExtra("flag", "true");
					}
					intent.putExtra("title", context.getString(R.string.promotion_title));
					intent.putExtra("url", urlStr);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					break;
				case "3":
					// When the app is not running, a missing saved user code sends the user to the
					// start page. With a saved code, K must equal the stored land token for U to
					// open; otherwise the start page opens.
					if (!UtilsSystem.isAppRunning(context)) {
						if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
							intent = new Intent(context, StartPageActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							if(tokenStr != null && tokenStr.equals(LastingSharedPref.getInstance(context).getLandToken())){
								intent = new Intent(context, WebBrowserAction.class);
								String urlStrs = receiverInfo.getU();
								intent.putExtra("flag", "true");
								intent.putExtra("url", urlStrs);
							}else {
								intent = new Intent(context, StartPageActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} else {
						// When the app is running, a matching token opens U directly. A missing
						// user code or a token mismatch falls back to backStart, and only while
						// the process is alive.
						if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
							if (UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())) {
								backStart(context, receiverInfo);
							}
						} else {
							if(tokenStr != null && tokenStr.equals(LastingSharedPref.getInstance(
									context).getLandToken())) {
								intent = new Intent(context,
										WebBrowserAction.class);
								intent.putExtra("url", receiverInfo.getU());
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}else {
								if (UtilsSystem.isAppAlive(DkHelperAppaction.getInstance())) {
									backStart(context, receiverInfo);
								}
							}
						}
					}

					break;

				default:
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same bring-forward rule as type 0: the start page when AppManager tracks no
	 * activities, otherwise the class of its current activity.
	 */
	private void backStart(Context context, ReceiverInfo receiverInfo) {
		Intent intent;
		if (AppManager.getAppManager().getActivityCount() == 0) {
			intent = new Intent(context, StartPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Activity topActivity = AppManager.getAppManager().currentActivity();
			intent = new Intent(context, topActivity.getClass());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * A notification that arrives without being tapped is rebroadcast, not routed to a screen.
	 */
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		processCustomMessage(context, message);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		// A missing argument becomes null instead of throwing. For the six known commands, only
		// result code 0 updates a field and a failure is silently dropped. Any other command shows
		// its non-empty reason as a long toast, whatever its result code.
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				mAlias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		} else {
			String reason = message.getReason();
			if (!TextUtils.isEmpty(reason)) {
				Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				mRegId = cmdArg1;
			}
		} else {
			String reason = message.getReason();
			if (!TextUtils.isEmpty(reason)) {
				Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
			}
		}
	}

	/** 处理notification消息 */
	private void processCustomMessage(Context context, MiPushMessage intent) {
		String title = intent.getTitle();
		String content = intent.getContent();

		// The title goes out under "test". The content is added as "extras" only when it parses as
		// a non-empty JSON object, so plain text or "{}" is dropped while the broadcast itself is
		// still sent.
		Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		// setPackage limits delivery to receivers inside this app.
		msgIntent.setPackage(context.getPackageName());
		msgIntent.putExtra("test", title);
		JSONObject extraJson;
		try {
			extraJson = new JSONObject(content);
			if (null != extraJson && extraJson.length() > 0) {
				msgIntent.putExtra("extras", content);
			}
		} catch (JSONException e) {
		}
		context.sendBroadcast(msgIntent);
	}

	/**
	 * Returns true when this app's process is listed with any importance other than foreground.
	 * Returns false when it is foreground or not listed at all.
	 */
	private boolean isBackground(final Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
}
