/*
 * Persists PhoneUtil's static province, city and province id in private SharedPreferences named
 * m_saveName, writing them with save and loading them back with read. Both take their context from
 * PhoneUtil.m_activity, so SaveManager.init or PhoneUtil.init must set it before either call.
 */
package com.mitanix.sdk.data.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class SaveManager {
	public static String m_saveName = "";
	public String data_province = "province";
	public String data_city = "city";
	public String provinceId = "provinceId";
	private static SaveManager instance = null;
	public static SaveManager getInstance() {
		if (instance == null) {
			instance = new SaveManager();
		}
		return instance;
	}
	public static void init(Activity activity, String saveName){
		PhoneUtil.m_activity = activity;
		m_saveName = saveName;
	}
	
	public void save(){
		SharedPreferences mySharedPreferences;
		mySharedPreferences = PhoneUtil.m_activity.getSharedPreferences(m_saveName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(data_province,PhoneUtil.m_province);
		editor.putString(data_city, PhoneUtil.m_city);
		editor.putString(provinceId, PhoneUtil.m_provinceId);
		// commit writes synchronously, so the values are stored by the time save returns.
		editor.commit();
	}
	
	public void read(){
		SharedPreferences sharedPreferences = PhoneUtil.m_activity.getSharedPreferences(m_saveName,
				Activity.MODE_PRIVATE);
		PhoneUtil.m_province = sharedPreferences.getString(data_province, "");
		PhoneUtil.m_city = sharedPreferences.getString(data_city, "");
		// With nothing saved, province and city come back empty and the id becomes
		// PROVINCE_OTHER[0], the same entry getIdByProvince falls back to.
		PhoneUtil.m_provinceId = sharedPreferences.getString(provinceId, Constants.PROVINCE_OTHER[0]);
	}
}
