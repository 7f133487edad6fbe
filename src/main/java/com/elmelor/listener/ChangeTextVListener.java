/*
 * Callback receiving a value first and its type second.
 */
package com.elmelor.listener;

public interface ChangeTextVListener {
	void onTextValueChanged(int value,int type);
}
