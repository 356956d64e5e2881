/*
 * Integer codes 0 through 4 for reported GPS events and GPS provider states, kept as plain shared
 * constants.
 */
package com.rennevex.appsdk.util;

public class GPSProviderStatus {
	/**
	 * GPS上报事件以及GPS状态
	 */
	public static final int GPS_ENABLED = 0x00;
	public static final int GPS_DISABLED = 0x01;
	public static final int GPS_OUT_OF_SERVICE = 0x02;
	public static final int GPS_TEMPORARILY_UNAVAILABLE = 0x03;
	public static final int GPS_AVAILABLE = 0x04;
}
