/*
 * Fetches two server answers for a game, version and channel, and passes each one to a single
 * callback. Link2Network stores the ids and the callback in instance fields, then starts two
 * worker threads. One posts form parameters and expects plain text; the other posts an
 * XXTEA-encrypted query and decrypts and inflates the reply. Each thread reads the shared fields
 * when it runs, and calls the callback on its own thread, in no fixed order, tagged with a TYPE
 * constant.
 */
package com.mitanix.support.bean;

import android.content.Context;
import android.util.Log;

import com.mitanix.support.Contants;
import com.mitanix.tools.base.XHttpUtils;
import com.mitanix.tools.data.XXTEA;
import com.mitanix.tools.data.ZlibUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XlcwNetConfig {
	private final static String TAG = XlcwNetConfig.class.getSimpleName();
	private static XlcwNetConfig instance = null;
	private String mGameID;
	private String mGameVersion;
	private String mChannelID;

	/**
	 * Creates one shared instance on first use; the constructor ignores the context.
	 */
	public static XlcwNetConfig getInstance(Context act) {
		if (instance == null) {
			instance = new XlcwNetConfig(act);
		}
		return instance;
	}

	public XlcwNetConfig(Context act) {
	}

	public interface NetworkCallBack {
		int TYPE_CONTROL = 0;
		int TYPE_REBATE = 1;
		int TYPE_FINANCIAL = 2;
		int TYPE_ACTIVE_INFO = 3;

		void onResult(String result, int TYPE);
	}

	private NetworkCallBack mCallBack;

	public void Link2Network(String gameid, String gameversion, String channelid, NetworkCallBack callback) {
		this.mGameID = gameid;
		this.mGameVersion = gameversion;
		this.mChannelID = channelid;
		this.mCallBack = callback;
		rebateRequest(Contants.xlcw_rebate_url);
		active_infoRequest(Contants.xlcw_active_url);

	}

	/**
	 * 渠道激活信息获取接口
	 */
	private void active_infoRequest(String uri) {
		// The query string is encrypted with Contants.key and posted as raw bytes. The reply is
		// then unwrapped by handleByte, decrypted and decompressed, and the callback runs only if
		// all of that yields non-null bytes.
		new Thread() {
			@Override
			public void run() {
				String parm = "appid=" + mGameID + "&" + "os=Android" + "&gameversion=" + mGameVersion + "&chan_merchant=" + mChannelID;
				// byte_encrypt
				byte[] encrypt_parm = XXTEA.encrypt(parm, Contants.key);
				byte[] bResult = XHttpUtils.request_post(uri, encrypt_parm, 5000);
				if (bResult != null) {
					bResult = XHttpUtils.handleByte(bResult);
					bResult = XXTEA.decrypt(bResult, Contants.key);
					bResult = ZlibUtil.decompress(bResult);
					if (bResult != null) {
						Log.i(TAG, "http active_info: true");
						mCallBack.onResult(new String(bResult), NetworkCallBack.TYPE_ACTIVE_INFO);
					} else {
						Log.i(TAG, "http active_info-2: null");
					}
				} else {
					Log.i(TAG, "http active_info-1: null");
				}
			}
		}.start();
	}

	/**
	 * 返利比例获取
	 */
	private void rebateRequest(String uri) {
		new Thread() {
			@Override
			public void run() {
				String result = "null";

				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("appid", mGameID));
				list.add(new BasicNameValuePair("os", "Android"));
				list.add(new BasicNameValuePair("gameversion", mGameVersion));
				list.add(new BasicNameValuePair("chan_merchant", mChannelID));

				// On a non-null reply, for example "0.3" is only logged, while a JSON body makes
				// parseDouble throw and is passed on as TYPE_REBATE.
				result = XHttpUtils.request_post(uri, list, 15000);
				if (result != null) {
					try {
						// a plain number is not a usable answer; anything else goes to the callback
						Double.parseDouble(result);
						Log.i(TAG, "http rebate: double null");
					} catch (Exception e) {
						Log.i(TAG, "http rebate: true");
						mCallBack.onResult(result, NetworkCallBack.TYPE_REBATE);
						return;
					}
				} else {
					Log.i(TAG, "http rebate: null");
				}
			}
		}.start();
	}

}
