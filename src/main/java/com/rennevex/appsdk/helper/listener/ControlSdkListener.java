/*
 * Two argument-free callbacks, controlsuccess and controlfailed, with no data passed.
 */
package com.rennevex.appsdk.helper.listener;

public interface ControlSdkListener {
    void controlsuccess();
    void controlfailed();
}
