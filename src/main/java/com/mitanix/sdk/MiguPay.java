/*
 * Runs GameInterface billing on the main thread and reports each result through the PayBase
 * callback. InitSDK only schedules initializeApp three seconds later, and Pay, onKeyDown and
 * sdkData do nothing until that has run and set isInit. Pay and sdkData look up a MiguConfig by
 * point id, store it in the shared config field and start doBilling with payCallback. payCallback
 * then reports that config's money to mCallBack. isUseXL and isUseSDKData, set when a bill starts,
 * decide the extra text in the report. getCpParam builds the cp parameter string sent with every
 * bill.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.mitanix.base.BaseUtils;
import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;
import com.mitanix.base.SDKCallBack;
import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.base.XUidUtils;
import com.mitanix.tools.data.XArgsUtils;
import com.xlgame.XlgameAgent;

public class MiguPay extends PayBase {
	private MiguConfig config;
	private boolean isInit = false;
	private String selfVersion = "26009";
	private int pay_type = -1;
	private boolean isUseXL = false;
	private SDKCallBack mSdkCallBack = null;
	private SDKCallBack mExitCallBack = null;
	private boolean isUseSDKData = false;

	public MiguPay() {
		super("ChinaMobile");
	}

	private void LogI(String msg) {
		Log.i("xlcw", msg);
	}

	@Override
	protected Boolean InitSDK() {
		// Initialisation is posted to the main looper with a 3000 ms delay, so any Pay, onKeyDown
		// or sdkData call in those first three seconds only logs and returns.
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				GameInterface.initializeApp((Activity) mContext);
				isInit = true;
			}
		}.sendEmptyMessageDelayed(0, 3000);
		return true;
	}

	/**
	 * Sets the shared config field when the bill starts. A second bill started before the first
	 * result arrives changes which money and pointid payCallback reports.
	 */
	public void Pay(final String pointid, final String position,
			final String level, int type, final String curSumAndCount) {
		if (!isInit) {
			LogI("游戏正在加载，请稍后再试！");
			return;
		}
		// Cleared so that payCallback does not treat this bill as one started by sdkData.
		isUseSDKData = false;
		pay_type = type;
		LogI("type = " + pay_type);
		// An unknown pointid only logs; no result reaches mCallBack.
		final MiguConfig config = (MiguConfig) mConfigs.get(pointid);
		if (config != null) {
			Handler mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					MiguPay.this.config = config;
					String cpparm;
					// The month form must hold a hyphen-separated second part, which becomes the
					// pay code: "month-005" gives "005".
					if (config.billingIndex.contains("month")) {
						LogI("---->>>>month");
						String payCode = config.billingIndex.split("-")[1];
						isUseXL = false;
						cpparm = getCpParam(position, level, 2);
						GameInterface.doBilling(mContext, 4, payCode, cpparm,
								payCallback);
					} else {
						// When xlgameAgentStar returns true, the cp parameter uses level variant 1
						// and isUseXL makes a successful result report "1" instead of "0".
						if (XlgameAgent.xlgameAgentStar("ChinaMobile",
								config.pointid, pay_type, config.money,
								selfVersion, curSumAndCount)) {
							LogI("---->>>>one");
							isUseXL = true;
							cpparm = getCpParam(position, level, 1);
						} else {
							LogI("---->>>>two");
							isUseXL = false;
							cpparm = getCpParam(position, level, 2);
						}
						GameInterface.doBilling(mContext, 2,
								config.billingIndex, cpparm, payCallback);
					}
				}
			};
			mHandler.sendEmptyMessage(0);
		} else {
			LogI(" can't find PayConfig by id :" + pointid);
		}
	}

	/**
	 * The stored exit callback stays set for later onKeyDown() calls too.
	 */
	public void onKeyDown(SDKCallBack callBack) {
		mExitCallBack = callBack;
		onKeyDown();
	}

	public void onKeyDown() {
		if (!isInit) {
			LogI("游戏正在加载，请稍后再试！");
			return;
		}
		Handler mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				LogI("---->>>>migu exit-----");
				GameInterface.exit(mContext, new GameInterface.GameExitCallback() {

					@Override
					public void onConfirmExit() {
						LogI("---->>>>migu exit---1--");
						// With an exit callback, the caller gets result 1 and handles shutdown;
						// without one, the activity is finished and the process killed.
						if (mExitCallBack != null) {
							mExitCallBack.onResult(1, "退出游戏");
						} else {
							((Activity) mContext).finish();
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					}

					@Override
					public void onCancelExit() {

					}
				});
			}
		};
		mHandler.sendEmptyMessage(0);
	}

	public void sdkData(final String points, final SDKCallBack sdkCallBack) {
		// It returns without calling sdkCallBack unless init has run and getMNO gives 1.
		if (!isInit || XAndroidUtils.getMNO(mContext) != 1) {
			return;
		}
		mSdkCallBack = sdkCallBack;
		isUseSDKData = false;
		Handler mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				// A null point reports 0; "-1" or a point with no config reports 1 and starts no
				// bill.
				String pointid = XlgameAgent.xlgameAgentGetPoint(points);
				LogI("id:" + pointid);
				if (pointid == null) {
					mSdkCallBack.onResult(0, "检定失败");
					return;
				} else if ("-1".equals(pointid)) {
					mSdkCallBack.onResult(1, "没有可用计费点");
					return;
				}
				config = (MiguConfig) mConfigs.get(pointid);
				if (config != null) {
					XlgameAgent
							.xlgameAgentStar2("ChinaMobile_ADD", pointid,
									selfVersion);
					GameInterface.doBilling(mContext, true, config.isRepeated,
							config.billingIndex,
							getCpParam("0", "0", 2), payCallback);
					// Set after doBilling is called; payCallback reads it to send the extra
					// sdkData report.
					isUseSDKData = true;
				} else {
					mSdkCallBack.onResult(1, "没有可用计费点");
					LogI(" can't find PayConfig by id :" + pointid);
				}
			}
		};

		// The handler ignores msg.what, so 5 has no effect on the outcome.
		mHandler.sendEmptyMessage(5);
	}

	/**
	 * Shared by Pay and sdkData; it reads config and the flags as they stand when the result
	 * arrives.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		public void onResult(int resultCode, String billingIndex, Object obj) {
			LogI("---->>>>onResult-> " + resultCode + " //" + obj);
			XlgameAgent.xlgameAgentEn();
			String failTip = "支付失败";
			// For an sdkData bill the sdk callback first gets 2 with the point id, and a failure
			// carries an empty tip.
			if (isUseSDKData && mSdkCallBack != null) {
				mSdkCallBack.onResult(2, "已触发," + config.pointid);
				failTip = "";
			}

			// Result 1 maps to 1, 2 to 2 and any other code to -1, with the raw code passed as a
			// string.
			switch (resultCode) {
			case 1:// 计费成功
				mCallBack.onResult(1, resultCode + "", config.money, mPayMethod,
						isUseXL ? "1" : "0");
				break;
			case 2:// 计费失败
				mCallBack.onResult(2, resultCode + "", config.money, mPayMethod,
						failTip);
				break;
			default:// 计费取消
				mCallBack.onResult(-1, resultCode + "", config.money, mPayMethod,
						"");
				break;
			}
		}
	};

	/**
	 * Joins uid, channel, version, position and level codes in that order, then passes the result
	 * to BaseUtils.setArg with 16.
	 */
	private String getCpParam(String position, String level, int sdk) {
		String channelid = XAndroidUtils.getMetaDataValue(mContext,
				"DC_CHANNEL");
		String version = XAndroidUtils.getVersion(mContext);
		String uid = XUidUtils.getInstance(mContext).getUid();

		String channelCode = XArgsUtils.getInstance(mContext).getChannelCode(
				channelid);
		String versionCode = XArgsUtils.getInstance(mContext).getVersionCode(
				version);
		String positionCode = XArgsUtils.getInstance(mContext)
				.getPointLocationCode(position);
		String levelCode = XArgsUtils.getInstance(mContext)
				.getLevelCode(level);
		int nettype = XAndroidUtils.getNetType(mContext);

		String[] codes = channelCode.split("#");
		// The channel code may hold five '#'-separated variants indexed by net type: "a#b#c#d#e"
		// with nettype 2 gives "c"; any other shape uses the first part.
		if (codes.length == 5 && nettype >= 0 && nettype<=4) {
			channelCode = codes[nettype];
		} else if (codes.length > 0) {
			channelCode = codes[0];
		} else {
			channelCode = "00";
		}
		
		codes = levelCode.split("#");
		// Variant 1 takes the second '#' part and variant 2 the first: "x#y" gives "y" or "x",
		// while a plain "x" gives "zz" for variant 1.
		if (sdk == 1) {
			if (codes.length > 1) {
				levelCode = codes[1];
			} else {
				levelCode = "zz";
			}
		} else {
			if (codes.length > 0) {
				levelCode = codes[0];
			} else {
				levelCode = "00";
			}
		}

		String cpParam = uid + channelCode + versionCode + positionCode
				+ levelCode;
		cpParam = BaseUtils.setArg(cpParam, 16);
		LogI("--" + cpParam+"/" + nettype);
		return cpParam;
	}

	/**
	 * isRepeated is read only by the sdkData billing call; billingIndex is either a plain billing
	 * index or the "month-code" form.
	 */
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

}
