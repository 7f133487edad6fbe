package com.elmelor.listener;

/**
 * Gets the id of the popup that made the choice and the chosen position, and is registered
 * through ListenerManager.
 */
public interface LoanApplicationListener {

    void onLoanApplicationChanged(int popId, int position);

}
