/*
 * Lets a native ad wrapper report a failure back through errorUpload.
 */
package com.rennevex.common;

public interface NativeUpLoad {
    void errorUpload();
}
