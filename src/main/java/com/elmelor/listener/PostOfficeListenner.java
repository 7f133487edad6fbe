/*
 * Callback delivering an int postCode; stored weakly in ListenerManager.postOfficeListeners.
 */
package com.elmelor.listener;

public interface PostOfficeListenner {

    void onPostOfficeResult(int postCode);
}
