/*
 * Wraps one okhttp Request. The chained setters record per-call timeouts, and execute enqueues the
 * request on the shared OkHttpUtils client or a copy derived from it. The okhttp callback parses
 * the response on okhttp's thread, then deliver posts the outcome to the main looper. The call
 * field is set only by execute, so calling cancel before execute does nothing.
 */
package com.rennevex.appsdk.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request, with optional timeouts in ms; execute runs it asynchronously.
 */
public class RequestCall {
    private final Request request;
    /**
     * Zero (the default) or a negative value keeps the shared client's own timeout.
     */
    private long connTimeOut;
    private long readTimeOut;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.client;
        // A derived client is built with newBuilder only when a timeout was set, so the shared
        // client is never changed. For example, connTimeOut(3000) alone overrides only the connect
        // timeout.
        if (connTimeOut > 0 || readTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) {
                b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            client = b.build();
        }
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, c, e, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-2xx code such as 404 becomes an IOException, so it reaches onError
                    // instead of being parsed.
                    if (!response.isSuccessful()) {
                        throw new IOException("response code " + response.code());
                    }
                    deliver(callback, c, null, callback.parseNetworkResponse(response, 0));
                } catch (Exception e) {
                    deliver(callback, c, e, null);
                } finally {
                    // Closing in finally releases the response whichever branch ran. A parser must
                    // therefore finish reading the body inside parseNetworkResponse.
                    response.close();
                }
            }
        });
    }

    /**
     * A non-null e means failure. The id handed to the callback is 0 in both branches.
     */
    private static <T> void deliver(final Callback<T> callback, final Call c, final Exception e, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    callback.onError(c, e, 0);
                } else {
                    callback.onResponse(result, 0);
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
