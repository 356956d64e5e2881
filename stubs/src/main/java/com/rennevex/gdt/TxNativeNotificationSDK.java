package com.rennevex.gdt;

import android.content.Context;

/** Stand-in for the GDT (Tencent) native processor behind notifications: as TxNativeSDK. */
public class TxNativeNotificationSDK<T> extends TxNativeSDK<T> {
    public TxNativeNotificationSDK(Context context) {
        super(context);
    }
}
