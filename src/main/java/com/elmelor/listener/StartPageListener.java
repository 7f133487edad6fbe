/*
 * Callback passing one boolean flag; stored weakly in ListenerManager.startPageListeners.
 */
package com.elmelor.listener;

public interface StartPageListener {
    void onStartPageChanged(boolean isShow);
}
