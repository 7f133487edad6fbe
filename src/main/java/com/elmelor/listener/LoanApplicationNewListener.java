/*
 * Callback receiving a loan application id together with its LoanApplicationInfo.
 */
package com.elmelor.listener;

import com.elmelor.entity.LoanApplicationInfo;

public interface LoanApplicationNewListener {

    void onLoanApplicationInfo(int loanApplicationId, LoanApplicationInfo info);
}
