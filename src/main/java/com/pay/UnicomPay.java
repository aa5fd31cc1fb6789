/*
 * Bills China Unicom points through the dcLoader Utils SDK. Pay finds the UnicomConfig and, on the
 * main looper, calls Utils.pay with a new UnipayCallback bound to that config, so each result
 * reports its own point rather than a shared field. onPause and onResume pass the lifecycle on to
 * the SDK.
 */
package com.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.unicom.dcLoader.Utils;
import com.mitanix.pay.PayBase;
import com.mitanix.pay.PayCallBack;
import com.mitanix.pay.PayConfig;

public class UnicomPay extends PayBase {
	public UnicomPay(){
		super("ChinaUnicom");
	}
	
	public static class UnicomConfig extends PayConfig {
		public String paycode;

		public UnicomConfig(String pointid, String money, String paycode) {
			super(pointid, money);
			this.paycode = paycode;
		}
	}

	@Override
	protected Boolean InitSDK() {
		// The listener given at init ignores results; payment results arrive only through the
		// per-payment UnipayCallback.
		Utils.getInstances().initPayContext((Activity)mContext,new Utils.UnipayPayResultListener(){
			@Override
			public void PayResult(String paycode, int resultCode, int cmListener,
					String result){
			}
		});
		return true;
	}

	@Override
	public Boolean Pay(String pointid) {
		final UnicomConfig config = (UnicomConfig) mConfigs.get(pointid);
		if (config != null) {
			Handler h = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Utils.getInstances().pay(mContext, config.paycode, new UnipayCallback(config));
				}
			};
			h.sendEmptyMessage(0);
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
		// True is returned even when the id is unknown and only an error is logged.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		Utils.getInstances().onPause(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.getInstances().onResume(mContext);
	}

	private class UnipayCallback implements Utils.UnipayPayResultListener{
		private final UnicomConfig config;

		UnipayCallback(UnicomConfig config) {
			this.config = config;
		}

		@Override
		public void PayResult(String paycode, int resultCode, int cmListener,
				String result){
			// Codes 1, 2 and 3 become success, fail and cancel, with the SDK's result string
			// appended after the paycode; any other code produces no callback.
			switch (resultCode) {
			case 1:
				mCallBack.onResult(PayCallBack.RESULT_SUCCESS, resultCode+"", config.money,mPayMethod, config.paycode,result);
				break;
			case 2:
				mCallBack.onResult(PayCallBack.RESULT_FAIL, resultCode+"", config.money,mPayMethod, config.paycode,result);
				System.out.println("失败："+result);
				break;
			case 3:
				mCallBack.onResult(PayCallBack.RESULT_CANCEL, resultCode+"", config.money,mPayMethod, config.paycode,result);
				System.out.println("失败："+result);
				break;
			default:
				break;
			}
		}
	}
}
