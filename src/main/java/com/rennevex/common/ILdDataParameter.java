/*
 * Supplies the Context an LdData load runs against.
 */
package com.rennevex.common;

import android.content.Context;

public interface ILdDataParameter {
    Context getLdDataContext();
}
