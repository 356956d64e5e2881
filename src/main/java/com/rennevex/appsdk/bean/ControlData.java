package com.rennevex.appsdk.bean;

/**
 * The control service's answer: q and a are the counts compared with reqLimit and reqLimitAvg.
 */
public class ControlData {
    private String q;
    private String a;

    public String getQ() {
        return q;
    }

    public String getA() {
        return a;
    }
}
