/*
 * Wraps a caller-supplied LocationManager to read a cached position or to start live updates. The
 * platform requires location permission for these calls.
 */
package com.obbevel.userclear.utils;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationUtils {
	
	/**
	 * 取得上次定位的坐标
	 */
	public static Location getLastLocation(LocationManager locationManager) {
		
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度
        criteria.setAltitudeRequired(false);//无海拔要求
        criteria.setBearingRequired(false);//无方位要求
        criteria.setCostAllowed(false);//无费用要求
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
        // With enabledOnly true, only enabled providers count; if none qualifies, provider is null
        // and null is returned without asking for a location.
        String provider = locationManager.getBestProvider(criteria, true);//从满足Criteria的Provider中返回首选项
        Location lastLocation = null;
        if(provider != null)
        	lastLocation = locationManager.getLastKnownLocation(provider);
        
		return lastLocation;
	}
	
	public static void requestLocation(LocationManager locationManager,
			LocationListener listener) {
		// Providers are tried in the order GPS, network, passive, and only the first enabled one
		// is registered. A minimum time and distance of 0 means the listener gets every update,
		// and if none is enabled nothing is registered.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
					listener);
		} else if (locationManager
				.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0,
					listener);
		}
	}
}
