/*
 * Groups the fields for one request: an adslot id, a String of app package ids, an app token, a
 * DeviceInfoBean and a sign. Values are only stored and returned; nothing here computes sign from
 * the other fields, so it holds exactly what was set.
 */
package com.rennevex.appsdk.bean;

public class HeadRequestBean {

    private String adslotId;
    /**
     * A single String even though the name is plural; nothing here defines a separator between
     * ids.
     */
    private String appPackageIds;
    private String apptoken;
    private DeviceInfoBean device;
    private String sign;

    public String getAdslotId() {
        return adslotId;
    }

    public String getAppPackageIds() {
        return appPackageIds;
    }

    public String getApptoken() {
        return apptoken;
    }

    public DeviceInfoBean getDevice() {
        return device;
    }

    public String getSign() {
        return sign;
    }

    public void setAdslotId(String adslotId) {
        this.adslotId = adslotId;
    }

    public void setAppPackageIds(String appPackageIds) {
        this.appPackageIds = appPackageIds;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
