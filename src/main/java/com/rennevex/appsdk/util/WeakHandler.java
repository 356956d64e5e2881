/*
 * Android Handler that passes each delivered Message to an IHandler callback held only through a
 * WeakReference, so the handler does not keep the callback alive; once the callback is collected,
 * messages are dropped without notice.
 */
package com.rennevex.appsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private WeakReference<IHandler> mRef;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mRef = new WeakReference<>(handler);
    }

    public WeakHandler(IHandler handler) {
        super();
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }
}
