/*
 * Entry points for recording pay and custom events. Each call builds a record string through
 * GatherDataManage and adds it to the shared buffer, which DataAnalyseManage's write thread later
 * flushes to disk and its upload thread sends. Nothing is sent during the call, so it returns once
 * the record is buffered.
 */
package com.mitanix.sdk.dataAnalyse;

import com.mitanix.sdk.dataAnalyse.DataManage.BuffDataManage;

import java.util.Map;

public class EventData {
	private static EventData instance = null;
	

	public static EventData getInstance() {
		if (instance == null) {
			instance = new EventData();
		}
		return instance;
	}
	/**
	 * 说明：充值
	 * 参数：计费点代码,价格,计费结果,错误代码,支付渠道
	 * @param pointid
	 * @param price
	 * @param result
	 * @param returnCode
	 * @param payMethod
	 */
	public void pay(String pointid,String price,String result,String returnCode,String payMethod) {
		String data = GatherDataManage.getFeeData(pointid, price, result,
				returnCode, payMethod);
		DataAnalyseManage.showLogV("login data="+data);
		BuffDataManage.getInstance().insertData(data);
	}
	
	/**
	 * 说明：自定义信息
	 * 参数：自定义事件关键字，关键字对应的数值
	 * @param type
	 * @param map
	 */
	public void custom(String type,Map<String, String> map) {
		String data = GatherDataManage.getCustomData(type,map);
		DataAnalyseManage.showLogV("custom data="+data);
		BuffDataManage.getInstance().insertData(data);
	}
}
