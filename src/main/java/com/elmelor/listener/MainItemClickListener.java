/*
 * Callback reporting one clicked item position as an int index.
 */
package com.elmelor.listener;

public interface MainItemClickListener {

    void onItemClick(int position);

}
