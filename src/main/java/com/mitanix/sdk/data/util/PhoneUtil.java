/*
 * Looks up the device's region from an IP location service and keeps it in static fields shared
 * with SaveManager. init first loads the cached province, city and province id and, if a cached
 * province exists, reports them to the callback at once. A background thread then fetches fresh
 * values, stores them, saves them and reports them again, so the callback can run twice, the
 * second time on that thread.
 */
package com.mitanix.sdk.data.util;

import android.app.Activity;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PhoneUtil {
	/**
	 * Read once from a system property when the class loads; getLocation appends its argument, and
	 * init passes an empty one, so the base address is queried unchanged.
	 */
	public static final String sGetAddrUrl = System.getProperty("xlcw.addr_url", "http://ip-api.com/json/");
	public GetRegionCallBackInterface m_callback;
	
	static Map<String, String> mapInfo = null;
	public static Activity m_activity;
	public static String m_province="";
	public static String m_city="";
	public static String m_provinceId="";
	private static PhoneUtil instance = null;
	public static PhoneUtil getInstance() {
		if (instance == null) {
			instance = new PhoneUtil();
		}
		return instance;
	}
	public void init(Activity activity, GetRegionCallBackInterface callback){
		m_callback = callback;
		m_activity = activity;
		SaveManager.getInstance().read();
		if (!m_province.equals("")) {
			m_callback.GetRegionCallBack(m_province, m_city, m_provinceId);
		}
		new Thread(){
			public void run() {
				try {
					//为了确保服务器设置Handler时拿到Looper  
					Looper.prepare();
					mapInfo = getLocation(""); 
					if (mapInfo!=null) {
						m_province = PhoneUtil.getProvince();
						m_city = PhoneUtil.getCity();
						// A missing or unmatched region name gets the fallback id from
						// getIdByProvince; appending "" turns the int into the stored string.
						m_provinceId = Tools.getIdByProvince(m_province)+"";
						//更新缓存
						SaveManager.getInstance().save();
						callback.GetRegionCallBack(m_province, m_city, m_provinceId);
					}
					Looper.loop();  
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	public String getProvinceStr(){
		return m_province;
	}
	public String getCityStr(){
		return m_city;
	}
	public String getProvinceIdStr(){
		return m_provinceId;
	}
	
	/**
	 * Builds a new client per call and shuts its connection manager down in finally; returns null
	 * for any status other than 200 or on a protocol or I/O error.
	 */
	public static Map<String, String> getLocation(String foreignIPString) {
		HttpClient httpClient = new DefaultHttpClient();

		String requestStr = sGetAddrUrl + foreignIPString;
		HttpGet httpGet = new HttpGet(requestStr);
		Map<String, String> infoMap = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String infoStr = EntityUtils.toString(entity);
				
				infoMap = HttpUtil.getMapParamsByString(infoStr);

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		return infoMap;
	}
	
	/**
	 * Both getters need mapInfo set and return null when the reply lacks that key.
	 */
	public static String getCity() {
		return mapInfo.get("city");
	}
	
	public static String getProvince() {
		return mapInfo.get("regionName");
	}
}
