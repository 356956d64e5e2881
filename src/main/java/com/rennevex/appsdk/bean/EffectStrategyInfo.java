/*
 * Carries a strategy's settings as plain fields with no logic: desc, thirdAdslotId, a random
 * percentage, mapKey, paste text, a DAU cap, active hours, region white and black lists, and a tag
 * name. Every window and list is kept as one String that nothing here parses. Only the implicit
 * no-arg constructor exists, so unset Strings read as null and unset ints as 0.
 */
package com.rennevex.appsdk.bean;

public class EffectStrategyInfo {
    private String desc;//APP 简介
    private String thirdAdslotId;
    /**
     * No range check is made, so values outside 0 to 100 are stored as given; an unset value reads
     * as 0.
     */
    private int rand;//百分比随机
    private String mapKey;
    private String contentPaste;//粘贴内容
    /**
     * Stored as an int, so a cap that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int dauLimit;//dau上限
    /**
     * Kept as raw text; splitting it or matching against it is left to the code that reads it.
     */
    private String availHours;//生效时间段
    private String geoWhiteList;//地域白名单
    private String geoBlackList;//地域黑名单
    private String tagPackName;//TAG名
    public String getAvailHours() {
        return availHours;
    }

    public String getContentPaste() {
        return contentPaste;
    }

    public int getDauLimit() {
        return dauLimit;
    }

    public String getDesc() {
        return desc;
    }

    public String getGeoBlackList() {
        return geoBlackList;
    }

    public String getGeoWhiteList() {
        return geoWhiteList;
    }

    public String getMapKey() {
        return mapKey;
    }

    public int getRand() {
        return rand;
    }

    public String getTagPackName() {
        return tagPackName;
    }

    public String getThirdAdslotId() {
        return thirdAdslotId;
    }

    public void setAvailHours(String availHours) {
        this.availHours = availHours;
    }

    public void setContentPaste(String contentPaste) {
        this.contentPaste = contentPaste;
    }

    public void setDauLimit(int dauLimit) {
        this.dauLimit = dauLimit;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGeoBlackList(String geoBlackList) {
        this.geoBlackList = geoBlackList;
    }

    public void setGeoWhiteList(String geoWhiteList) {
        this.geoWhiteList = geoWhiteList;
    }

    public void setMapKey(String mapKey) {
        this.mapKey = mapKey;
    }

    public void setRand(int rand) {
        this.rand = rand;
    }

    public void setTagPackName(String tagPackName) {
        this.tagPackName = tagPackName;
    }

    public void setThirdAdslotId(String thirdAdslotId) {
        this.thirdAdslotId = thirdAdslotId;
    }
}
