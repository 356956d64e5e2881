/*
 * Static shims over ContentResolver for cancellable queries: query takes the cancellation signal
 * as an untyped Object and casts it to CancellationSignal, and the check method tells whether a
 * caught exception is the framework's OperationCanceledException.
 */
package com.rennevex.content;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

class ContentResolverCompatJellybean {
    ContentResolverCompatJellybean() {
    }

    static boolean isFrameworkOperationCanceledException(Exception e) {
        return e instanceof OperationCanceledException;
    }

    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, Object cancellationSignal) {
        // A null signal passes through the cast, while a non-null argument of another type throws
        // ClassCastException.
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, (CancellationSignal) cancellationSignal);
    }
}
