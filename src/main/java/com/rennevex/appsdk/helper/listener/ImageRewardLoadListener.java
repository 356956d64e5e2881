/*
 * A single callback, onAdCloseDismess, with no arguments and no result.
 */
package com.rennevex.appsdk.helper.listener;

public interface ImageRewardLoadListener {
    void onAdCloseDismess();
}
