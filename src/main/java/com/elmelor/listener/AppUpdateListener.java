/*
 * Callbacks for an update check starting and for its result with a URL.
 */
package com.elmelor.listener;

public interface AppUpdateListener {

	public void onAppUpdateResult(int result, String url);
	
	public void onAppUpdateCheck();
}
