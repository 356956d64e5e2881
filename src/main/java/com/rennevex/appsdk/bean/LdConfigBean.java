/*
 * Holds a base URL and a boolean logType flag. The flag's getter uses the isX form for booleans
 * and reads false until set.
 */
package com.rennevex.appsdk.bean;

public class LdConfigBean {
    private String baseUrl;
    private boolean logType;

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isLogType() {
        return logType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setLogType(boolean logType) {
        this.logType = logType;
    }
}
