/*
 * Callback with no payload, fired by ListenerAssignment.notifyAskSolved.
 */
package com.elmelor.listener;

public interface AskSolveListener {

    void onAskSolved();
}
