/*
 * Builds URL-style parameter strings for analytics events: login, pay and custom. Each event
 * string starts from a map of shared app and device fields taken from Constant's two-slot arrays,
 * where slot 0 is the key and slot 1 the value. The event adds an action name and, for pay and
 * custom, a nested payload. That payload is encoded first by HttpUtil and then stored as one value
 * under the data key. setLoginData fills the app fields that every later event carries, and all
 * values pass through Constant statics, so they are shared global state.
 */
package com.mitanix.sdk.dataAnalyse;

import com.mitanix.sdk.dataAnalyse.DataManage.DiskFileConfigManage;
import com.mitanix.sdk.dataAnalyse.netWork.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GatherDataManage {
	/**
	 * 获取登录数据
	 * @return
	 */
	public static String getLoginData(){
		Map<String,String> sendParams = getCommonData();
		sendParams.put(Constant.data_action[0], "login");
//		只有玩家第一次安装游戏首次启动时才会调用
		if(DiskFileConfigManage.m_isFirst){
			DiskFileConfigManage.m_isFirst = false;
			sendParams.put(Constant.data_first_start[0], Constant.data_first_start[1]);
		}
		
		return HttpUtil.getStringParamsByMap(sendParams);
	}
	/**
	 * 获取最外层数据
	 * @return
	 */
	public static Map<String,String> getCommonData(){
		// The client time is refreshed on every call, so each event is stamped when its parameters
		// are built.
		Constant.data_time[1] = BaseDataTools.getClientTime();
		// LinkedHashMap keeps insertion order, so the encoded string always lists the fields in
		// this fixed order.
		Map<String,String> sendParams = new LinkedHashMap<String,String>();
		sendParams.put(Constant.data_appid[0], Constant.data_appid[1]);
		sendParams.put(Constant.data_channel[0], Constant.data_channel[1]);
		sendParams.put(Constant.data_gameVer[0], Constant.data_gameVer[1]);
		sendParams.put(Constant.data_verFlag[0], Constant.data_verFlag[1]);
		sendParams.put(Constant.data_os[0], Constant.data_os[1]);
		sendParams.put(Constant.data_osVer[0], Constant.data_osVer[1]);
		sendParams.put(Constant.data_device[0], Constant.data_device[1]);
		sendParams.put(Constant.data_resolution[0], Constant.data_resolution[1]);
		sendParams.put(Constant.data_imei[0], Constant.data_imei[1]);
		sendParams.put(Constant.data_imsi[0], Constant.data_imsi[1]);
		sendParams.put(Constant.data_mac[0], Constant.data_mac[1]);
		sendParams.put(Constant.data_province[0], Constant.data_province[1]);
		sendParams.put(Constant.data_city[0], Constant.data_city[1]);
		sendParams.put(Constant.data_time[0], Constant.data_time[1]);
		sendParams.put(Constant.data_break[0], Constant.data_break[1]);
		sendParams.put(Constant.data_flag[0], Constant.data_flag[1]);
		sendParams.put(Constant.data_delay[0], Constant.data_delay[1]);
		sendParams.put(Constant.data_sdkVersion[0], Constant.data_sdkVersion[1]);
		return sendParams;
	}
	
	/**
	 * 设置登录数据
	 * 数据解析SDK初始化时调用
	 * @param appid://游戏ID@游戏分包号
	 * @param channel://渠道号
	 * @param gameVer://游戏版本号
	 * @param verFlag://游戏标识号作废
	 */
	public static void setLoginData(String appid, String channel, String gameVer, String verFlag) {		
		// These values sit in Constant statics and are read by every later getCommonData call.
		Constant.data_appid[1] = appid;
		Constant.data_channel[1] = channel;
		Constant.data_gameVer[1] = gameVer;
		Constant.data_verFlag[1] = verFlag;
	}
	
	
	/**
	 * 获取充值数据
	 * @param pointid://计费点 
	 * @param price://金额
	 * @param result://计费结果
	 * @param returnCode://0成功
	 * @return
	 */
	public static String getFeeData(String pointid,String price,String result,String returnCode,String payMethod){
		// The nested payload is built and stored in Constant.data_data before the outer map is
		// filled, and it is then copied in under the data key.
		Constant.data_data[1] = getFeeDepthData(pointid,price,result,returnCode,payMethod);
		Map<String,String> sendParams = getCommonData();
		sendParams.put(Constant.data_action[0], "pay");
		sendParams.put(Constant.data_data[0], Constant.data_data[1]);

		return HttpUtil.getStringParamsByMap(sendParams);
	}
	public static String getFeeDepthData(String pointid,String price,String result,String returnCode,String payMethod){
		Constant.data_pointid[1] = pointid;
		Constant.data_price[1] = price;
		Constant.data_result[1] = result;
		Constant.data_returnCode[1] = returnCode;
		Constant.data_payMethod[1] = payMethod;
		// The payment fields are encoded separately. The resulting string becomes a single value
		// of the outer event.
		Map<String,String> sendParams = new LinkedHashMap<String,String>();
		sendParams.put(Constant.data_pointid[0], Constant.data_pointid[1]);
		sendParams.put(Constant.data_price[0], Constant.data_price[1]);
		sendParams.put(Constant.data_result[0], Constant.data_result[1]);
		sendParams.put(Constant.data_returnCode[0], Constant.data_returnCode[1]);
		sendParams.put(Constant.data_payMethod[0], Constant.data_payMethod[1]);
		return HttpUtil.getStringParamsByMap(sendParams);
	}
	
	/**
	 * 获取游戏内数据
	 * @param type://数据类型编号
	 * @param map://游戏需要传输的数据
	 * @return
	 */
	public static String getCustomData(String type,Map<String,String> map){
		Constant.data_data[1] = getCustomDepthData(type,map);
		Map<String,String> sendParams = getCommonData();
		sendParams.put(Constant.data_action[0], "custom");
		sendParams.put(Constant.data_data[0], Constant.data_data[1]);

		return HttpUtil.getStringParamsByMap(sendParams);
	}
	public static String getCustomDepthData(String type,Map<String,String> map){
		// This adds the type entry to the caller's own map, replacing any entry already under that
		// key, before the map is encoded.
		map.put(Constant.data_type[0], type);
		return HttpUtil.getStringParamsByMap(map);
	}

}
