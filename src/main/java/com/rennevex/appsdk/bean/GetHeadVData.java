/*
 * Models a response made of a message, an int code, a raw ext string, one FilterInfo of limits and
 * filters, a mini app id, a request id, an adslot type and a list of SdkBean entries. Each SdkBean
 * may carry a ShakingStrategyInfo. The nested classes are static, so each can be created and
 * filled on its own without an outer GetHeadVData. Everything is plain field storage: no getter
 * computes anything or copies a list, and no value is checked. Unset objects and lists therefore
 * read as null and unset numbers as 0.
 */
package com.rennevex.appsdk.bean;

import java.util.List;

public class GetHeadVData {

    private String msg;
    /**
     * Stored as received; nothing here reads code to decide success, so callers must compare it
     * themselves.
     */
    private int code;
    /**
     * Kept as one unparsed String.
     */
    private String ext;
    private FilterInfo filterInfo;
    private String miniAppId;
    private String reqId;
    private int adslotType;
    /**
     * The getter returns this same list. When the list was never set it stays null rather than
     * empty, so iterating over it needs a null check.
     */
    private List<SdkBean> strategyItems;
    public int getAdslotType() {
        return adslotType;
    }

    public int getCode() {
        return code;
    }

    public String getExt() {
        return ext;
    }

