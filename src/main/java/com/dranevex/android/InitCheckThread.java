/*
 * Runs the first round of EmulatorChecker on its own thread: it clears earlier fingerprints and
 * scans once. It marks the state suspect when neither cells nor Wi-Fi produced a fingerprint.
 */
package com.dranevex.android;

class InitCheckThread extends Thread{
    final EmulatorChecker checker;

    InitCheckThread(EmulatorChecker checker) {
        this.checker = checker;
    }

    public void run() {
        checker.reset();
        checker.scanEnvironment();
        if (checker.cellFingerprints.size() == 0 && checker.wifiFingerprints.size() == 0) {
            checker.state = EmulatorChecker.STATE_SUSPECT;
        }
    }
}
