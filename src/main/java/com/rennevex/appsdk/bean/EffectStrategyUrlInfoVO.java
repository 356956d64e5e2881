/*
 * Bundles a monitoring callback URL with one landing page, and optionally with a strategy and a
 * list of further landing pages. The constructor fills only callBackUrl and urlInfo. strategyInfo
 * and urlInfoList stay null until their setters are called, so readers must check them before use.
 */
package com.rennevex.appsdk.bean;

import java.util.List;

public class EffectStrategyUrlInfoVO {

    private String callBackUrl; //监测上报
    private EffectStrategyInfo strategyInfo;//策略信息
    private EffectLandingPageInfo urlInfo;//落地页信息
    /**
     * Separate from urlInfo: setting one does not change the other, so the single page need not
     * appear in this list.
     */
    private List<EffectLandingPageInfo> urlInfoList;//落地页信息集合

    /**
     * Declaring this constructor removes the default no-arg one, so every instance starts from
     * these two values, either of which may be null.
     */
    public EffectStrategyUrlInfoVO(String callBackUrl,EffectLandingPageInfo urlInfo) {
        this.callBackUrl = callBackUrl;
        this.urlInfo = urlInfo;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public EffectStrategyInfo getStrategyInfo() {
        return strategyInfo;
    }

    public EffectLandingPageInfo getUrlInfo() {
        return urlInfo;
    }

    public List<EffectLandingPageInfo> getUrlInfoList() {
        return urlInfoList;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setStrategyInfo(EffectStrategyInfo strategyInfo) {
        this.strategyInfo = strategyInfo;
    }

    public void setUrlInfo(EffectLandingPageInfo urlInfo) {
        this.urlInfo = urlInfo;
    }

    public void setUrlInfoList(List<EffectLandingPageInfo> urlInfoList) {
        this.urlInfoList = urlInfoList;
    }
}
