/*
 * Turns a file into a Uri for the given provider authority and Context.
 */
package com.rennevex.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface LDFileProviderListener {
    Uri getUriFile(Context context, String authority, File file);
}
