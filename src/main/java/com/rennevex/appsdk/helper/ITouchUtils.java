/*
 * Pairs a test on a MotionEvent with an action performed on it.
 */
package com.rennevex.appsdk.helper;

import android.view.MotionEvent;

public interface ITouchUtils {
    boolean needDoTouch(MotionEvent event);
    void performTouch(MotionEvent event);
}
