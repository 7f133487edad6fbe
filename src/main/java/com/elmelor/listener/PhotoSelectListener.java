/*
 * Callback with no arguments, so a receiver must read any needed state itself.
 */
package com.elmelor.listener;

public interface PhotoSelectListener {

    void onPhotoSelected();

}
