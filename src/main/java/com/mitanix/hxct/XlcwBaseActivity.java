/*
 * Base activity for a Unity game that sets up crash reporting, analytics, push, network config,
 * location lookup and the PU platform in onCreate, then relays their results to the Unity object
 * "AudioMgr" through UnitySendMessage. Subclasses supply the channel-specific login, pay, exit and
 * loading hooks. Unity starts a purchase through can_pay or xlcwShow, which record pointid,
 * position, level and pay_type. puCallback later echoes those fields back when the platform calls
 * with type 3 and a null map. Pay results and toasts arrive as messages on handler, which runs on
 * the main looper.
 */
package com.mitanix.hxct;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.mitanix.location.CityInfo;
import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;
import com.mitanix.sdk.pu.PUPlatform;
import com.mitanix.sdk.pu.PUPlatformCallback;
import com.mitanix.support.Contants;
import com.mitanix.support.LoadingDialog;
import com.mitanix.support.XlcwBaseExport;
import com.mitanix.support.bean.XlcwNetConfig;
import com.mitanix.support.data.XlcwDataManager;
import com.mitanix.support.notice.MessagePush;
import com.mitanix.support.utils.XLog;
import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.base.XLocUtils;
import com.mitanix.tools.base.XUidUtils;
import com.mitanix.tools.data.XIOUtils;

import java.util.Map;

public abstract class XlcwBaseActivity extends UnityPlayerNativeActivity {

	protected static final int HANDLER_TOAST = 0;
	protected static final int HANDLER_PAY_STATUS = 1;
	protected static final int HANDLER_PAY_FINISHED = 2;

	/**
	 * For this code, handleMessage casts msg.obj straight to String.
	 */
	protected static final int HANDLER_SHOW_TOAST = 8;
	protected static final int NORMAL = 0;

	public abstract void sdkData();

	public abstract void sdkData(String arg);

	public abstract void sdkLoading();

	/**
	 * 退出游戏确认
	 */
	public abstract void dialog_Exit();

	/**
	 * 更多游戏
	 */
	public abstract void moreGame();

	public abstract void sdkLogin();

	/**
	 * 调用计费sdk弹出充值界面
	 */
	public abstract void pay(String pointId, String position, String level,
			int type);

	public abstract void gamePause();

	// 是否在充值中
	protected boolean paying = false;

	/**
	 * Local storage key that PayMethod reads and ChangePayMethod writes.
	 */
	private final String PAYMETHOD_FILENAME = "fps_sms_third";
	// 支付方式
	protected static final int PAYMETHOD_OTHER = 0;
	protected static final int PAYMETHOD_THIRD = 1;

	protected String pointid;
	protected int pay_type = -1;

	protected String level;
	protected String position;
	protected int pay_method = -1;

	// 包月
	protected static final int MONTH_MG = 1;
	protected static final int MONTH_LT = 2;
	protected static final int MONTH_DX = 3;

	protected static final int ERROR = 4;

	/**
	 * Appended as the last field of type 3 "pay" strings: TYPE_NEW (6) when the map's "type" is
	 * "1", otherwise TYPE_OLD (7).
	 */
	private final int TYPE_NEW = 6;
	private final int TYPE_OLD = 7;

	public String bugly_id;

	public String gameid;
	public String version;
	public String channelid;

