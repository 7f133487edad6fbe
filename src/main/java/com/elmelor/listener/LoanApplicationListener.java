package com.elmelor.listener;

/**
 * Gets an application id and its new state, and is registered through ListenerManager.
 */
public interface LoanApplicationListener {

    void onLoanApplicationChanged(int loanApplicationId, int state);

}
