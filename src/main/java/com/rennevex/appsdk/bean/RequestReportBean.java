/*
 * Pairs a requestId String with an int stats value; stats reads 0 until set, the same as an
 * explicit 0.
 */
package com.rennevex.appsdk.bean;

public class RequestReportBean {

    private String requestId;
    private int stats;

    public String getRequestId() {
        return requestId;
    }

    public int getStats() {
        return stats;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }
}
