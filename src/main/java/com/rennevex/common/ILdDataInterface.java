/*
 * Handle that only accepts another ILdDataInterface as its implementation.
 */
package com.rennevex.common;

public interface ILdDataInterface {
    void setImplement(ILdDataInterface implement);
}
