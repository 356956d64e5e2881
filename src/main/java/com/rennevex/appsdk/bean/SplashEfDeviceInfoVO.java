/*
 * Groups the SDK version, app version, package name, a DeviceInfoBean and a DpNetworkInfo. Fields
 * are only stored and returned, and no getter fills in a value. Each field stays null until its
 * setter is called, and the two object fields hold the references they were given.
 */
package com.rennevex.appsdk.bean;

public class SplashEfDeviceInfoVO {

    // SDK版本
    private String sdkVersion;
    // app版本
    private String appVersion;
    // app包名
    private String packageName;
    //设备信息
    private DeviceInfoBean dpDeviceInfo;
    // 网络相关信息
    private DpNetworkInfo dpNetworkInfo;

    public String getAppVersion() {
        return appVersion;
    }

    public DeviceInfoBean getDpDeviceInfo() {
        return dpDeviceInfo;
    }

    public DpNetworkInfo getDpNetworkInfo() {
        return dpNetworkInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The same DeviceInfoBean type also appears in HeadRequestBean and RequestBean.DataBean. Since
     * references are stored without copying, one instance may be set on several of these objects
     * at once and changes to it show in all of them.
     */
    public void setDpDeviceInfo(DeviceInfoBean dpDeviceInfo) {
        this.dpDeviceInfo = dpDeviceInfo;
    }

    public void setDpNetworkInfo(DpNetworkInfo dpNetworkInfo) {
        this.dpNetworkInfo = dpNetworkInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
