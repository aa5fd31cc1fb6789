/*
 * Picks a province and city for the caller and reports it once. init loads the last saved result
 * as the default, then either reports it at once when offline or asks PhoneIPUtil for an IP
 * lookup, while a timer thread reports the default after about 15 seconds. The shared isReturn
 * flag lets only the first result through, and that result is saved for the next init.
 */
package com.mitanix.location;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class CityInfo {
	
	private Context mContext;
	private LocCallBack locCallBack;
	
	/**
	 * Number of one-second waits before the timer gives up, so about 15 seconds.
	 */
	private final int count = 15;
	
	private static String province = Constants.PROVINCE_OTHER[1];// 省份名称
	private static String provinceId = Constants.PROVINCE_OTHER[0];// 省份id
	private static String city = "other";// 城市
	private String filename = "xl_default_loc";
	
	public static CityInfo cityInfo = null;
	
	private CityInfo() {
	}
	
	private boolean isReturn = false;// 保证只回调一次
	public boolean isDebug = false;
	
	public void setDebug(boolean isDebug){
		this.isDebug = isDebug;
	}
	
	public static CityInfo getInstance() {
		if (cityInfo == null) {
			cityInfo = new CityInfo();
		}
		return cityInfo;
	}
	
	private PhoneIPUtil.IpCallBack mcallback = new PhoneIPUtil.IpCallBack() {
		
		@Override
		public synchronized void onResult(String province, String provinceID, String city) {
			// Only the first result is delivered and saved; later IP results or the timer fallback
			// are dropped, even when they arrive at the same time.
			if (!isReturn) {
				Log.i("xlcw","com.android.os--->1564986798321");
				locCallBack.onResult(province, provinceID, city);
				LocIOUtils.save2Local(mContext, filename, (province + "," + provinceID + "," + city));
				isReturn = true;
			}
		}
	};
	
	public interface LocCallBack {
		void onResult(String province, String provinceId, String city);
	}
	
	// 1.调这个方法第一步
	public void init(Activity context, LocCallBack mlocCallBack) {
		mContext = context;
		locCallBack = mlocCallBack;
		Log.i("xlcw", "init入口");
		if (isDebug) {
			Log.i("init", "IP定位 ");
		}
		// Must run before StartTimer so the timer and offline paths report the saved values.
		InitDefault();// 初始化默认省份
		StartTimer();
		if (!LocIOUtils.isNet(mContext)) {
			mcallback.onResult(province, provinceId, city);
		} else
			PhoneIPUtil.getInstance().init(mcallback);
	}
	
	// 计时器
	private void StartTimer() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 如果到15s都没调用成功，就返回其他
				int start = 0;
				while (!isReturn && start < count) {
					try {
						Thread.sleep(1000);
						// An interrupted sleep skips this increment, so the wait can run past 15
						// seconds.
						start++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Runs even after an IP result arrives, but the isReturn guard drops it.
				mcallback.onResult(province, provinceId, city);
				
			}
		}).start();
	}
	
	private void InitDefault() {
		// 取出本地保存的默认值
		String netCity = LocIOUtils.getLocalData(mContext, filename);
		try {
			if (!TextUtils.isEmpty(netCity)) {
				// For example, "A,1,B" gives province A, id 1, city B; fewer parts throw, leaving
				// earlier fields already set.
				province = netCity.split(",")[0];
				provinceId = netCity.split(",")[1];
				city = netCity.split(",")[2];
			}
		} catch (Exception e) {
			Log.e("xlcw", "local:" + e.getMessage());
		}
	}
	
}
