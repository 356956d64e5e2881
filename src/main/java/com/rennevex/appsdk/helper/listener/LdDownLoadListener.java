/*
 * Three callbacks; only successLoad carries data, a path string.
 */
package com.rennevex.appsdk.helper.listener;

public interface LdDownLoadListener {
    void startLoad();
    void successLoad(String path);
    void failedLoad();
}
