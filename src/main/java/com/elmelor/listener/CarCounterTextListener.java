package com.elmelor.listener;

/**
 * All three callbacks arrive through the shared ListenerManager.carCounterTextListeners map.
 */
public interface CarCounterTextListener {
    
    void onCarCounterChanged(int money);
    
    void onCarCounterRangeChanged(int money,int year);
    
    void onCarCounterReset();
}
