/*
 * Single click callback that a native ad reports through.
 */
package com.rennevex.common;

public interface NativeADListener {
    void onADClicked();
}
