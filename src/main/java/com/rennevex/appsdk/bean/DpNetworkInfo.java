package com.rennevex.appsdk.bean;

/**
 * Network section of SplashEfDeviceInfoVO; nothing reads a member.
 */
public class DpNetworkInfo {
}
