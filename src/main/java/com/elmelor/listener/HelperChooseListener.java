/*
 * Callbacks ListenerAssignment fires when a helper is toggled, a province and city chosen, or a
 * view checked.
 */
package com.elmelor.listener;

import android.view.View;

public interface HelperChooseListener {
	void onHelperToggled(boolean islandhelper);
	void onHelperChosen(String province, String city);
	void onHelperViewChecked(View view, boolean showhelper);
}
