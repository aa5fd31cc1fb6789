/*
 * Runs Utils bills on the main thread and reports outcomes through mCallBack. InitSDK registers
 * the activity with a listener that only logs. Pay looks up the config by point id and stores it
 * in the shared field before billing. A paycode of "month" sends a custom month-order command
 * instead of a normal bill, and it does so only for money 10, 18 or 25. Any other paycode reports
 * the start to XlgameAgent, then calls Utils.pay, whose result comes back to payListener. The
 * month path never calls XlgameAgent.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.unicom.dcLoader.Utils;
import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;
import com.xlgame.XlgameAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomPay extends PayBase {
	private UnicomConfig config;
	private String selfVersion = "4.5.0";
	private int pay_type = -1;
	public UnicomPay() {
		super("ChinaUnicom");
	}

	@Override
	protected Boolean InitSDK() {
		Utils.getInstances().initPayContext((Activity) mContext,
				new Utils.UnipayPayResultListener() {

					@Override
					public void PayResult(String paycode, int flag, int subFlag,
							String error) {
						Log.i("xlcw","unicom init");
					}
				});
		return true;
	}

	public void Pay(final String pointid, int type, final String curSumAndCount) {
		pay_type = type;
		final UnicomConfig config = (UnicomConfig) mConfigs.get(pointid);
		if (config != null) {
			Handler mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					UnicomPay.this.config = config;
					// Money "18" builds the command {"command":"month_order_18"}, and its reply is
					// handled inline rather than by payListener.
					if ("month".equals(config.paycode)) {
						if ("10".equals(config.money)
								|| "18".equals(config.money)
								|| "25".equals(config.money)) {
							JSONObject object = new JSONObject();
							try {
								object.put("command", "month_order_"
										+ config.money);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Utils.getInstances().customCommand(mContext,
									object.toString(),
									new Utils.UnipayCommandResultListener() {
										@Override
										public void CommandResult(String content) {
											try {
												JSONObject object1 = new JSONObject(
														content);
												String result = object1
														.optString("result");
												// Reply result "1" maps to 1 and "3" to -1; any
												// other value, including a missing one, maps to 0. A
												// reply that is not valid JSON also reports 0 with
												// code "1".
												if ("1".equals(result)) {
													mCallBack.onResult(1,
															result,config.money,mPayMethod, "");
												} else if("3".equals(result)){
													mCallBack.onResult(-1,
															result, config.money,mPayMethod,"");
												}else{
													mCallBack.onResult(0,
															result, config.money,mPayMethod,"");
												}
											} catch (JSONException e) {
												mCallBack.onResult(0, "1",config.money,mPayMethod, "");
											}
										}
									});
						} else {
							// Any other month price fails at once with result 0 and sends no
							// command.
							Log.e("xlcw",
									"month point Error: price not 10/18/25");
							mCallBack.onResult(0, "1",config.money,mPayMethod, "");
						}
					} else {
						XlgameAgent.xlgameAgentStar("ChinaUnicom",
								config.pointid, pay_type, config.money,
								selfVersion, curSumAndCount);
						Utils.getInstances().pay(mContext, config.paycode,
								payListener);
					}
				}
			};
			mHandler.sendEmptyMessage(0);
		} else {
			// An unknown pointid only logs; mCallBack is not called.
			Log.e("xlcw"," can't find PayConfig by id :" + pointid);
		}

	}

	/**
	 * Runs xlgameAgentEn and logs every result, success included, before mapping it.
	 */
	private Utils.UnipayPayResultListener payListener = new Utils.UnipayPayResultListener() {

		@Override
		public void PayResult(String paycode, int flag, int subFlag, String error) {
			XlgameAgent.xlgameAgentEn();
			Log.i("xlcw", "fail:flag=" + flag+"//error="+error);
			// flag 1 maps to 1, 2 to 2, 3 to -1 and any other value to 0, with the flag passed on
			// as the code string.
			switch (flag) {
			case 1:
				mCallBack.onResult(1, flag + "",config.money,mPayMethod, "");
				break;
			case 2:
				mCallBack.onResult(2, flag + "",config.money,mPayMethod, "");
				break;
			case 3:
				mCallBack.onResult(-1, flag + "",config.money,mPayMethod, "");
				break;
			default:
				mCallBack.onResult(0, flag + "",config.money,mPayMethod, "");
				break;
			}
		}
	};
	/**
	 * paycode is either the literal "month" or a code passed to Utils.pay.
	 */
	public static class UnicomConfig extends PayConfig{
		public String paycode;

		public UnicomConfig(String pointid, String money,String paycode) {
			super(pointid, money);
			this.paycode = paycode;
		}
	}
}
