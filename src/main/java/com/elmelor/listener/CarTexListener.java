package com.elmelor.listener;

/**
 * ListenerAssignment.notifyCarTextChanged fills type and state, in that order.
 */
public interface CarTexListener {
	void onCarTextChanged(int type,int state);
}
