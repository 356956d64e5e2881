/*
 * Holds the ad server's reply as plain data with getters only. Fields have neither setters nor
 * initialisers, so only something writing fields directly fills them, and any value a reply leaves
 * out reads as 0 or null.
 */
package com.rennevex.appsdk.bean;

import java.util.List;

/**
 * The ad server's answer to an ad request: errorCode 0 with an ad is a fill.
 */
public class ApiBean {
    /**
     * An unset code also reads as 0, so a reply without one passes the code check and only ad
     * decides.
     */
    private int errorCode;
    /**
     * Null when the reply carries no ad object.
     */
    private WxadBean ad;

    public int getErrorCode() {
        return errorCode;
    }

    public WxadBean getAd() {
        return ad;
    }

    /**
     * One ad's material, interaction, landing and tracking data; ints read 0 and strings or lists
     * null wherever the reply omits them.
     */
    public static class WxadBean {
        private int materialType;
        private int interactionType;
        private String imageSrc;
        private String adLogo;
        private String description;
        private String landingPageUrl;
        private String deepLink;
        private String brandName;
        /**
         * Each tracking field holds the URLs for one event; getters hand back the list itself, so
         * a caller's changes show in the bean.
         */
        private List<String> displayTrackingUrl;
        private List<String> clickTrackingUrl;
        private List<String> deeplinkTrackingUrls;
        private List<String> downloadTrackingUrls;
        private List<String> downloadedTrackingUrls;
        private List<String> installTrackingUrls;
        private List<String> installedTrackingUrls;
        private WechatMiniInfo wechatMiniInfo;
        private String title;
        private String videoUrl;
        private int orientation;
        /**
         * Unlike the other tracking fields, which are plain URL strings, progress tracking is a
         * list of ProgressTrackingBean entries.
         */
        private List<ProgressTrackingBean> progressTrackingUrls;
        private String iconSrc;

        public int getMaterialType() {
            return materialType;
        }

        public int getInteractionType() {
            return interactionType;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public String getAdLogo() {
            return adLogo;
        }

        public String getDescription() {
            return description;
        }

        public String getLandingPageUrl() {
            return landingPageUrl;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getBrandName() {
            return brandName;
        }

        public List<String> getDisplayTrackingUrl() {
            return displayTrackingUrl;
        }

        public List<String> getClickTrackingUrl() {
            return clickTrackingUrl;
        }

        public List<String> getDeeplinkTrackingUrls() {
            return deeplinkTrackingUrls;
        }

        public List<String> getDownloadTrackingUrls() {
            return downloadTrackingUrls;
        }

        public List<String> getDownloadedTrackingUrls() {
            return downloadedTrackingUrls;
        }

        public List<String> getInstallTrackingUrls() {
            return installTrackingUrls;
        }

        public List<String> getInstalledTrackingUrls() {
            return installedTrackingUrls;
        }

        public WechatMiniInfo getWechatMiniInfo() {
            return wechatMiniInfo;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getOrientation() {
            return orientation;
        }

        public List<ProgressTrackingBean> getProgressTrackingUrls() {
            return progressTrackingUrls;
        }

        public String getIconSrc() {
            return iconSrc;
        }
    }

    /**
     * Nested under an ad as wechatMiniInfo; null when the ad has none.
     */
    public static class WechatMiniInfo {
        private String miniProgramId;
        private String miniProgramPath;

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }
    }
}