	/**
	 * Bound to the main looper, so the Toast calls below run on the UI thread even when the
	 * message is sent from another thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_PAY_STATUS:
				if (paying)
					paying = false;
				break;
			
			case HANDLER_PAY_FINISHED:
				// Runs before msg.obj is read, so payFinish is called even if the code below
				// throws.
				PUPlatform.getInstance().payFinish();
				try {
					// arg1 of 1 means success and saves price through XlcwDataManager. Both 0 and
					// 2 show the failure toast, and any other value shows nothing. A null msg.obj
					// throws here, the catch below absorbs it, and no toast is shown.
					int result = msg.arg1;
					String price = msg.obj.toString();
					String message = null;
					if (result == 1) {
						message = "支付成功";
						XlcwDataManager.save(XlcwBaseActivity.this, price);
					} else if (result == 0) {
						message = "支付失败";
					} else if (result == 2) {
						message = "支付失败";
					}
					if (message != null)
						Toast.makeText(XlcwBaseActivity.this, message,
								Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case HANDLER_SHOW_TOAST:
				// A non-String obj throws ClassCastException here, and this case has no catch.
				String message = (String) msg.obj;
				Toast.makeText(XlcwBaseActivity.this, message,
						Toast.LENGTH_SHORT).show();
				break;
		}
		};
	};

	public String version_arg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bugly_id = XAndroidUtils.getMetaDataValue(this, "BUGLY_APPID");
		// Crash reporting starts before the other SDKs, so failures while they are set up can
		// still be reported.
		CrashReport.initCrashReport(getApplicationContext(), bugly_id, false);

		musicControl(true);

		gameid = XAndroidUtils.getMetaDataValue(this, "GAME_ID");
		channelid = XAndroidUtils.getMetaDataValue(this, "DC_CHANNEL");
		version = XAndroidUtils.getVersion(this);

		version_arg = XAndroidUtils.getMetaDataValue(this, "VERSION_ARG");
		// 数据采集服务器
		String xlcw_data_url = Contants.xlcw_data_url;
		// 初始化采集
		DataAnalyseManage.getInstance().init(this, gameid, channelid, version,
				version_arg, XUidUtils.getInstance(this).getUid());
		DataAnalyseManage.getInstance().setHttpAddress(xlcw_data_url);
		MessagePush.init(this, gameid, version, channelid);

		XlcwNetConfig.getInstance(XlcwBaseActivity.this).Link2Network(gameid,
				version, channelid, new XlcwNetConfig.NetworkCallBack() {
					
					@Override
					public void onResult(String message, int type) {
						// Types 1, 2 and 3 each go to a different Unity method, and any other type
						// is ignored.
						switch (type) {
						case 1:
							XLog.x(TutuContants.TAG, "result(rebate) ->> "
									+ message);
							UnityPlayer.UnitySendMessage("AudioMgr",
									"RebateCallBack", message);
							break;
						case 2:
							XLog.x(TutuContants.TAG, "result(finacial) ->> "
									+ message);
							UnityPlayer.UnitySendMessage("AudioMgr",
									"MoneyActivityCallBack", message);
							break;
						case 3:
							XLog.x(TutuContants.TAG, "result(active) ->> "
									+ message);
							UnityPlayer.UnitySendMessage("AudioMgr",
									"ActiveInfoCallBack", message);
							break;
						}

					}
				});

		CityInfo.getInstance().init(XlcwBaseActivity.this,
				new CityInfo.LocCallBack() {

					@Override
					public void onResult(String province, String provinceId,
							String city) {
						XLog.i("-->loc set");
						System.out.println(province + "/" + provinceId + "/" + city);
						// 计费参数设置
						PUPlatform.getInstance().setProvince(provinceId, city);
						XLocUtils.setLocation(provinceId, city);
						// 部分服务器数据采集
						DataAnalyseManage.getInstance().setProvinceCity(province,
								city);
					}
				});
		// puCallback is a field initializer, so it is already assigned by the time onCreate runs.
		PUPlatform.getInstance().init(this, gameid, channelid, version,
				puCallback);

	}

	private void musicControl(boolean status) {
		if (status) {
			UnityPlayer.UnitySendMessage("AudioMgr", "MusicCallBack", "1");
		} else {
			UnityPlayer.UnitySendMessage("AudioMgr", "MusicCallBack", "0");
		}

	}

	public String curSumAndCount = "";

	// 支付返回
	private PUPlatformCallback puCallback = new PUPlatformCallback() {

		// Type 0 sends "0", type 4 forwards the map's "result", and type 2 sends, for example,
		// "2|u1_w3_5" for uiid u1, whereid w3 and level 5. Only type 3 checks for a null map.
		@Override
		public void onResult(int callbackType,
				Map<String, String> paramMap) {
			switch (callbackType) {
			case 0:
				UnityPlayer.UnitySendMessage("AudioMgr", "XlcwPUCallback",
						callbackType + "");
				
				break;
			case 4:
				UnityPlayer.UnitySendMessage("AudioMgr", "NetWorkCallBack",
						paramMap.get("result"));
				break;
			case 2:
				String uiId = paramMap.get("uiid");
				String whereId = paramMap.get("whereid");
				String unitylevel = paramMap.get("level");
				UnityPlayer.UnitySendMessage("AudioMgr", "XlcwPUCallback",
						callbackType + "|" + uiId + "_" + whereId + "_"
								+ unitylevel);
				break;
			case 3:
				if (paramMap == null) {
					// With no map, reports the fields last stored by can_pay or xlcwShow; for
					// example pointid 22, position shop and level 5 give "3|pay|22_shop_5_7".
					UnityPlayer.UnitySendMessage("AudioMgr", "XlcwPUCallback",
							callbackType + "|pay|" + pointid + "_" + position + "_"
									+ level + "_" + TYPE_OLD);
				} else {
					String uiEvent = paramMap.get("event");
					String unityLevel1 = paramMap.get("level");
					String whereId1 = paramMap.get("whereid");
					if ("pay".equals(uiEvent)) {
						String uiType = paramMap.get("type");
						String uiPointid = paramMap.get("pointId");
						if ("1".equals(uiType)) {
							UnityPlayer.UnitySendMessage("AudioMgr",
									"XlcwPUCallback", callbackType + "|" + uiEvent
											+ "|" + uiPointid + "_" + whereId1
											+ "_" + unityLevel1 + "_" + TYPE_NEW);
						} else {
							UnityPlayer.UnitySendMessage("AudioMgr",
									"XlcwPUCallback", callbackType + "|" + uiEvent
											+ "|" + uiPointid + "_" + whereId1
											+ "_" + unityLevel1 + "_" + TYPE_OLD);
						}
					} else {
						// Non-pay events use uiid instead of a point ID and have no type suffix,
						// for example "3|open|u1_w3_5".
						String uiId1 = paramMap.get("uiid");
						UnityPlayer.UnitySendMessage("AudioMgr", "XlcwPUCallback",
								callbackType + "|" + uiEvent + "|" + uiId1 + "_"
										+ whereId1 + "_" + unityLevel1);
					}
				}
				break;
			default:

				break;
			}

		}
	};

	/**
	 * The pointid argument is not used; the carrier code comes only from XAndroidUtils.getMNO.
	 */
	protected int MNO(String pointid) {
		return XAndroidUtils.getMNO(this);
	}

