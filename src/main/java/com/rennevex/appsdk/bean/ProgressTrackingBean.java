/*
 * Pairs a time in milliseconds with a list of URLs. The getter returns the stored list itself, and
 * nothing ties the number or order of URLs to the time.
 */
package com.rennevex.appsdk.bean;

import java.util.List;

public class ProgressTrackingBean {

    private long millisec;
    private List<String> url;

    public long getMillisec() {
        return millisec;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setMillisec(long millisec) {
        this.millisec = millisec;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
