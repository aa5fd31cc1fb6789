/*
 * Hosts the Unity player and bridges it to carrier billing and analytics. onCreate starts
 * analytics, region lookup, the message service and the remote config fetch, then builds one pay
 * object per carrier and initialises each with its table from Configs and the shared result
 * callback. The game calls pay with a point id; the id is stored, the SIM's carrier picks which
 * pay object bills it, and the result returns to the game as a message to the AudioMgr object.
 * Pause and resume are forwarded to the Unicom pay object and reported to the game.
 */
package com.mitanix.hxct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.pay.MiguPay;
import com.pay.TelecomPay;
import com.pay.UnicomPay;
import com.unity3d.player.UnityPlayer;
import com.mitanix.pay.PayBase;
import com.mitanix.pay.PayCallBack;
import com.mitanix.sdk.data.util.GetRegionCallBackInterface;
import com.mitanix.sdk.data.util.PhoneUtil;
import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;
import com.mitanix.support.XlcwBaseConfig;
import com.mitanix.support.XlcwGetConfig;
import com.mitanix.support.XlcwUtils;

public class MainActivity extends UnityPlayerNativeActivity implements GetRegionCallBackInterface {
	public static Activity thisActivity;
	PayBase migu_pay;
	PayBase uni_pay;
	PayBase tel_pay;
	/**
	 * Set by pay and read by the result callback, so a result is reported under the most recently
	 * requested point, which is not necessarily the one that produced it.
	 */
	private String pointid;
	private String province;

	private PayCallBack callBack=new PayCallBack() {

		@Override
		public Boolean onResult(int type, String resultCode, String money,
				String payMethod, String... extra) {
			// Sends pointid|type|money|payMethod|1, e.g. "22|<type>|10|<method>|1" for point 22;
			// resultCode and extra are not forwarded and the last field is always 1.
			UnityPlayer.UnitySendMessage("AudioMgr", "BuyCallBack", pointid+"|"+type+"|"+money+"|"+payMethod+"|"+1);
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisActivity=this;
		musicControl(true);

		String gameid=XlcwUtils.getMetaDataValue(this, "GAME_ID");
		String channelid=XlcwUtils.getMetaDataValue(this, "DC_CHANNEL");
		String version= XlcwUtils.getVersion(this);
		String version_arg=XlcwUtils.getMetaDataValue(this, "VERSION_ARG");

		DataAnalyseManage.getInstance().init(this, gameid, channelid, version,version_arg);

		PhoneUtil.getInstance().init(this,this);
		MessageService.init(this);
		// Remote config results reach the game by type: 0 as NetWorkCallBack, 1 as RebateCallBack,
		// and any other type is dropped.
		XlcwGetConfig.getInstance(this).Link2Network(gameid, version, channelid, new XlcwGetConfig.NetworkCallBack() {

			@Override
			public void onResult(String msg, int type) {
				switch (type) {
				case 0:
					UnityPlayer.UnitySendMessage("AudioMgr", "NetWorkCallBack", msg);
					break;
				case 1:
					UnityPlayer.UnitySendMessage("AudioMgr", "RebateCallBack", msg);
					break;
				default:
					break;
				}
			}
		});

		// The pay fields stay null until these lines run, so pay, onResume and onPause depend on
		// onCreate having reached this point.
		migu_pay=new MiguPay(version_arg);
		migu_pay.Init(this, Configs.miguConfigs, callBack);
		uni_pay=new UnicomPay();
		uni_pay.Init(this, Configs.uniConfigs, callBack);
		tel_pay=new TelecomPay();
		tel_pay.Init(this, Configs.telConfigs, callBack);
	}

	/**
	 * 音频控制
	 */
	private void musicControl(boolean onOff) {
		if (onOff) {
			UnityPlayer.UnitySendMessage("AudioMgr", "MusicCallBack", "1");
		} else {
			UnityPlayer.UnitySendMessage("AudioMgr", "MusicCallBack", "0");
		}
	}
	@Override
	public void GetRegionCallBack(String province, String city, String provinceId) {
		// Only the province is kept; it stays null until this callback fires, and a Migu pay
		// before then passes null as the province.
		this.province=province;
	}

	public void pay(String id) {
		this.pointid=id;
		int carrier = XlcwUtils.getMNO(this);
        // 2: China Unicom, 3: China Telecom, otherwise China Mobile
        switch (carrier) {
            case 2:
            	uni_pay.Pay(id);
                break;
            case 3:
            	tel_pay.Pay(id);
                break;
            default:
            	migu_pay.Pay(id,province);
                break;
        }
	}

	public void gamePause() {
		
	}
	
	public void moreGame() {

	}

	/**
	 * 接收参数
	 * @param key 配置项名称
	 */
	public String request(String key) {
		return XlcwBaseConfig.request(this, key);
	}

	/**
	 * 接收Int参数
	 * @param key 配置项名称
	 */
	public int requestint(String key) {
		return XlcwBaseConfig.requestint(this, key);
	}

	@Override
	protected void onResume() {
		super.onResume();
		uni_pay.onResume();
		UnityPlayer.UnitySendMessage("AudioMgr", "OnResumeCallBack", "1");
	}
	@Override
	protected void onPause() {
		super.onPause();
		uni_pay.onPause();
		UnityPlayer.UnitySendMessage("AudioMgr", "OnPauseCallBack", "1");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	public void dialog_Exit() {
		// A fresh thread gets its own Looper so it can build and show the dialog; dismissing the
		// dialog by either button quits that Looper, which ends loop() and lets the thread finish.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Looper.prepare();
					AlertDialog.Builder builder = new AlertDialog.Builder(
							thisActivity);
					builder.setMessage("确定要退出吗?");
					builder.setTitle("提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);

					builder.setNeutralButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									// Confirm ends the whole process at once, without finishing
									// the activity first.
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					AlertDialog exitDialog = builder.create();
					exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							Looper.myLooper().quit();
						}
					});
					exitDialog.show();
					// loop() blocks this thread until the dialog is dismissed.
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
