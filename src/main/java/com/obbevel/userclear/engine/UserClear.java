package com.obbevel.userclear.engine;

import android.content.Context;
import android.text.TextUtils;

import com.obbevel.userclear.event.EventReport;
import com.obbevel.userclear.utils.ClearLog;

import java.util.HashMap;

public class UserClear {

	/**
	 * <pre>
	 * 初始化服务,完成事件收集准备工作
	 * appkey 或 channel 为空时，从 AndroidManifest 的 meta-data 中读取
	 * </pre>
	 * 
	 * @param context
	 *            上下文
	 * @param appkey
	 *            App 唯一标识
	 * @param channel
	 *            渠道
	 */
	public static void init(Context context, String appkey, String channel) {
		// When appkey or channel is empty, the value is read from AndroidManifest meta-data. If it
		// is missing there too, "default" is used.
		ClearEngine.initConfig(context, appkey, channel);
	}
	
	
	/**
	 * <pre>
	 * 初始化服务,完成事件收集准备工作
	 * </pre>
	 * 
	 * @param context
	 *            上下文
	 * @param appkey
	 *            App 唯一标识
	 * @param channel
	 *            渠道
	 * @param logTag
	 *            日志标签，为空时使用默认标签
	 */
	public static void init(Context context, String appkey, String channel, String logTag) {
		// A null or empty tag keeps the current tag. The tag is set before init so that logging
		// during init already uses it.
		if (!TextUtils.isEmpty(logTag))
			ClearLog.logTag = logTag;
		
		UserClear.init(context, appkey, channel);
	}
	
 	
	/**
	 * <pre>
	 * 统计 Activity 的启动，并判断会话是否过期
	 * </pre>
	 * 
	 * @param context
	 *            公共上下文，建议使用当前 Activity
	 */
	public static void onResume(Context context) {
		ClearEngine.onResume(context);
	}

	/**
	 * 统计Activity 的 onPause 事件
	 * 
	 * @see #onResume
	 * @param context
	 *            公共上下文，建议使用当前 Activity
	 */
	public static void onPause(Context context) {
		ClearEngine.onPause(context);
	}
	
	
	
//=====================================================自定义页面===========================================
	
	
	/**
	 * <pre>
	 * 自定义页面访问开始，添加页面名称
	 * </pre>
	 * @param pageName   页面名称
	 */
	public static void onPageStart(Context context,String pageName) {
		ClearEngine.onPageStart(context,pageName);
	}
	
	/**
	 * <pre>
	 * 自定义页面访问结束，添加页面名称
	 * </pre>
	 * @param pageName   页面名称
	 */
	public static void onPageEnd(Context context,String pageName) {
		ClearEngine.onPageEnd(context, pageName);
	}
	
	
	
	
//=====================================================================用户自定义事件============================================	
	
	
	/**
	 * <pre>
	 *  统计 用户自定义事件
	 *  </pre>
	 *  
	 * @param context   公共上下文
	 * @param eventId   事件名称
	 */
	public static void onEvent(Context context, String eventId) {
		
		// Events without attributes are sent with null attributes.
		final EventReport report = new EventReport(context, eventId, null);
		ClearEngine.sendEvent(context, report);
	}

	
	/**
	 * <pre>
	 *  统计 用户自定义事件
	 *  </pre>
	 *  
	 * @param context   公共上下文
	 * @param eventId   事件名称
	 * @param attributes 事件属性
	 */
	public static void onEvent(Context context, String eventId,
			HashMap<String, Object> attributes) {
		
		final EventReport report = new EventReport(context, eventId, attributes);
		ClearEngine.sendEvent(context, report);
		
	}
	
	
	/**
	 * <pre>
	 * 若两次启动 Activity 之间的间隔超过参数t，则结束当前会话并开始新的会话。
	 * 如果不设置，默认是30s
	 * </pre>
	 * 
	 * @param t
	 *            时间间隔，单位：ms
	 */
	public static void setSessionContinueMillis(long t) {
		// Zero or negative values are ignored, so the previous timeout stays (30 s by default).
		if (t > 0) {
			ClearEngine.setSessionTimeout(t);
		}
	}

	/**
	 * <pre>
	 *  设置数据发送间隔
	 * </pre>
	 * 
	 * @param t
	 *            时间间隔
	 */
	public static void setFlushInterval(long t) {
		// Zero or negative values are ignored, so the previous interval stays.
		if (t > 0) {
			ClearEngine.setFlushInterval(t);
		}		
	}

	/**
	 * <pre>
	 * 打开调试模式，默认是关闭的
	 * 
	 * 该模式打开了后，会输出日志
	 * </pre>
	 * @param isOpen   为 true 时输出日志
	 */
	public static void setDebugMode(boolean isOpen) {
			// This only switches ClearLog output on or off.
			ClearEngine.setDebugMode(isOpen);	
	}
	
	
	
	/**
	 * <pre>
	 * 统计Activity 的停留时长
	 * 
	 * 默认为true
	 * 	
	 * </pre>
	 * @param open   为 true会收集 Activity的停留时间
	 */
	public static void openActivityDurationTrack (boolean open){
		// This only stores the flag in ClearEngine.
		ClearEngine.setActivityDurationTrack(open);
	}
	
}
