/*
 * Resolves resource names to ids. Each getter passes a fixed resource type to one getIdentifier
 * lookup in the context's own package.
 */
package com.rennevex.appsdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the context's package (0 when absent).
 */
public class ResourceUtils {

    /**
     * getIdentifier matches on both name and type. For example, getLayoutId(ctx, "ad_view")
     * searches layout resources only.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }
}
