package com.rennevex.appsdk.bean;

/**
 * The IP location answer; only the city is read.
 */
public class EffectIPInfo {
    private String city;

    public String getCity() {
        return city;
    }
}
