/*
 * Answers string-keyed queries from a caller that passes a method name, mapping each name to a
 * screen size, a manifest metadata value, a device value or a lookup-table value. A few direct
 * helpers delegate to the uid and argument lookup singletons. Unknown names fall back to a default
 * instead of failing: 0 for integer queries and the literal text "null" for string queries.
 */
package com.mitanix.support;

import android.app.Activity;
import android.content.Context;

import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.base.XLocUtils;
import com.mitanix.tools.base.XUidUtils;
import com.mitanix.tools.data.XArgsUtils;

public class XlcwBaseExport
{
    /**
     * Both screen-size queries cast the context to Activity, so a non-Activity context throws
     * ClassCastException; any other method name returns 0.
     */
    public static int unity_requestint(Context context, String method) {
    	int res = 0;
    	if("getscreenwidth".equals(method)){
    		res = XAndroidUtils.getScreenWidth((Activity) context);
    		return res;
    	}else if("getscreenheight".equals(method)){
    		res = XAndroidUtils.getScreenHeight((Activity) context);
    		return res;
    	}
    	return res;
    } 
    
    public static String unity_request(Context context, String method) {
    	String res = "null";
    	// Channel, game and app-id queries return the value stored under the named metadata key in
    	// the app manifest.
    	if ("getchannelid".equals(method)) {
    		res = XAndroidUtils.getMetaDataValue(context, "DC_CHANNEL");
    	} else if ("getgameid".equals(method)) {
    		res = XAndroidUtils.getMetaDataValue(context, "GAME_ID");
    	} else if ("getgameversion".equals(method)) {
    		res = XAndroidUtils.getVersion(context);
    	} else if ("getdataeyeappid".equals(method)) {
    		res = XAndroidUtils.getMetaDataValue(context, "DC_APPID");
    	} else if ("gettgaappid".equals(method)) {
    		res = XAndroidUtils.getMetaDataValue(context, "TGA_APPID");
    	} else if ("getbuglyappid".equals(method)) {
    		res = XAndroidUtils.getMetaDataValue(context, "BUGLY_APPID");
    	} else if ("getmacaddress".equals(method)) {
    		res = XAndroidUtils.getMac(context);
    	} else if ("getchannelname".equals(method)) {
    		// Looks up the display name for the channel id; when the lookup yields an empty
    		// string, the raw id is returned instead, so an unmapped "1001" comes back as "1001".
    		String cid = XAndroidUtils.getMetaDataValue(context, "DC_CHANNEL");
    		res = XArgsUtils.getInstance(context).getChannelName(cid);
    		if("".equals(res)){
    			res = cid;
    		}
    	} else if ("getuid".equals(method)) {
    		res = XUidUtils.getInstance(context).getUid();
    	} else if ("getnetwork".equals(method)) {
    		// Numeric results become text by concatenation with an empty string.
    		res = XAndroidUtils.getNetType(context)+"";
    	} else if ("getmno".equals(method)) {
    		res = XAndroidUtils.getMNO(context)+"";
    	}
    	return res;
    } 
    
    /**
     * 返回uid
     * @param context
     * @return
     */
    public static String getUid(Context context) {
    	return XUidUtils.getInstance(context).getUid();
    }
    
    /**
     * 根据渠道名返回渠道编号
     * @param context
     * @param channelid
     * @return
     */
    public static String getChannelCode(Context context,String channelid) {
    	return XArgsUtils.getInstance(context).getChannelCode(channelid);
    }
    
    /**
     * 根据版本名返回版本编号
     * @param context
     * @param version
     * @return
     */
    public static String getVersionCode(Context context,String version) {
    	return XArgsUtils.getInstance(context).getVersionCode(version);
    }
    
    /**
     * 根据点位名称返回点位编号
     * @param context
     * @param position
     * @return
     */
    public static String getPointLocationCode(Context context, String position) {
    	return XArgsUtils.getInstance(context).getPointLocationCode(position);
    }
    
    /**
     * 根据等级名称返回等级编号
     * @param context
     * @param level
     * @return
     */
    public static String getLevelCode(Context context, String level) {
    	return XArgsUtils.getInstance(context).getLevelCode(level);
    }
    
    /**
     * Returns XLocUtils.getProvinceID() as it is; the context argument is not used.
     */
    public static String getCityID(Context context) {
		return XLocUtils.getProvinceID();
    }
}
