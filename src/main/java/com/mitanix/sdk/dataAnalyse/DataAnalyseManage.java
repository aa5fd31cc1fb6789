/*
 * Collects analytics events in a buffer, flushes them into numbered disk files and uploads those
 * files as compressed POST bodies. init stores login data, fills device fields, starts the
 * background threads, loads the disk file config and schedules the first login event. login and
 * EventData only add records to the buffer. Uploads go through files in order from
 * m_startFileIndex, and after each accepted file it calls deleteSeedFile and writeConfig, so files
 * not yet accepted wait for a later pass. pause and resume stop and restart both loops through
 * m_isPause and decide whether a return from background counts as a new login.
 */
package com.mitanix.sdk.dataAnalyse;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mitanix.sdk.data.TestActivity;
import com.mitanix.sdk.dataAnalyse.DataManage.BuffDataManage;
import com.mitanix.sdk.dataAnalyse.DataManage.DiskData;
import com.mitanix.sdk.dataAnalyse.DataManage.DiskFileConfigManage;
import com.mitanix.sdk.dataAnalyse.netWork.HttpUtil;
import com.mitanix.sdk.dataAnalyse.netWork.ZipUtil;

import org.json.JSONObject;

/**
 * Singleton that drives event collection. One thread flushes buffered events to disk files every
 * WRITE_DATA_TIME, and another uploads the files every SEND_DATA_TIME; the two never run at once.
 */
public class DataAnalyseManage {
	/**
	 * Set by pause; zero means no pause has happened yet, so resume then neither unpauses nor logs
	 * in.
	 */
	long startTime = 0;
	public boolean m_isPause = false;
	/**
	 * Upload request flag: the upload thread clears it before each pass and sets it again after
	 * each sleep.
	 */
	public boolean m_isSend = false;
	static Activity m_activity;
	private static DataAnalyseManage instance = null;

	public static DataAnalyseManage getInstance() {
		if (instance == null) {
			instance = new DataAnalyseManage();
		}
		return instance;
	}

	/**
	 * 说明：初始化、游戏登录 参数：activty,appid,channel,gameVer,verFlag
	 * 说明：activty,appid应用id,channel渠道id,gameVer版本,verFlag标识(是否破解)
	 * */
	public void init(Activity activity, String appid, String channel,
			String gameVer, String verFlag) {
		GatherDataManage.setLoginData(appid, channel, gameVer, verFlag);
		m_activity = activity;
		// Sets m_isSend before the upload thread starts, so its first iteration uploads at once
		// instead of after 30 seconds.
		setDataDefault();
		BaseDataTools.init(activity);
		setDataValue();
		startWriteUpdate();
		// In debug mode no upload thread runs, so files are sent only when sendDataServer is
		// called directly.
		if (!Constant.isDebug) {
			startUpdateServer();
		}
		DiskData.init(activity);
		DiskFileConfigManage.getInstance().readConfig();
		showLogV("登录游戏-----游戏初始化");
		if (!Constant.isDebug) {
			// A Handler made with no arguments binds to the calling thread's Looper, so init must
			// run on a thread that has one, such as the main thread; login fires 3000 ms later.
			Handler handler = new Handler();  
			handler.postDelayed(new Runnable(){
				public void run(){  
					login();
				}}, Constant.DELAY_LOGIN_TIME);
		}
	}
	
	public void login() {
		// Only buffers the record; the write thread moves it to disk within its next cycle.
		String data = GatherDataManage.getLoginData();
		showLogV("login data="+data);
		BuffDataManage.getInstance().insertData(data);
	}
	
	/**
	 * 说明：写入数据缓冲区的内容到文件
	 * */
	public synchronized void buffDataWrite() {
		if (BuffDataManage.getInstance().isHaveData()) {
			// If the last file is full, its record count is reset to 0 before this batch is
			// written.
			if (DiskFileConfigManage.getInstance().isEndFileFull()) {
				DiskFileConfigManage.getInstance().m_endFileDataNumber = 0;
			}
			// Each step writes the head record and only then removes it from the buffer.
			int number = BuffDataManage.getInstance().getBuffWriteFileNumber();
			for (int i = 0; i < number; i++) {
				DiskData.writeBuffDataToDisk(DiskFileConfigManage.getInstance().getWriteFileName(), BuffDataManage.getInstance().getBuffData(),true);
				BuffDataManage.getInstance().deleBuffData();
				showLogV("m_endFileDataNumber 1= "+DiskFileConfigManage.getInstance().m_endFileDataNumber);
			}
			// Rechecks fullness after the batch and saves the counts to the config file.
			DiskFileConfigManage.getInstance().checkFileIsFull();
			DiskFileConfigManage.getInstance().writeConfig();
			showLogV("m_endFileDataNumber 2= "+DiskFileConfigManage.getInstance().m_endFileDataNumber);
		}
	}
	/**
	 * 说明：标记需要发送数据到服务器
	 * */
	public void seedDataToServer() throws Exception{
		// Only raises the flag; the upload itself happens on the upload thread.
		if (DiskFileConfigManage.getInstance().isCanNeedServer()) {
			m_isSend = true;
		}
	}
	
	public void startWriteUpdate() {
		Thread h = new Thread() {
			public void run() {
				try {
					while (true) {
						if (!m_isPause) {
							getInstance().buffDataWrite();
							Thread.sleep(Constant.WRITE_DATA_TIME);
						}
					}
				} catch (Exception e) {
					// Any exception, including an interrupt during sleep, ends the loop and the
					// thread for good.
					e.printStackTrace();
				}
			}
		};
		h.start();
	}
	
	public static void setTestHttpStr(String str){
		Constant.sendHttpAddress = str;
	}
	
