/*
 * Holds one landing-page record: a deep link, an int type, a landing URL and three lists of
 * callback URLs, all set by the constructor and replaceable through setters. Every getter returns
 * the stored reference itself. A list passed in therefore stays shared with the caller, and later
 * changes on either side are seen by both.
 */
package com.rennevex.appsdk.bean;

import java.util.List;

/**
 * 落地页信息
 */
public class EffectLandingPageInfo {
    private String dpLink;//落地页跳转链接
    /**
     * A plain int code with no check; it keeps whatever the constructor or setType last stored.
     */
    private int type;
    private String landingUrl;
    private List<String> clkUrlList;//点击回调链接
    private List<String> impUrlList; //曝光回调链接
    private List<String> dpSucclList; //调起成功回调链接

    /**
     * The arguments come in a different order from the fields: impUrlList is the fourth parameter
     * and clkUrlList the fifth. Swapping them at a call site still compiles but files click and
     * impression URLs under each other's names. With no no-arg constructor, every instance needs
     * all six values, and nulls are stored as given.
     */
    public EffectLandingPageInfo(String dpLink, int type, String landingUrl, List<String> impUrlList, List<String> clkUrlList, List<String> dpSucclList) {
        this.dpLink=dpLink;
        this.type=type;
        this.landingUrl=landingUrl;
        this.impUrlList=impUrlList;
        this.clkUrlList = clkUrlList;
        this.dpSucclList = dpSucclList;
    }

    public List<String> getClkUrlList() {
        return clkUrlList;
    }

    public String getDpLink() {
        return dpLink;
    }

    public List<String> getDpSucclList() {
        return dpSucclList;
    }

    public List<String> getImpUrlList() {
        return impUrlList;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getType() {
        return type;
    }

    public void setClkUrlList(List<String> clkUrlList) {
        this.clkUrlList = clkUrlList;
    }

    public void setDpLink(String dpLink) {
        this.dpLink = dpLink;
    }

    public void setDpSucclList(List<String> dpSucclList) {
        this.dpSucclList = dpSucclList;
    }

    public void setImpUrlList(List<String> impUrlList) {
        this.impUrlList = impUrlList;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