    public FilterInfo getFilterInfo() {
        return filterInfo;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqId() {
        return reqId;
    }

    public List<SdkBean> getStrategyItems() {
        return strategyItems;
    }

    public void setAdslotType(int adslotType) {
        this.adslotType = adslotType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFilterInfo(FilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setStrategyItems(List<SdkBean> strategyItems) {
        this.strategyItems = strategyItems;
    }

    /**
     * Groups request and impression caps, city and model white and black lists, notice timing, a
     * map key and an active-hours string. Every count and time is a long, so values beyond the int
     * range fit. Every list is a single String with no parsing here.
     */
    public static class FilterInfo{

        /**
         * A primitive long: when never set it reads 0, the same as an explicit 0.
         */
        private long dauReqLimitAvgHours;
        private long dauImpLimitAvgHours;
        private String cityLimitWhiteList;
        private String cityLimitBlackList;
        private long dauReqLimit;
        private String modelLimitWhite;
        /**
         * noticeMs and nextNoticeMs are independent longs; nothing here keeps one after the other
         * or derives one from the other.
         */
        private long noticeMs;
        private long dauImpLimit;
        private long nextNoticeMs;
        private String mapKey;
        private String availHours;
        private String modelLimitBlack;

        public String getAvailHours() {
            return availHours;
        }

        public String getCityLimitBlackList() {
            return cityLimitBlackList;
        }

        public String getCityLimitWhiteList() {
            return cityLimitWhiteList;
        }

        public long getDauImpLimit() {
            return dauImpLimit;
        }

        public long getDauImpLimitAvgHours() {
            return dauImpLimitAvgHours;
        }

        public long getDauReqLimit() {
            return dauReqLimit;
        }

        public long getDauReqLimitAvgHours() {
            return dauReqLimitAvgHours;
        }

        public String getMapKey() {
            return mapKey;
        }

        public String getModelLimitBlack() {
            return modelLimitBlack;
        }

        public String getModelLimitWhite() {
            return modelLimitWhite;
        }

        public long getNextNoticeMs() {
            return nextNoticeMs;
        }

        public long getNoticeMs() {
            return noticeMs;
        }


        public void setAvailHours(String availHours) {
            this.availHours = availHours;
        }

        public void setCityLimitBlackList(String cityLimitBlackList) {
            this.cityLimitBlackList = cityLimitBlackList;
        }

        public void setCityLimitWhiteList(String cityLimitWhiteList) {
            this.cityLimitWhiteList = cityLimitWhiteList;
        }

        public void setDauImpLimit(long dauImpLimit) {
            this.dauImpLimit = dauImpLimit;
        }

        public void setDauImpLimitAvgHours(long dauImpLimitAvgHours) {
            this.dauImpLimitAvgHours = dauImpLimitAvgHours;
        }

        public void setDauReqLimit(long dauReqLimit) {
            this.dauReqLimit = dauReqLimit;
        }

        public void setDauReqLimitAvgHours(long dauReqLimitAvgHours) {
            this.dauReqLimitAvgHours = dauReqLimitAvgHours;
        }

        public void setMapKey(String mapKey) {
            this.mapKey = mapKey;
        }

        public void setModelLimitBlack(String modelLimitBlack) {
            this.modelLimitBlack = modelLimitBlack;
        }

        public void setModelLimitWhite(String modelLimitWhite) {
            this.modelLimitWhite = modelLimitWhite;
        }

        public void setNextNoticeMs(long nextNoticeMs) {
            this.nextNoticeMs = nextNoticeMs;
        }

        public void setNoticeMs(long noticeMs) {
            this.noticeMs = noticeMs;
        }


    }

    /**
     * Describes one strategyItems entry: classPath, adslotId, appId, weight, fixNumber, two
     * request limits, timeOutMs, a platType code and an optional shaking setup. All numbers are
     * ints with no bounds check, so a negative weight or timeout is stored as given.
     */
    public static class SdkBean {
        /**
         * Stored as plain text; nothing here loads or checks a class by this value.
         */
        private String classPath;
        private String adslotId;
        private String appId;
        private int weight;
        private int fixNumber;
        private int reqLimit;
        private int reqLimitAvg;
        private int timeOutMs;
        private int platType;
        /**
         * Null unless set, so entries without a shaking setup return null from the getter.
         */
        private ShakingStrategyInfo shakingStrategyInfo;

        public String getAdslotId() {
            return adslotId;
        }

        public String getAppId() {
            return appId;
        }

        public String getClassPath() {
            return classPath;
        }

        public int getFixNumber() {
            return fixNumber;
        }

        public int getPlatType() {
            return platType;
        }

        public int getReqLimit() {
            return reqLimit;
        }

        public int getReqLimitAvg() {
            return reqLimitAvg;
        }

        public ShakingStrategyInfo getShakingStrategyInfo() {
            return shakingStrategyInfo;
        }

        public int getTimeOutMs() {
            return timeOutMs;
        }

        public int getWeight() {
            return weight;
        }

        public void setAdslotId(String adslotId) {
            this.adslotId = adslotId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setClassPath(String classPath) {
            this.classPath = classPath;
        }

        public void setFixNumber(int fixNumber) {
            this.fixNumber = fixNumber;
        }

        public void setPlatType(int platType) {
            this.platType = platType;
        }

        public void setReqLimit(int reqLimit) {
            this.reqLimit = reqLimit;
        }

        public void setReqLimitAvg(int reqLimitAvg) {
            this.reqLimitAvg = reqLimitAvg;
        }

        public void setShakingStrategyInfo(ShakingStrategyInfo shakingStrategyInfo) {
            this.shakingStrategyInfo = shakingStrategyInfo;
        }

        public void setTimeOutMs(int timeOutMs) {
            this.timeOutMs = timeOutMs;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
    /**
     * Holds actionType, a title, shakingProbability, shakingStrength and its own adslotId. That
     * adslotId is a field separate from the one in SdkBean, and nothing here keeps the two equal.
     */
    public static class ShakingStrategyInfo {

        private int actionType;
        private String shakingTitle;
        /**
         * No range is enforced; any int is stored unchanged.
         */
        private int shakingProbability;
        private int shakingStrength;
        private String adslotId;

        public int getActionType() {
            return actionType;
        }

        public String getAdslotId() {
            return adslotId;
        }

        public int getShakingProbability() {
            return shakingProbability;
        }

        public int getShakingStrength() {
            return shakingStrength;
        }

        public String getShakingTitle() {
            return shakingTitle;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setAdslotId(String adslotId) {
            this.adslotId = adslotId;
        }

        public void setShakingProbability(int shakingProbability) {
            this.shakingProbability = shakingProbability;
        }

        public void setShakingStrength(int shakingStrength) {
            this.shakingStrength = shakingStrength;
        }

        public void setShakingTitle(String shakingTitle) {
            this.shakingTitle = shakingTitle;
        }
    }


    /**
     * Holds adSlotId, an int ctr, sign and token. The field is spelled adSlotId with a capital S,
     * unlike adslotId in SdkBean and ShakingStrategyInfo, and its getter and setter follow that
     * spelling.
     */
    public static class ExtBean {

        private String adSlotId;
        private int ctr;
        private String sign;
        private String token;

        public String getAdSlotId() {
            return adSlotId;
        }

        public int getCtr() {
            return ctr;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        public void setAdSlotId(String adSlotId) {
            this.adSlotId = adSlotId;
        }

        public void setCtr(int ctr) {
            this.ctr = ctr;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