	protected int PayMethod() {
		// A stored "1" gives PAYMETHOD_THIRD, and any other value, or no stored value, gives
		// PAYMETHOD_OTHER.
		int result = PAYMETHOD_OTHER;
		String save = XIOUtils.getLocalData(this, PAYMETHOD_FILENAME);
		if ("1".equals(save)) {
			result = PAYMETHOD_THIRD;
		}
		return result;
	}

	protected void ChangePayMethod(int mode) {
		// Saves the mode as decimal text, so a mode of 1 is read back by PayMethod as
		// PAYMETHOD_THIRD.
		XIOUtils.save2Local(this, PAYMETHOD_FILENAME, mode + "");
	}

	protected int checkMonth(String pointid) {
		int result = NORMAL;
		int mnc = XAndroidUtils.getMNO(XlcwBaseActivity.this);
		// IDs 84 and 85 need MNO 1 and ID 87 needs MNO 2; on any other carrier they return ERROR,
		// and every other ID returns NORMAL.
		if ("84".equals(pointid)
				|| "85".equals(pointid)) {
			if (mnc == 1) {
				result = MONTH_MG; // 包月咪咕
			} else {
				result = ERROR;
			}
		} else if ("87".equals(pointid)) {
			if (mnc == 2) {
				result = MONTH_LT; // 包月联通
			} else {
				result = ERROR;
			}
		} else {
			result = NORMAL;
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UnityPlayer.UnitySendMessage("AudioMgr", "OnResumeCallBack", "1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UnityPlayer.UnitySendMessage("AudioMgr", "OnPauseCallBack", "1");
	}

	public boolean can_pay(String pointid, String position, String level,
			final int mode) {
		XLog.i(TutuContants.TAG, "-22-" + pointid + "/" + position + "/"
				+ level + "/" + mode);
		boolean result = false;
		// For example, a call at 0 ms returns true, a second call at 500 ms returns false, and a
		// call at 1200 ms returns true again once the delayed message has cleared paying.
		if (paying) {
			result = false;
		} else {
			result = true;
			paying = true;
			handler.sendEmptyMessageDelayed(HANDLER_PAY_STATUS, 1000);

			this.pointid = pointid;
			this.position = position;
			this.level = level;
			this.pay_type = mode;
			
			// Takes a fresh snapshot from XlcwDataManager on each accepted call.
			curSumAndCount = XlcwDataManager.read(XlcwBaseActivity.this);
		}
		return result;
	}

	public void setNetArgs(String args){
		XLog.i(TutuContants.TAG, "arg#=" +args);
		PUPlatform.getInstance().setRequestArg(args);
	}
	
	public void xlcwPU(String where,String level,String points,String exceed){
		XLog.i(TutuContants.TAG, "pu args -- > " + where + "/"+level+"/"+points+"/"+exceed);
		// exceed is only logged and is not passed to the platform.
		PUPlatform.getInstance().start(where,level,points);
	}
	
	public void xlcwShow(String pointid, String position, String level,
			int mode){
		XLog.i(TutuContants.TAG, "show args -- > " + pointid + "/"+position+"/"+level+"/"+mode);
		// Stores the same fields as can_pay but does not check or set paying.
		this.pointid = pointid;
		this.position = position;
		this.level = level;
		this.pay_type = mode;
		PUPlatform.getInstance().start(pointid);
	}
	
	
	public String request(String str) {
		// Forwards Unity's string request to XlcwBaseExport with this activity as context.
		return XlcwBaseExport.unity_request(XlcwBaseActivity.this, str);
	}

	public int requestint(String str) {

		return XlcwBaseExport.unity_requestint(XlcwBaseActivity.this, str);
	}

	public void openGameLoading() {
		LoadingDialog.openGameLoading(XlcwBaseActivity.this);
	}

	public void closeGameLoading() {
		LoadingDialog.closeGameLoading(XlcwBaseActivity.this);
	}

	public void XLMiguData(String json, Map<String, String> paramMap) {
		// This base version only logs, so a subclass has to override it for anything else to
		// happen.
		Log.d("xlcw", "----XLMiguData   super---:" + paramMap);
	}
	
	public void openBrowser()
	{
		Log.d("xlcw", " openBrowser ");
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse("http://apk.miguvideo.com/apk/MiguVideo-miguhuyu5711.apk");   
		intent.setData(content_url);  
		// startActivity throws ActivityNotFoundException if no app can handle ACTION_VIEW for this
		// URI.
		startActivity(intent);
	}
}
