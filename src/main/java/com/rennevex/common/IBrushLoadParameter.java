/*
 * Supplies the Context a brush load request runs against.
 */
package com.rennevex.common;

import android.content.Context;

public interface IBrushLoadParameter {
    Context getBrushContext();
}
