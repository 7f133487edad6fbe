/*
 * Timer task that wakes the Wi-Fi scan waiting on the checker's lock when no results broadcast has
 * done so within the timeout.
 */
package com.dranevex.android;

import java.util.TimerTask;

class WifiScanTimeoutTask extends TimerTask {
    final EmulatorChecker checker;
    WifiScanTimeoutTask(EmulatorChecker checker) {
        this.checker = checker;
    }

    public void run() {
        synchronized (checker.scanLock) {
            MyLog.log("wifi scan timeout!");
            checker.scanLock.notifyAll();
        }
    }
}
