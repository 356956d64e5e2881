/*
 * Thin static wrappers that forward startActivities and getObbDir straight to the given Context,
 * with no extra checks.
 */
package com.rennevex.content;

import android.content.Context;
import android.content.Intent;

import java.io.File;

class ContextCompatHoneycomb {
    ContextCompatHoneycomb() {
    }

    static void startActivities(Context context, Intent[] intents) {
        context.startActivities(intents);
    }

    public static File getObbDir(Context context) {
        return context.getObbDir();
    }
}
