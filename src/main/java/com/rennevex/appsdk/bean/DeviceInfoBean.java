/*
 * Holds one device description as mutable data. Six fields (osType, ua, orientation, mac, dpi and
 * ppi) have setters but no getters, so code can write them while only a field-based serialiser
 * reads them back. Numbers stay 0 and strings null until set.
 */
package com.rennevex.appsdk.bean;

/**
 * The device section of the strategy and ad requests (DeviceInfoHelper fills it and caches it as JSON).
 */
public class DeviceInfoBean {
    private int deviceType;
    private int osType;
    private String ua;
    private String osVersion;
    private String imsi;
    private String oaid;
    private int orientation;
    /**
     * density is kept as text, while dpi and ppi are ints.
     */
    private String density;
    private String vendor;
    private String model;
    /**
     * Width and height are set separately; nothing here ties them to orientation, which is stored
     * on its own.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Identifier fields (imei, androidId, mac, imsi, oaid) are plain strings with no checks; an
     * unset one stays null.
     */
    private String imei;
    private String androidId;
    private String mac;
    private int dpi;
    private int ppi;
    /**
     * The three version fields are free-form strings, null when never set.
     */
    private String vivoAppStoreVersion;
    private String hwAppStoreVersion;
    private String hmsVersion;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public String getVivoAppStoreVersion() {
        return vivoAppStoreVersion;
    }

    public void setVivoAppStoreVersion(String vivoAppStoreVersion) {
        this.vivoAppStoreVersion = vivoAppStoreVersion;
    }

    public String getHwAppStoreVersion() {
        return hwAppStoreVersion;
    }

    public void setHwAppStoreVersion(String hwAppStoreVersion) {
        this.hwAppStoreVersion = hwAppStoreVersion;
    }

    public String getHmsVersion() {
        return hmsVersion;
    }

    public void setHmsVersion(String hmsVersion) {
        this.hmsVersion = hmsVersion;
    }
}
