/*
 * Holds one process-wide static Activity reference that any code can read or replace.
 */
package com.rennevex.appsdk;

import android.app.Activity;

public class LDRewardHelper {

    public static Activity activity;

}
