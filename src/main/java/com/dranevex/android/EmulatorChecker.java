/*
 * Flags a device as a likely emulator by comparing successive snapshots of its radio surroundings.
 * start() records a context and runs a first scan on its own thread, and scheduleCheck() later
 * runs a second scan from a timer through runCheck(). Each scan turns the visible cells, and
 * separately the Wi-Fi results, into one string and compares it with the last five strings of that
 * kind. An exact repeat, or a first scan that found nothing at all, marks the state suspect.
 * runCheck() then publishes the state to the static result that getResult() returns.
 */
package com.dranevex.android;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

public class EmulatorChecker extends BroadcastReceiver {

    /**
     * Result codes: NONE means no check has finished yet, PENDING that runCheck() finished without
     * a match, and SUSPECT that a repeat or an empty first scan was seen.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_SUSPECT = 2;


    /**
     * Written only by runCheck(). Once it holds PENDING or SUSPECT, scheduleCheck() schedules
     * nothing more, since it acts only while this is NONE.
     */
    private static int lastResult;

    private static EmulatorChecker instance;

    private static final long SCAN_TIMEOUT_MS = 4000;

    /**
     * Must be set by start() before any scan, because both collectors call getSystemService() on
     * it.
     */
    private Context context;

    /**
     * Working state for the current round. InitCheckThread may set it to SUSPECT, and that
     * survives into runCheck(), which only raises NONE to PENDING before resetting it.
     */
    int state;

    /**
     * Holds up to five earlier fingerprints per source, oldest first; each scan compares against
     * these before appending its own.
     */
    LinkedList<String> cellFingerprints = new LinkedList<String>();
    LinkedList<String> wifiFingerprints = new LinkedList<String>();

    /**
     * Monitor that scanWifi() waits on, and that onReceive() or the timeout task notifies.
     */
    final Object scanLock = new Object();

    private EmulatorChecker() {

    }

    public static synchronized EmulatorChecker getInstance() {
        if (instance == null) {
            instance = new EmulatorChecker();
        }
        return instance;
    }

    /**
     * Set when a check is queued and cleared by CheckRunTask after it runs, so repeated calls
     * queue at most one pending check.
     */
    static boolean scheduled = false;

    static void scheduleCheck() {
        if (getResult() == STATE_NONE) {
            if (!scheduled) {
                scheduled = true;
                CheckRunTask task = new CheckRunTask();
                Timer timer = new Timer();
                // The check runs on the new timer's thread 8000 ms later, so the blocking Wi-Fi
                // wait holds that thread rather than the caller's.
                timer.schedule(task, 8000);
            }
        }
    }

    public static int getResult() {
        return lastResult;
    }

    /**
     * Starts a fresh round by dropping the stored fingerprints, so the next scan has nothing to
     * match and cannot set SUSPECT by repetition.
     */
    final void reset() {
        state = STATE_NONE;
        cellFingerprints = new LinkedList<String>();
        wifiFingerprints = new LinkedList<String>();
    }

    public void start(Context context) {
        this.context = context;
        // The first scan runs off the caller's thread because scanWifi() blocks for up to
        // SCAN_TIMEOUT_MS.
        InitCheckThread thread = new InitCheckThread(this);
        thread.start();
    }

    final void scanEnvironment() {
        collectCells(context);
        scanWifi(context);
    }

    final void runCheck() {
        scanEnvironment();
        // Example: if neither scan matches, state stays NONE, so lastResult becomes PENDING. If a
        // cell string equals one stored earlier, SUSPECT is set, and lastResult keeps it.
        if (state == STATE_NONE) {
            state = STATE_PENDING;
        }
        lastResult = state;
        state = STATE_NONE;

    }

    @SuppressLint("NewApi")
    private void collectCells(Context context) {
        StringBuffer fpBuffer = new StringBuffer();
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            MyLog.log("Has no TelephonyManager!");
            return;
        }
        // getAllCellInfo() and getNeighboringCellInfo() return different element types
        List cellList = null;

