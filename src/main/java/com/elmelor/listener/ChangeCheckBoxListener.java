/*
 * Callback ListenerAssignment fires with a position and its new checked state.
 */
package com.elmelor.listener;

public interface ChangeCheckBoxListener {

	void onCheckBoxChanged(int position, boolean ischeck);
}
