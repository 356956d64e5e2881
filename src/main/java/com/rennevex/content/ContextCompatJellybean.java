/*
 * Forwards startActivities with an options Bundle directly to the given Context, adding no checks
 * or fallback.
 */
package com.rennevex.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ContextCompatJellybean {
    ContextCompatJellybean() {
    }

    public static void startActivities(Context context, Intent[] intents, Bundle bundle) {
        context.startActivities(intents, bundle);
    }
}
