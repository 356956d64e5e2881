/*
 * Pairs finishRewoard with a getter for the Activity of the reward screen.
 */
package com.rennevex.common;

import android.app.Activity;

public interface LDRewardActListener {
    void finishRewoard();
    Activity getRewardContex();
}
