/*
 * Models a request as an app token and a sign at the top level, with a DataBean of request data
 * beneath them. DataBean gathers five parts: an AdslotBean, an AppBean, a DeviceInfoBean, a
 * GpsBean under geoInfo and a NetworkBean, each attached through a setter. Every nested class is
 * static, so parts can be built separately and attached in any order. None is created
 * automatically, so an unattached part reads as null. No value is checked or derived here, sign
 * included.
 */
package com.rennevex.appsdk.bean;

public class RequestBean {

    private String apptoken;
    private String sign;
    /**
     * Null until setRequestData is called; the token and sign sit outside it, on this outer
     * object.
     */
    private DataBean requestData;

    public String getApptoken() {
        return apptoken;
    }

    public DataBean getRequestData() {
        return requestData;
    }

    public String getSign() {
        return sign;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public void setRequestData(DataBean requestData) {
        this.requestData = requestData;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Holds references only. Setting a part again replaces it, and because parts are not copied,
     * changes made to a part after attaching it show through this object.
     */
    public static class DataBean {

        private AdslotBean adslot;
        private AppBean app;
        private DeviceInfoBean device;
        private GpsBean geoInfo;
        private NetworkBean network;

        public AdslotBean getAdslot() {
            return adslot;
        }

        public AppBean getApp() {
            return app;
        }

        public DeviceInfoBean getDevice() {
            return device;
        }

        public GpsBean getGeoInfo() {
            return geoInfo;
        }

        public NetworkBean getNetwork() {
            return network;
        }

        public void setAdslot(AdslotBean adslot) {
            this.adslot = adslot;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }

        public void setDevice(DeviceInfoBean device) {
            this.device = device;
        }

        public void setGeoInfo(GpsBean geoInfo) {
            this.geoInfo = geoInfo;
        }

        public void setNetwork(NetworkBean network) {
            this.network = network;
        }

        /**
         * width and height are ints with no bounds check, so 0 stands both for an unset size and
         * for an explicit zero size.
         */
        public static class AdslotBean {

            private String adslotId;
            private int width;
            private int height;
            /**
             * An int flag spelled with an underscore; its accessors keep that spelling as
             * getSupport_dl and setSupport_dl.
             */
            private int support_dl;

            public String getAdslotId() {
                return adslotId;
            }

            public int getHeight() {
                return height;
            }

            public int getSupport_dl() {
                return support_dl;
            }

            public int getWidth() {
                return width;
            }

            public void setAdslotId(String adslotId) {
                this.adslotId = adslotId;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setSupport_dl(int support_dl) {
                this.support_dl = support_dl;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        /**
         * Three Strings: app name, package name and version. The version is kept as text, so no
         * numeric form of it exists here.
         */
        public static class AppBean {

            private String appName;
            private String packageName;
            private String appVersion;

            public String getAppName() {
                return appName;
            }

            public String getAppVersion() {
                return appVersion;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }
        }


        /**
         * latitude, longitude and timestamp are all Strings. No numeric range, such as -90 to 90
         * for latitude, is enforced, and any text is accepted.
         */
        public static class GpsBean {

            private String latitude;
            private String longitude;
            private String timestamp;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * connectionType and operatorType are int codes stored without checks. ipv4 is text with
         * no format check, so a well-formed address and a malformed string are stored alike.
         */
        public static class NetworkBean {

            private int connectionType;
            private int operatorType;
            private String ipv4;

            public int getConnectionType() {
                return connectionType;
            }

            public String getIpv4() {
                return ipv4;
            }

            public int getOperatorType() {
                return operatorType;
            }

            public void setConnectionType(int connectionType) {
                this.connectionType = connectionType;
            }

            public void setIpv4(String ipv4) {
                this.ipv4 = ipv4;
            }

            public void setOperatorType(int operatorType) {
                this.operatorType = operatorType;
            }
        }
    }
}
