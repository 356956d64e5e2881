/*
 * Handle that only accepts another IRewardOrdinaryInterface as its implementation.
 */
package com.rennevex.common;

public interface IRewardOrdinaryInterface {
    void setImplement(IRewardOrdinaryInterface implement);
}
