/*
 * Callbacks for a NativePot request, which hands the loaded ads over as a list of NativeLdResponse
 * items.
 */
package com.rennevex.common;

import java.util.List;

public interface IAdNativePotListener {
    void onAdRequest();
    void onNativepresent(List<NativeLdResponse> objects);
    void onNoAD(String error);
    void onAdExposure();
    void onAdClick();
}
