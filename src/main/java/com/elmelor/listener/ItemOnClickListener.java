/*
 * Click callback with parent position, clicked position and an untyped payload object.
 */
package com.elmelor.listener;

public interface ItemOnClickListener {
	void onItemClicked(int parentPosition,int clickPosition,Object object);

}
