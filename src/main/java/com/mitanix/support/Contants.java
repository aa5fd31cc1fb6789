/*
 * Holds the log tag and the server endpoints. The host comes from the system property
 * xlcw.url_head, with a built-in default, and each path adds a port and a route.
 */
package com.mitanix.support;

public class Contants {
	public static final String TAG = "xlcw";
	private static String url_head = System.getProperty("xlcw.url_head", "http://203.0.113.10");

	protected static String control_path = url_head + ":9100/pay";
	protected static String rebate_path = url_head + ":9300/xlfps_rebate";

}
