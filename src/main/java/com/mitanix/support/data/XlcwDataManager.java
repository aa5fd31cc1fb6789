/*
 * Keeps a running total and count of amounts as "total,count" text in a local file; for example,
 * stored "12.0,2.0" plus save(c, "3") writes "15.0,3.0".
 */
package com.mitanix.support.data;

import android.content.Context;
import android.util.Log;

import com.mitanix.support.Contants;
import com.mitanix.support.XlcwUtils;

public class XlcwDataManager {
	
	private static final String fileName = "xlcwdatamanager.statistics";
	
	public static void save(Context c,String money){
		String s = read(c);
		double total = 0;
		double count = 0;
		// If the stored text cannot be read as two numbers, the exception is logged and any sum
		// not yet parsed stays zero; a non-numeric money still throws below.
		try {
			total = Double.valueOf(s.split(",")[0]);
			count = Double.valueOf(s.split(",")[1]);
		} catch (Exception e) {
			Log.e(Contants.TAG, "X/DATA s: " + e.getMessage());
		}
		String data = (total + Double.valueOf(money)) + "," + (count + 1d);
		XlcwUtils.save2Local(c, fileName, data);
	}
	
	public static String read(Context c){
		return XlcwUtils.getLocalData(c, fileName);
	}

}
