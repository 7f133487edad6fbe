/*
 * Callbacks for land existence with a status code, and for clickability changes.
 */
package com.elmelor.listener;

public interface LandListener {
	
	void onLandStatusChanged(boolean exist,int status);
	 
	void onLandEnabledChanged(boolean clickable);
}
