package com.mitanix.sdk.dataAnalyse;

import java.util.HashMap;
import java.util.Map;

public class Tools {
	/**
	 * 获取双位的字符串 
	 * @param data  单个数字
	 * @return
	 */
	public static String getTwoSizeString(String data){
		// Only a single character gets padded, so "7" becomes "07". Empty or longer strings come
		// back unchanged.
		if(data.length() == 1)
			return "0"+data;
		else 
			return data;
	}
	/**
	 * 获取Map集合
	 * @param data  字符串
	 * @param entrySeparator  多个参数分隔符 
	 * @param keyValueSeparator  参数分隔符 
	 * @return
	 */
	public static Map<String,String> getMapByString(String data,String entrySeparator,String keyValueSeparator){
		Map<String,String> map = new HashMap<String,String>(0);
		// split takes a regex. Entries without exactly one separator are skipped: "a=b=c" splits
		// into 3 parts, and "a=" into 1 part because the trailing empty part is dropped.
		String[] strs = data.split(entrySeparator);
		for(int i=0;i<strs.length;i++){
			String[] p = strs[i].split(keyValueSeparator);
			if(p.length==2){
				map.put(p[0], p[1]);
				DataAnalyseManage.showLogV("p[0] = "+p[0]);
				DataAnalyseManage.showLogV("p[1] = "+p[1]);
			}
		}
		return map;
	}

}
