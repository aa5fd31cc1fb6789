/*
 * Answers named configuration queries by matching a request string and delegating to XlcwUtils.
 * One method returns screen dimensions as int, the other returns string metadata such as channel,
 * game ID, version and third-party app IDs.
 */
package com.mitanix.support;

import android.app.Activity;
import android.content.Context;

public class XlcwBaseConfig {

    /*****************************************************
     * @desc 用于获取int类型的数据
     * @return 返回请求的参数值
     *****************************************************/
    public static int requestint(Context context, String request) {
        // An unrecognised request returns 0.
        int result = 0;

        if ("getscreenwidth".equals(request)) {
            // The context must actually be an Activity, or this cast throws ClassCastException.
            result = XlcwUtils.getScreenWidth((Activity) context);
        } else if ("getscreenheight".equals(request)) {
            result = XlcwUtils.getScreenHeight((Activity) context);
        }

        return result;
    }

    /*****************************************************
     * @desc 用于获取String类型的数据
     * @return 返回请求的参数值
     *****************************************************/
    public static String request(Context context, String request) {
        // An unrecognised request returns the literal text "null", not a null reference.
        String result = "null";

        if ("getchannelid".equals(request)) {
            // Each request name maps to a fixed metadata key, which is looked up through
            // XlcwUtils.getMetaDataValue.
            result = XlcwUtils.getMetaDataValue(context, "DC_CHANNEL");
        } else if ("getgameid".equals(request)) {
            result = XlcwUtils.getMetaDataValue(context, "GAME_ID");
        } else if ("getgameversion".equals(request)) {
            result = XlcwUtils.getVersion(context);
        } else if ("getdataeyeappid".equals(request)) {//获取DataAnalysis数据分析的AppId
            result = XlcwUtils.getMetaDataValue(context, "DC_APPID");
        } else if ("gettgaappid".equals(request)) {//获取TGA的AppId
            result = XlcwUtils.getMetaDataValue(context, "TGA_APPID");
        } else if ("getbuglyappid".equals(request)) {//获取Bugly的AppId
            result = XlcwUtils.getMetaDataValue(context, "BUGLY_APPID");
        }

        return result;
    }

}
