/*
 * Callbacks ListenerAssignment fires for position changes, year-and-month range changes and
 * resets.
 */
package com.elmelor.listener;

public interface CarCounterTextListener {
    
    void onCarCounterChanged(int position);
    
    void onCarCounterRangeChanged(int year,int month);
    
    void onCarCounterReset();
}
