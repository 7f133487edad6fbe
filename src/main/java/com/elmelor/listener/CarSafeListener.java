/*
 * Callbacks ListenerAssignment fires with new CarSureInfo or a reset.
 */
package com.elmelor.listener;

import com.elmelor.entity.CarSureInfo;

public interface CarSafeListener {
    
    void onCarSureInfoChanged(CarSureInfo carSureInfo);
    
    void onCarSafeReset();
}
