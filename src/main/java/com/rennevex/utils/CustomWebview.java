package com.rennevex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the native template's HTML material (layout ld_native).
 */
public class CustomWebview extends WebView {

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
