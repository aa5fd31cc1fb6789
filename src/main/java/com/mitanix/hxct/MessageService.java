/*
 * Runs a background service that posts a notification at configured times of day while the app is
 * not in the foreground. onCreate reads the times and text from manifest meta-data, builds one
 * Notification and starts MessageThread. That thread polls every half second and goes through
 * isShowPush, isEqualTime and getSystemTime before calling pushShow. onDestroy stops the thread by
 * clearing its shared isRunning flag.
 */
package com.mitanix.hxct;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import com.mitanix.hxct.mgdd.R;
import com.mitanix.support.XlcwUtils;

import java.util.List;

public class MessageService extends Service
{
	public static void init(Activity act)
	{
		Intent it = new Intent();
		it.setAction("com.mitanix.sdk.MY_SERVICE");
		// Restricting the implicit intent to this app's own package ensures only this app's
		// service answers the action.
		it.setPackage(act.getPackageName());
		act.startService(it);	
	}
	public static void del(Activity act)
	{
		
		Intent it = new Intent("com.mitanix.sdk.MY_SERVICE");
		it.setPackage(act.getPackageName());
		act.stopService(it);
		
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		packName = getPackageName();
		// NOTIFY_TIME holds entries like "20-30-0@12-0-0", that is hour-minute-second values
		// separated by "@".
		m_time = XlcwUtils.getMetaDataValue(this,"NOTIFY_TIME");
		m_content = XlcwUtils.getMetaDataValue(this,"NOTIFY_CONTENT");
		// 通知栏、声音推送
		messageNotification = new Notification();
		messageNotification.icon = R.drawable.app_icon;
		messageNotification.tickerText = m_gameName;
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		messageIntent = new Intent(this,MainActivity.class);
		// Tapping the notification opens MainActivity.
		messagePendingIntent = PendingIntent.getActivity(this,0,messageIntent,0);
		// 推送显示服务线程（辅助推送显示服务主线程）
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();
		super.onCreate();
	}
	/**
	 * 用于判断程序是否在前台运行
	 * @param cxt
	 * @param packageName
	 * @return
	 */
	public static boolean isRunningApp(Context cxt,String packageName)
	{
		boolean isAppRunning = false;
		ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
		// Scans at most 100 tasks, and matches only when both the top and the base activity of a
		// task belong to the package.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : list)
		{
			if (info.topActivity.getPackageName().equals(packageName)
					&& info.baseActivity.getPackageName().equals(packageName))
			{
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}
	public boolean isAppInForeground()
	{

		boolean isAppRunning = false;
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		String MY_PKG_NAME = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
		if (appProcessList != null)
		{
			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcessList)
			{
				// A process counts only when its name equals the package name and its importance
				// is IMPORTANCE_FOREGROUND.
				if (runningAppProcessInfo.processName.equals(MY_PKG_NAME) && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				{
					isAppRunning = true;
					break;
				}
			}
		}
		return isAppRunning;
	
	}
	/**
	 * 时间点的判断[一天有多个点]
	 */
	public boolean isShowPush()
	{
		boolean b = false;
		// With "20-30-0@12-0-0" this returns true during 20:30:00 or 12:00:00. Stops at the first
		// matching entry.
		String[] times = m_time.split("@");
		for (int i = 0; i < times.length; i++)
		{
			if (isEqualTime(times[i]))
			{
				b = true;
				break;
			}
		}
		return b;
	}
	public boolean isEqualTime(String time)
	{  
		boolean b = false;
		// Each entry needs three integer parts, otherwise parsing throws.
		String[] t = time.split("-");
		boolean h1 = getSystemTime(TIME_HOUR, Integer.parseInt(t[0]));
		// Short-circuits, so the minute is checked only if the hour matches, and the second only
		// if the minute matches.
		boolean h2 = h1 && getSystemTime(TIME_MINUTE, Integer.parseInt(t[1]));
		boolean h3 = h2 && getSystemTime(TIME_SECOND, Integer.parseInt(t[2]));
		if(h1&&h2&&h3){
			b = true;
		}
		return b;
	}
	/**
	 * 根据TAG判断时间
	 * @param TAG  [0小时，1分，2秒]
	 * @param tt   判断基准	
	 * @return
	 */
	public boolean getSystemTime(int TAG,int tt){
		Time t = new Time();
		// Reads the current time afresh on each call, and compares only the field selected by TAG
		// against tt.
		t.setToNow();
		int h = t.hour;
		int mi = t.minute;
		int s = t.second;
		boolean b1 = (h==tt);
		boolean b2 = (mi==tt);
		boolean b3 = (s==tt);
		if(TAG==TIME_HOUR){
			return b1;	
		}else if(TAG==TIME_MINUTE){
			return b2;	
		}else if(TAG==TIME_SECOND){
			return b3;	
		}else{
			return false;
		}
	}
	/**
	 * 展示推送消息
	 */
	public void pushShow()
	{
		String message = m_content;
		// An empty or null content means no notification is posted.
		if (message!=null&&!"".equals(message))
		{
			messageNotification.setLatestEventInfo(this, m_gameName, message, messagePendingIntent);
			messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			messageNotificationManager.notify(messageNotificationID, messageNotification);
			// Each notification gets a new ID, 1000, 1001 and so on, so later ones don't replace
			// earlier ones still shown.
			messageNotificationID++;
		}
	}
	
	/**
	 * 消息服务线程
	 */
	class MessageThread extends Thread
	{
		public volatile boolean isRunning = true;
		
		@Override
		public void run()
		{
			while (isRunning)
			{
				try
				{
					if (isShowPush()&&!isAppInForeground())
					{
						Log.v("push", "push = ==================");
						pushShow();
						// The extra 2000 ms plus the 500 ms below means that once a matching
						// second fires, it can't match again.
						sleep(2000);
					}
					sleep(500);
				}
				catch (Exception e)
				{
					// Exceptions are printed and the loop keeps polling.
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onDestroy()
	{
		// The thread exits only when it next checks the flag, after its current sleep.
		messageThread.isRunning = false;
		super.onDestroy();
	}
     
	//--------
	public final int TIME_HOUR = 0;
	public final int TIME_MINUTE = 1;//分钟
	public final int TIME_SECOND = 2;
	
	private MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificationManager = null;
	
	String m_time = "";
	String packName =  "";
	String m_content = "" ;
	String m_gameName = "火线冲突";
}
