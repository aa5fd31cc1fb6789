package com.mitanix.sdk.dataAnalyse.netWork;

import com.mitanix.sdk.dataAnalyse.Constant;
import com.mitanix.support.XlcwUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {
	/**
	 * The map as the text of one JSON object.
	 */
	public static String getStringParamsByMap(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * Posts the bytes to url and gives the answer's body.
	 */
	public static String sendPostByte(String url, byte[] data) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(Constant.SERVE_CONNECT_TIME);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		return XlcwUtils.readAll(conn.getInputStream());
	}
}
