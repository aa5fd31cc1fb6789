/*
 * Holds the log tag that XlcwBaseActivity passes to XLog.
 */
package com.mitanix.hxct;

public class TutuContants {
	public static final String TAG="tutu";
}