        int apiLevel = android.os.Build.VERSION.SDK_INT;
        MyLog.log("The API Level is: " + apiLevel);
        // Below API 17 only neighboring cells are read. From 17 on, getAllCellInfo() is tried
        // first, falling back to neighbors when it returns null or an empty list.
        if(apiLevel < Build.VERSION_CODES.JELLY_BEAN_MR1){
            cellList = tm.getNeighboringCellInfo();
        } else {
            try {
                cellList = tm.getAllCellInfo();
                if(cellList == null || cellList.size() == 0){
                    cellList = tm.getNeighboringCellInfo();
                }
            } catch (SecurityException e) {
                // Without location permission no cells are read, and the Wi-Fi scan still runs.
                e.printStackTrace();
            }
        }
        if(cellList == null){
            MyLog.log("Has no cells list!");
            return;
        }
        // The fingerprint is every non-null cell's toString() joined with no separator, so two
        // scans match only when each cell prints the same text in the same order.
        for (Object neighboringCellInfo : cellList) {
            if (neighboringCellInfo != null) {
                MyLog.log("Got cell: " + neighboringCellInfo.toString());
                fpBuffer.append(neighboringCellInfo.toString());
            }

        }

        MyLog.log("Got cell list: " + fpBuffer.toString());

        for (String fingerprint:cellFingerprints) {
            // An empty fingerprint never matches, because only non-empty ones are stored below.
            if (fingerprint != null && fpBuffer.toString().equals(fingerprint)) {
                state = STATE_SUSPECT;
                MyLog.log(">>> find same cell fingerprint: " + fingerprint);
            }
        }

        if (fpBuffer.length() > 0) {
            cellFingerprints.add(fpBuffer.toString());
        }

        // Entries are added one at a time, so the list never exceeds five: at six, the oldest is
        // dropped.
        if (cellFingerprints.size() > 5) {
            cellFingerprints.removeFirst();
        }
    }

    @SuppressLint("NewApi")
    private synchronized void scanWifi(Context context) {
        StringBuffer fpBuffer = new StringBuffer();
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            MyLog.log("Has no WifiManager!");
            return;
        }

        // Registering before startScan() lets onReceive() catch the results broadcast of this
        // scan.
        context.registerReceiver(this,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        wifiManager.startScan();
        MyLog.log("WifiManager startScan() at: " + System.currentTimeMillis());

        Timer timer = new Timer();
        // Caps the wait at SCAN_TIMEOUT_MS (4000 ms) in case no results broadcast arrives.
        timer.schedule(new WifiScanTimeoutTask(this), SCAN_TIMEOUT_MS);

        // woken by onReceive() or by the timeout task, whichever comes first
        synchronized (scanLock) {
            try {
                scanLock.wait();
                MyLog.log("wif scan interrupted, resume");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A receiver the context no longer holds (its app was torn down while the scan waited)
        // throws on unregistering; that is ignored here, as on this timer thread it would end the process.
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        MyLog.log("WifiManager getScanResults() at: " + System.currentTimeMillis());

        try {
            // Results are read whether the wait ended by broadcast or by timeout; after a timeout
            // these are whatever results the system last holds.
            List<ScanResult> wifiList = wifiManager.getScanResults();
            if (wifiList != null) {
                for (ScanResult wifi : wifiList) {
                    if (wifi != null) {
                        MyLog.log("Got wifi: " + wifi.toString());
                        fpBuffer.append(wifi.toString());
                    }

                }
            }

            MyLog.log("Got wifi list: " + fpBuffer.toString());

            for (String fingerprint:wifiFingerprints) {
                if (fingerprint != null && fpBuffer.toString().equals(fingerprint)) {
                    state = STATE_SUSPECT;
                    MyLog.log(">>> find same wifi fingerprint: " + fingerprint);
                }
            }

            // As with cells, only non-empty fingerprints are kept, and at most five of them.
            if (!fpBuffer.toString().isEmpty()) {
                wifiFingerprints.add(fpBuffer.toString());
            }
            if (wifiFingerprints.size() > 5) {
                wifiFingerprints.removeFirst();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (scanLock) {
            MyLog.log("wifi scan completed!");
            scanLock.notifyAll();
        }
    }
}
