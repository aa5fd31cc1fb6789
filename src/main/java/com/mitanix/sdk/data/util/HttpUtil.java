package com.mitanix.sdk.data.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * The fields of a JSON object as text; null when the text is no JSON object.
	 */
	public static Map<String, String> getMapParamsByString(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, obj.getString(key));
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
