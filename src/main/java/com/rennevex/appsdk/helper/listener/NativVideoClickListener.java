/*
 * A plain click callback and a touch callback receiving the MotionEvent.
 */
package com.rennevex.appsdk.helper.listener;

import android.view.MotionEvent;

public interface NativVideoClickListener {
    void onVideoAdClick();
    void onVideoAdOnTouch(MotionEvent event);
}
