/*
 * Gathers device, slot, app and network data into nested beans, innermost first, and returns the
 * top-level bean. Nothing is sent from here.
 */
package com.rennevex.appsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rennevex.appsdk.bean.DeviceInfoBean;
import com.rennevex.appsdk.bean.RequestBean;

/**
 * Builds the body of an ad request (getAdTwo): token, sign, slot, app, device and network.
 */
public class RequestJson {

    /** result: the callers pass none; it adds nothing to the request. */
    public RequestBean getRequestJson(Context context, String appToken, String sign, String adslotId, String result) {
        DeviceInfoBean device = DeviceInfoHelper.getDeviceInfo(context);

        RequestBean.DataBean.AdslotBean adslot = new RequestBean.DataBean.AdslotBean();
        adslot.setAdslotId(adslotId);
        // The slot size is the screen size, taken from the same DeviceInfoBean that is later
        // attached as the device section.
        adslot.setWidth(device.getScreenWidth());
        adslot.setHeight(device.getScreenHeight());
        // Fixed at 1 whatever the slot.
        adslot.setSupport_dl(1);

        RequestBean.DataBean.AppBean app = new RequestBean.DataBean.AppBean();
        app.setPackageName(context.getPackageName());
        // If the label or version lookup throws, the exception is dropped and the app bean keeps
        // whatever was set before the failure, at least the package name.
        try {
            PackageManager pm = context.getPackageManager();
            app.setAppName(String.valueOf(context.getApplicationInfo().loadLabel(pm)));
            app.setAppVersion(pm.getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Throwable ignored) {
        }

        RequestBean.DataBean.NetworkBean network = new RequestBean.DataBean.NetworkBean();
        // Read from a shared static, so it is null until something assigns LDConstant.Ipv4.
        network.setIpv4(LDConstant.Ipv4);

        RequestBean.DataBean data = new RequestBean.DataBean();
        data.setAdslot(adslot);
        data.setApp(app);
        data.setDevice(device);
        data.setNetwork(network);

        RequestBean bean = new RequestBean();
        bean.setApptoken(appToken);
        bean.setSign(sign);
        bean.setRequestData(data);
        return bean;
    }
}
