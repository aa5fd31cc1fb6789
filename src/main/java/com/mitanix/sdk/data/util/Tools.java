/*
 * Static helpers that map province names to numeric ids through the Constants tables and pad or
 * cut strings to a fixed length.
 */
package com.mitanix.sdk.data.util;

public class Tools {
	public static int StringToInt(String str) {
		return Integer.parseInt(str);
	}

	public static int getIdByProvince(String province) {
		for (int i = 0; i < Constants.PROVINCE_ALL.length; i++) {
			// The first row whose second column equals the name wins; a null name never matches,
			// so it gets the fallback id.
			if (Constants.PROVINCE_ALL[i][1].equals(province)) {
				return StringToInt(Constants.PROVINCE_ALL[i][0]);
			}
		}
		return StringToInt(Constants.PROVINCE_OTHER[0]);
	}

	public static boolean isEquiProvince(String provinceID,
			String provinceChinese) {
		boolean isEqui = false;
		for (int i = 0; i < Constants.PROVINCE_ALL.length; i++) {
			if (Constants.PROVINCE_ALL[i][0].equals(provinceID)
					&& Constants.PROVINCE_ALL[i][2].equals(provinceChinese)) {
				isEqui = true;
			}
		}
		return isEqui;
	}
	
	public static String replace(String data,char c1,char c2) {
		return data.replace(c1, c2);
	}
	/**
	 * Pads with zeros, then cuts to num characters: setArg("123", 5) gives "12300" and
	 * setArg("123456", 4) gives "1234"; a num above the length plus 16 throws.
	 */
	public static String setArg(String data,int num) {
		String arg = "0000000000000000";
		if (data.length()<num) {
			data = data + arg;
		}
		return data.substring(0, num);
	}
}
