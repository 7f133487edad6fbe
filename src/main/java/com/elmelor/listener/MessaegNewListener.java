/*
 * Callback handing over an int count; stored weakly in ListenerManager.messageNewListeners.
 */
package com.elmelor.listener;

public interface MessaegNewListener {
    void onMessageNew(int count);
}
