/*
 * Handle that only accepts another IBrushLoadInterface as its implementation.
 */
package com.rennevex.common;

public interface IBrushLoadInterface {
    void setImplement(IBrushLoadInterface implement);
}
