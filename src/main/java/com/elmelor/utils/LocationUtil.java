/*
 * Runs Baidu location requests through a double-checked singleton. startLocation records the
 * caller's activity and a tag, builds the LocationClient on first use and starts it. The listener
 * writes the city and coordinates into LastingSharedPref, stops the client and broadcasts
 * com.dkhelper.locate with a status of 1 for a fix or 0 for failure, plus the tag. The tag and
 * activity are shared fields, so the values from the latest startLocation are the ones used.
 */
package com.elmelor.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LocationResult;
import com.elmelor.httputils.HttpManager;

import java.io.Serializable;

public class LocationUtil {
	private static int Location_tag;// 定位标识

	public MyLocationListenner locationListener;

	/**
	 * volatile together with the double-checked lock in getInstance publishes a single instance
	 * across threads.
	 */
	private static volatile LocationUtil instance = null;

	private LocationClient locationClient;

	private Activity activity;

	private void initLocationClient() {
		locationClient = new LocationClient(DkHelperAppaction.getInstance()); // 声明LocationClient类
		locationListener = new MyLocationListenner();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		configLocationOption();
	}

	public static LocationUtil getInstance() {
		if (instance == null) {
			synchronized (LocationUtil.class) {
				if (instance == null) {
					instance = new LocationUtil();
				}
			}
		}
		return instance;
	}

	private void configLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系为bd09ll
		option.setScanSpan(1000);// 设置发起定位请求的间隔为1000ms
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);// 设置gps有效时是否按频率输出GPS结果
		option.setIgnoreKillProcess(true);// 设置stop时是否忽略杀死定位进程
		option.setEnableSimulateGps(false);// 设置是否需要gps仿真结果
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 需要POI结果
		locationClient.setLocOption(option);
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			LocationResult entity = new LocationResult();
			if (location != null) {
				String lon = String.valueOf(location.getLongitude());
				String lat = String.valueOf(location.getLatitude());
				// String.valueOf uses E notation for a double whose magnitude is below 10^-3 or at
				// least 10^7, so an E in either coordinate is treated as no usable fix. If such a
				// fix still carries a city, nothing is stored or sent and the client keeps running
				// at the 1000 ms span.
				if (lon.contains("E") || lat.contains("E")) {
					if (location == null || location.getCity() == null
							|| location.getCity().length() <= 0) {
						entity.setResCode(1);
						LastingSharedPref.getInstance(activity)
								.setLocatedCity("全国");
						LastingSharedPref.getInstance(activity).setLontitude(
								"");
						LastingSharedPref.getInstance(activity).setLantitude("");
						stopLocation();
						sendLocationStatusBroadcast(0, Location_tag);
					}
				} else {
					entity.setResCode(0);
					String city=location.getCity();
					System.out.println("定位1111---ok   "+city);
					String rawCity = LastingSharedPref
                            .getInstance(activity).getLocatedCity();
					// Without a city, an already stored located city is kept and only the going
					// city becomes 全国.
					if (city == null) {
						if (TextUtils.isEmpty(rawCity)) {
							LastingSharedPref.getInstance(activity)
									.setLocatedCity("全国");
						}
						LastingSharedPref.getInstance(activity)
								.setLocatedGoingCity("全国");
					} else {
						// setLocatedGoingCity always takes the new city, while setLocatedCity is
						// called only when this check passes, such as when no city is stored yet.
						if(TextUtils.isEmpty(rawCity) ||location.equals(rawCity) )
						LastingSharedPref.getInstance(activity)
						.setLocatedCity(city);
						LastingSharedPref
								.getInstance(activity)
								.setLocatedGoingCity(city);
					}

					// Coordinates are stored only on this path; both failure paths clear them to
					// empty strings.
					String lontitudeStr = String.valueOf(location.getLongitude());
					String lantitudeStr = String.valueOf(location.getLatitude());
					LastingSharedPref.getInstance(activity).setLontitude(
							UtilText.formatCoordinate(lontitudeStr));
					LastingSharedPref.getInstance(activity).setLantitude(
							UtilText.formatCoordinate(lantitudeStr));
					HttpManager.getUserAgent(activity);
					// Stopping here ends the 1000 ms repeat requests once a fix has been stored.
					stopLocation();
					sendLocationStatusBroadcast(1, Location_tag);
				}
			} else {
				// location is null on this path, so the check always passes and failure is
				// recorded with 全国 and empty coordinates.
				if (location == null || location.getCity() == null
						|| location.getCity().length() <= 0) {
					entity.setResCode(1);
					LastingSharedPref.getInstance(activity)
							.setLocatedCity("全国");
					LastingSharedPref.getInstance(activity).setLontitude("");
					LastingSharedPref.getInstance(activity).setLantitude("");
					stopLocation();
					sendLocationStatusBroadcast(0, Location_tag);
				}
			}
		}
	}

	private void stopLocation() {
		if (locationClient != null) {
			// isStarted is checked so stop is only called on a running client.
			if (locationClient.isStarted()) {
				Log.e("Location----", "关闭定位");
				locationClient.stop();
			}
		}
	}

	public void startLocation(Activity context, int location_tag) {
		LocationUtil.Location_tag = location_tag;
		this.activity = context;
		// The client and listener are built once and reused by later calls.
		if (locationClient == null) {
			initLocationClient();
		}
		Log.e("Location----", "开启定位");
		locationClient.start();
	}

	private void sendLocationBroadcast(Serializable entity) {
		Intent intent = new Intent();
		intent.setAction("com.dkhelper.locate");
		intent.putExtra("data", entity);
		DkHelperAppaction.getInstance().sendBroadcast(intent);
	}

	/**
	 * Receivers read the status from the int extra data and the caller's tag from the Location_tag
	 * extra.
	 */
	private void sendLocationStatusBroadcast(int tag, int Location_tag) {
		Intent intent = new Intent();
		intent.setAction("com.dkhelper.locate");
		intent.putExtra("data", tag);
		intent.putExtra("Location_tag", Location_tag);
		DkHelperAppaction.getInstance().sendBroadcast(intent);
	}
}
