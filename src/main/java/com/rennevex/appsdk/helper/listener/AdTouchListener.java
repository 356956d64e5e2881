/*
 * Five callbacks; only vedioReflux carries data, a reason string.
 */
package com.rennevex.appsdk.helper.listener;

public interface AdTouchListener {
    void start();
    void end();
    void skipEvent();
    void touchEvent();
    void vedioReflux(String reason);
}
