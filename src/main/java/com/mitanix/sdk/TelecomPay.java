/*
 * Runs EgamePay bills on the main thread and relays their outcomes to mCallBack. Pay posts two
 * messages to one handler: message 0 reports the start to XlgameAgent, and message 1, 100 ms
 * later, stores the config and calls EgamePay.pay with the paycode as "toolsAlias". Pay returns
 * true even when the point id has no config, and in that case only logs.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;
import com.xlgame.XlgameAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing adapter for the China Telecom SDK (EgamePay). Result callbacks read the shared config
 * of the last bill started.
 */
public class TelecomPay extends PayBase {
	private TelecomConfig config;
	private String selfVersion = "4.2.5";
	private int pay_type = -1;
	public TelecomPay() {
		super("ChinaTelecom");
	}

	@Override
	protected Boolean InitSDK() {
		EgamePay.init((Activity) mContext);
		return true;
	}

	public Boolean Pay(final String pointid, int type, final String curSumAndCount) {
		pay_type = type;
		final TelecomConfig config = (TelecomConfig) mConfigs.get(pointid);
		if (config!=null) {
			Handler mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						XlgameAgent.xlgameAgentStar("ChinaTelecom",
								config.pointid, pay_type, config.money,
								selfVersion, curSumAndCount);
						break;

					case 1:
						TelecomPay.this.config = config;
						HashMap<String, String> payParams = new HashMap<String, String>();
						payParams.put("toolsAlias", config.paycode);
						EgamePay.pay((Activity) mContext, payParams, listener);
						break;
					default:
						break;
					}
				}
			};
			mHandler.sendEmptyMessage(0);
			// The delay makes the start report run before the pay request.
			mHandler.sendEmptyMessageDelayed(1, 100);
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
		return true;
	}

	/**
	 * Each outcome first calls xlgameAgentEn; success reports 1, failure 2 with the error code in
	 * the code and tip, and cancel -1.
	 */
	private EgamePayListener listener = new EgamePayListener() {
		public void paySuccess(Map<String, String> payParams) {
			XlgameAgent.xlgameAgentEn();
			mCallBack.onResult(1,
					"1",config.money, mPayMethod,"");
		}

		public void payFailed(Map<String, String> payParams, int errorInt) {
			XlgameAgent.xlgameAgentEn();
			mCallBack.onResult(2,
					errorInt + "",config.money, mPayMethod,"支付失败"+errorInt);
			Log.i("xlcw", "fail: " + errorInt);
		}

		public void payCancel(Map<String, String> payParams) {
			XlgameAgent.xlgameAgentEn();
			mCallBack.onResult(-1,
					"1",config.money, mPayMethod,"");
		}
	};
	/**
	 * paycode is sent to EgamePay as the "toolsAlias" parameter.
	 */
	public static class TelecomConfig extends PayConfig {
		public String paycode;

		public TelecomConfig(String pointid, String money, String paycode) {
			super(pointid, money);
			this.paycode = paycode;
		}
	}
}
