package com.elmelor.listener;

/**
 * ListenerAssignment.notifyCarTextChanged fills type and position, in that order.
 */
public interface CarTexListener {
	void onCarTextChanged(int type,int position);
}
