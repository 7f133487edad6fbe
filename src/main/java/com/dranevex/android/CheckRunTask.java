/*
 * Timer task that runs the second emulator check and then clears the scheduled flag, even if the
 * check throws.
 */
package com.dranevex.android;

import java.util.TimerTask;

final class CheckRunTask extends TimerTask {
    public void run() {
        try {
            EmulatorChecker.getInstance().runCheck();
        } finally {
            EmulatorChecker.scheduled = false;
        }
    }
}
