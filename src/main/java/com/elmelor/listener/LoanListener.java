/*
 * Two callbacks: an updated CaculateCounter, and a no-argument finish signal.
 */
package com.elmelor.listener;

import com.elmelor.entity.CaculateCounter;

public interface LoanListener {
    void onCounterUpdated(CaculateCounter counter);
    void onLoanFinished();
}
