/*
 * One callback for a newly received ask, carrying an integer verify value.
 */
package com.elmelor.listener;

public interface AskNewListener {

    void onNewAskReceived(int verify);
}