	//发送数据到服务器
	public synchronized void sendDataServer() {
		showLogV("m_endFileDataNumber 3= "+DiskFileConfigManage.getInstance().m_endFileDataNumber);
		if (Constant.isDebug) {
			TestActivity.sendText = "开始发送数据到服务器...\n";
			TestActivity.text2.setText(TestActivity.sendText);
		}
		if (DiskFileConfigManage.getInstance().isCanNeedServer()) {
			showLogV("m_endFileDataNumber 4= "+DiskFileConfigManage.getInstance().m_endFileDataNumber);
			int size = DiskFileConfigManage.getInstance().getFileNumber();
			showLogV("size = "+size);
			String fileName = null;
			//记录处正在发送的文件
			int startFileIndex = DiskFileConfigManage.getInstance().m_startFileIndex;
			// The start index is read once, so file i of the pass is always startFileIndex+i even
			// while deleteSeedFile runs in the loop; the last file stays marked full until the
			// loop ends.
			DiskFileConfigManage.getInstance().setEndFileFull(true);
			for (int i = 0; i < size; i++) {
				//发送数据到服务器开始
				fileName = DiskFileConfigManage.getInstance().getFileName(startFileIndex+i);
				String str = DiskData.readBuffDataToDisk(fileName);
				// An empty file is skipped without a request and the loop moves on.
				if (!str.equals("")) {
					showLogV("seedData = "+str);
					showLogV("seed file name = "+fileName);
					try {
						byte[] data = ZipUtil.compress(str.getBytes());
						String result = HttpUtil.sendPostByte(Constant.sendHttpAddress, data);
						showLogV("result = "+result);
						JSONObject jsonObj = new JSONObject(result);
						// A reply that is not JSON or whose status is not an integer throws, and
						// the catch below ends the pass.
						int status = (Integer) jsonObj.get(Constant.DATA_STATUS);
						
						// A status of 0 becomes "0" and matches SUCCEED_CODE.
						if ((status+"").equals(Constant.SUCCEED_CODE)) {
							//删除发送成功的文件
							DiskFileConfigManage.getInstance().deleteSeedFile();
							//回写文件信息到配置文件
							DiskFileConfigManage.getInstance().writeConfig();
							if (Constant.isDebug) {
								TestActivity.sendText = TestActivity.sendText+"发送成功："+fileName+"\n";
								TestActivity.text2.setText(TestActivity.sendText);
							}
						} else {
							// a refused file stays first in line, so the pass stops here too
							break;
						}
					} catch (Exception e) {
						if (Constant.isDebug) {
							TestActivity.sendText = TestActivity.sendText+"发送失败："+fileName+"\n";
							TestActivity.text2.setText(TestActivity.sendText);
						}
						showLogV("seed file name = error");
						e.printStackTrace();
						// A network or parse failure also stops the pass and leaves the remaining
						// files for the next one.
						break;
					}
				}
			}
			// Clears the full mark on every path out of the loop, including both breaks.
			DiskFileConfigManage.getInstance().setEndFileFull(false);
		}
		if (Constant.isDebug) {
			TestActivity.sendText = TestActivity.sendText+"文件全部发送完成\n";
			TestActivity.text2.setText(TestActivity.sendText);
		}
	}
	
	public void startUpdateServer() {
		Thread h = new Thread() {
			public void run() {
				try {
					while (true) {
						if (!m_isPause) {
							// Because the flag is set after every sleep, an upload pass starts
							// once every SEND_DATA_TIME while the loop is not paused.
							if (m_isSend) {
								m_isSend = false;
								sendDataServer();
							}
							Thread.sleep(Constant.SEND_DATA_TIME);
							m_isSend = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		h.start();
	}
	
	public void setDataDefault(){
		//默认设置
		Constant.data_province[1] = "";
		Constant.data_city[1] = "";
		m_isSend = true;
	}
	
	public void setDataValue(){
		// Fills index 1 once during init, so data_time holds the client time at init.
		Constant.data_mac[1] = BaseDataTools.getMac();
		Constant.data_time[1] = BaseDataTools.getClientTime();
		Constant.data_osVer[1] = BaseDataTools.getOsVer();
		Constant.data_device[1] = BaseDataTools.getDevice();
		Constant.data_resolution[1] = BaseDataTools.getResolution();
		Constant.data_imei[1] = BaseDataTools.getImei();
		Constant.data_imsi[1] = BaseDataTools.getImsi();
	}
	
	public static void showMakeText(String info){
		if (Constant.isDebug) {
			// Needs m_activity, which init sets.
			Toast toast=Toast.makeText(m_activity, info, Toast.LENGTH_SHORT);  
			toast.show();
		}
	}
	public static void showLogV(String str){
		if (Constant.isDebug) {
			Log.v(Constant.DATAANALYSE_TAG, str);
		}
	}
	
	public static void showLogE(String str){
		if (Constant.isDebug) {
			Log.e(Constant.DATAANALYSE_TAG, str);
		}
	}
	
	public void pause(){
		m_isPause = true;
		// Records the pause moment that resume subtracts.
		startTime = BaseDataTools.getTime();
		showLogV("pause");
	}
	
	public void resume(){
		if (startTime!=0) {
			m_isPause = false;
			// Integer seconds: a gap of 45000 gives 45, which reaches 30 and logs in; 29999 gives
			// 29 and does not.
			long time = (BaseDataTools.getTime()-startTime)/1000;
			showLogV("从后台返回间隔时间 = "+time);
			if (time >= Constant.LOGIN_MIN_TIMES) {
				showLogV("登录游戏-----从后台返回");
				if (!Constant.isDebug) {
					login();
				}
			}
		}
		showLogV("resume");
	}
	
}
