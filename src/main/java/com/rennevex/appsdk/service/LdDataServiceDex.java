/*
 * Meets ILdDataInterface with no behaviour: both the context and the supplied implementation are
 * ignored.
 */
package com.rennevex.appsdk.service;

import android.content.Context;

import com.rennevex.common.ILdDataInterface;

public class LdDataServiceDex implements ILdDataInterface {

    public LdDataServiceDex(Context context) {
    }

    @Override
    public void setImplement(ILdDataInterface implement) {
    }
}
