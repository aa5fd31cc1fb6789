/*
 * Bills China Mobile points through GameInterface. Pay looks up the point's MiguConfig, then posts
 * to the main looper, where it stores that config in a field and starts doBilling with a parameter
 * string built from the province. payCallback later reads money from that field and maps the SDK
 * result code onto PayCallBack's success, fail or cancel. onKeyDown shows the SDK's exit prompt on
 * the main looper.
 */
package com.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.mitanix.pay.PayBase;
import com.mitanix.pay.PayCallBack;
import com.mitanix.pay.PayConfig;
import com.mitanix.sdk.data.util.Tools;
import com.mitanix.support.XlcwUtils;

public class MiguPay extends PayBase {

	public MiguPay(String versionsArg)
	{
		super("ChinaMobile");
		this.versionsArg=versionsArg;
	}

	public static class MiguConfig extends PayConfig {
		public boolean isRepeated;
		public String billingIndex;

		public MiguConfig(String pointid, String money, boolean isRepeated,
				String billingIndex) {
			super(pointid, money);
			this.isRepeated = isRepeated;
			this.billingIndex = billingIndex;
		}
	}

	private MiguConfig config;
	private String versionsArg;

	@Override
	public Boolean openMusic() {
		return GameInterface.isMusicEnabled();
	}

	@Override
	protected Boolean InitSDK() {
		GameInterface.initializeApp((Activity) mContext);
		return true;
	}

	@Override
	public void Pay(final String pointid, final String province) {
		// An unknown id only logs an error; no result reaches the callback.
		final MiguConfig config = (MiguConfig) mConfigs.get(pointid);
		if (config != null) {
			Handler h = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// The field is overwritten by each billing, so a result that arrives after a
					// second Pay reports the second point's money.
					MiguPay.this.config = config;
					GameInterface.doBilling(mContext, true, config.isRepeated, config.billingIndex,getCpParam(province),payCallback);
				}
			};
			h.sendEmptyMessage(0);
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
	}

	private String getCpParam(String province)
	{
		String versions= Tools.replace(XlcwUtils.getVersion(mContext), '.', '0');
		int provinceId=Tools.getIdByProvince(province);
		// Joins the channel, the version with dots replaced, versionsArg and the province id, each
		// followed by "A", and hands that string to Tools.setArg with 16.
		String params=Tools.setArg(XlcwUtils.getMetaDataValue(mContext, "DC_CHANNEL")+"A"+versions+"A"+versionsArg+"A"+provinceId+"A", 16);
		Log.d("xlcw", "--"+params);
		return params;
	}

	@Override
	public void onKeyDown() {
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
					@Override
					public void onConfirmExit() {
						((Activity)mContext).finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					@Override
					public void onCancelExit() {
					}
				});
			}
		};
		h.sendEmptyMessage(0);
	}

	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object arg2) {
			// Code 1 is success, 2 is failure, and any other code is reported as a cancel.
			switch (resultCode) {
			case 1:
				mCallBack.onResult(PayCallBack.RESULT_SUCCESS, resultCode+"", config.money,mPayMethod, billingIndex);
				break;
			case 2:
				mCallBack.onResult(PayCallBack.RESULT_FAIL, resultCode+"", config.money,mPayMethod, billingIndex);
				break;
			default:
				mCallBack.onResult(PayCallBack.RESULT_CANCEL, resultCode+"", config.money,mPayMethod, billingIndex);
				break;
			}
		}
	};
}
