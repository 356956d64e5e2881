/*
 * Stores three Strings, cname, cip and cid, with one getter and one setter each and no checks;
 * unset fields read as null.
 */
package com.rennevex.appsdk.bean;

public class IPBean {

    private String cname;
    private String cip;
    private String cid;

    public String getCid() {
        return cid;
    }

    public String getCip() {
        return cip;
    }

    public String getCname() {
        return cname;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
