/*
 * Meets IBrushLoadInterface with no behaviour: the constructor ignores its context and
 * setImplement ignores its argument.
 */
package com.rennevex.appsdk.service;

import android.content.Context;

import com.rennevex.common.IBrushLoadInterface;

public class BrushDownloadServiceDex implements IBrushLoadInterface {

    public BrushDownloadServiceDex(Context context) {
    }

    @Override
    public void setImplement(IBrushLoadInterface implement) {
    }
}
