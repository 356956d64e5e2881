/*
 * Pairs an int push value with a name; both are only stored and returned, with push reading 0 and
 * name null until set.
 */
package com.rennevex.appsdk.bean;

public class ImplementPushBean {

    private int push;
    private String name;

    public String getName() {
        return name;
    }

    public int getPush() {
        return push;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPush(int push) {
        this.push = push;
    }
}
