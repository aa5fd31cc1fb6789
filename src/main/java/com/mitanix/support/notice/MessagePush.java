/*
 * Schedules local notifications through AlarmManager, either from times of day passed in or from a
 * schedule fetched from a server. Each future time becomes a one-shot wake-up alarm whose
 * broadcast goes to NotifyReceiver, carrying the package name, the message text and the game name
 * as extras. Times that have already passed are skipped. init starts the server path with
 * NET_ACTION and a fixed game name.
 */
package com.mitanix.support.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mitanix.support.Contants;
import com.mitanix.tools.base.XHttpUtils;
import com.mitanix.tools.data.XXTEA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地消息推送
 *
 */
public class MessagePush
{
    private static AlarmManager mAlarmManager;
    public static final String LOCAL_ACTION = "com.mitanix.sdk.MY_SERVICE";
    public static final String NET_ACTION = "com.mitanix.sdk.MY_NET_SERVICE";
    
    @SuppressLint("SimpleDateFormat")
    public static void push_local(Activity activity,String action, String gamename, String time, String content)
    {
        // Times arrive as one string joined by "@", each written as hours, minutes and seconds
        // separated by dashes, e.g. "12-30-00@20-00-00".
        String[] times = time.split("@");
        for(String item : times){
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            try
            {
                // Formatting and reparsing now with the HH:mm:ss pattern drops the date, so both
                // values land on the same reference day and only the time of day is compared. At
                // 10:00:00, "12-30-00" gives a diff of 9000000 ms and an alarm two and a half
                // hours out, while "08-00-00" is negative and is not moved to the next day.
                Date d1 = df.parse(df.format(new java.util.Date()));
                Date d2 = df.parse(item.replace("-", ":"));
                long diff = d2.getTime() - d1.getTime();
                System.out.println("-11111--->>>>" + diff);
                if (diff > 0) {
                    addAlarm(activity, action, diff, content, gamename);
                }
            }
            catch (ParseException e)
            {
                // A bad item is caught here on its own, so the remaining times are still
                // scheduled.
                e.printStackTrace();
            }
        }
    }
    
    @SuppressLint("SimpleDateFormat")
    public static void push_net(final Activity activity, final String action, final String gameid, final String version, final String channelid,final String gamename)
    {
        new Thread(){
            public void run(){
                // The reply is unwrapped and decrypted but not decompressed; it must be JSON with
                // status 0 and a non-empty data array before anything is scheduled.
                String parm = "appid=" + gameid + "&" + "os=Android" + "&gameversion=" + version + "&chan_merchant=" + channelid;
                // byte_encrypt
                byte[] encrypt_parm = XXTEA.encrypt(parm, Contants.key);
                byte[] bResult = XHttpUtils.request_post(Contants.message_push_url, encrypt_parm, 5000);
                if(null != bResult){
                    Log.i("xlcw", "net notify success >");
                    bResult = XHttpUtils.handleByte(bResult);
                    bResult = XXTEA.decrypt(bResult, Contants.key);
                    if(null != bResult){
                        Log.i("xlcw", "net notify success >>>>");
                        try
                        {
                            JSONObject map = new JSONObject(new String(bResult));
                            int flag = map.getInt("status");
                            if(flag == 0){
                                JSONArray data = map.getJSONArray("data");
                                if(data.length()>0){
                                    Log.i("xlcw", "net notify success >>>>>>>>");
                                    // Entries are keyed by their full date-time text, and each one
                                    // is scheduled only if it is still in the future.
                                    Map<String, String> maps = initMap(data);
                                    for(String time : maps.keySet()){
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try
                                        {
                                            // Round-tripping now through the pattern drops the
                                            // milliseconds, so both sides compare at whole-second
                                            // precision.
                                            Date d1 = df.parse(df.format(new java.util.Date()));
                                            Date d2 = df.parse(time);
                                            long diff = d2.getTime() - d1.getTime();
                                            System.out.println("-22222--->>>>" + diff);
                                            if (diff > 0) {
                                                addAlarm(activity, action, diff, maps.get(time), gamename);
                                            }
                                        }
                                        catch (ParseException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            // A JSON error anywhere in the reply, including in a single entry,
                            // stops scheduling for the whole reply.
                            e.printStackTrace();
                            Log.i("xlcw", "http net_push Exception:" + e.getMessage());
                        }
                    }else{
                        Log.i("xlcw", "http net_push info-2: null");
                    }
                }else{
                    Log.i("xlcw", "http net_push-1: null");
                }
            }
        }.start();
    }
    
    /**
     * 设置定时通知
     * 
     * @param millisecond
     *            距现在的毫秒数
     * @param content
     *            通知栏显示的文字
     */
    public static void addAlarm(Activity activity, String action, long millisecond, String content, String gamename)
    {
        Intent intent = new Intent(action);
        intent.setClass(activity, NotifyReceiver.class);
        intent.putExtra("packagename", activity.getPackageName());
        intent.putExtra("content", content);
        intent.putExtra("gamename", gamename);
        
        mAlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // A random request code keeps each PendingIntent distinct, so a new alarm does not replace
        // one set earlier with an equal intent.
        PendingIntent mPendingIntent =
                PendingIntent.getBroadcast(activity, UUID.randomUUID().hashCode(), intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        // RTC_WAKEUP fires at wall-clock now plus the offset and wakes the device if it is asleep.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millisecond, mPendingIntent);
    }
    
    /**
     * 初始化通知消息
     * 
     * @param data
     * @throws JSONException
     */
    private static Map<String, String> initMap(JSONArray data) throws JSONException
    {
        String time = "";
        String content = "";
        Map<String,String> maps = new HashMap<String,String>();
        for (int i = 0; i < data.length(); i++)
        {
            // Each entry needs "time" and "contact" strings or a JSONException is thrown; a
            // duplicate time keeps the later entry's text, because put replaces the earlier value.
            JSONObject item = data.getJSONObject(i);
            time = item.getString("time");
            content = item.getString("contact");
            maps.put(time, content);
        }
        return maps;
    }
    
    public static void init(Activity activity,String gameid, String version, String channelid){
        String action = NET_ACTION;
        String gamename = "火线冲突";
        push_net(activity, action, gameid, version, channelid, gamename);
    }
}
