/*
 * One callback with the position clicked in an ask list.
 */
package com.elmelor.listener;

public interface AskListClickListener {
    void onAskItemClick(int position);
}
