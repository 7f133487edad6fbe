/*
 * Callbacks ListenerAssignment fires when a name is collected or cleared.
 */
package com.elmelor.listener;

public interface CollectNameListener {
	void onNameCollected(String name);
	
	void onCollectNameCleared();
}
