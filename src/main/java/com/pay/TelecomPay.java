/*
 * Bills China Telecom points through EgamePay. Pay finds the TelecomConfig for the id, and on the
 * main looper stores it in the config field and calls EgamePay.pay with its paycode; the listener
 * then reports money and paycode from that field to the shared callback.
 */
package com.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.mitanix.pay.PayBase;
import com.mitanix.pay.PayCallBack;
import com.mitanix.pay.PayConfig;

import java.util.HashMap;
import java.util.Map;

public class TelecomPay extends PayBase {
	public TelecomPay() {
		super("ChinaTelecom");
	}

	public static class TelecomConfig extends PayConfig {
		public String paycode;

		public TelecomConfig(String pointid, String money, String paycode) {
			super(pointid, money);
			this.paycode = paycode;
		}
	}

	private TelecomConfig config;

	@Override
	protected Boolean InitSDK() {
		EgamePay.init((Activity) mContext);
		return true;
	}

	@Override
	public Boolean Pay(String pointid) {
		final TelecomConfig config = (TelecomConfig) mConfigs.get(pointid);
		if (config != null) {
			Handler h = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					TelecomPay.this.config = config;
					// EgamePay receives only the paycode, under the key toolsAlias.
					HashMap<String, String> payParams = new HashMap<String, String>();
					payParams.put("toolsAlias", config.paycode);
					EgamePay.pay((Activity) mContext, payParams, listener);
				}
			};
			h.sendEmptyMessage(0);
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
		// Returns true whether or not the id was found, so the return value says nothing about the
		// payment.
		return true;
	}

	/**
	 * The extra argument in each result is the paycode, e.g. "TOOL22" for point 22.
	 */
	private EgamePayListener listener = new EgamePayListener() {

		@Override
		public void paySuccess(Map<String, String> paramMap) {
			// Every callback reads the shared config field, which holds whichever point was
			// billed last.
			mCallBack.onResult(PayCallBack.RESULT_SUCCESS, PayCallBack.DEFAULT_RETURNCODE, config.money,mPayMethod, config.paycode);
		}

		@Override
		public void payFailed(Map<String, String> paramMap, int paramInt) {
			// Only failures pass the SDK's own code; success and cancel send
			// PayCallBack.DEFAULT_RETURNCODE.
			mCallBack.onResult(PayCallBack.RESULT_FAIL, paramInt+"", config.money,mPayMethod, config.paycode);
		}

		@Override
		public void payCancel(Map<String, String> paramMap) {
			mCallBack.onResult(PayCallBack.RESULT_CANCEL, PayCallBack.DEFAULT_RETURNCODE, config.money,mPayMethod, config.paycode);
		}
	};
}
