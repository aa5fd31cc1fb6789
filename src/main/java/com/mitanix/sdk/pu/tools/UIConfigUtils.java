/*
 * Builds the UI-id table: it reads and decrypts the asset UIConfig.cfg through XlcwIOUtil, parses
 * it as a JSON array of rows, and maps each row's first element to the whole row as a String
 * array. Each call rereads the asset and returns a new map.
 */
package com.mitanix.sdk.pu.tools;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class UIConfigUtils {
    
    private static final String name = "UIConfig.cfg";
    
    /************************************************************
     * 初始化所有的界面配置
     * @param context
     ************************************************************/
    public static Map<String, String[]> initMaps(Context context) {
        return getMap(context);
    }
    
    private static Map<String, String[]> getMap(Context context) {
        Map<String, String[]> map = new HashMap<String, String[]>();
        
        String data = XlcwIOUtil.getFromAssetsAndDecrypt(context, name, "com.uiconfig");
        try {
            JSONArray jsonArray = new JSONArray(data);
            // Row 0 is skipped. Rows with other than nine elements are dropped, and a later row
            // with the same first element replaces an earlier one.
            for(int i=1; i<jsonArray.length(); i++) {
                JSONArray jittArray = (JSONArray) jsonArray.get(i);
                if(jittArray.length()==9) {
                    // Every element must be a JSON string; a number throws ClassCastException,
                    // which the JSONException catch does not handle.
                    String[] sttrs = new String[] {
                            (String) jittArray.get(0),
                            (String) jittArray.get(1),
                            (String) jittArray.get(2),
                            (String) jittArray.get(3),
                            (String) jittArray.get(4),
                            (String) jittArray.get(5),
                            (String) jittArray.get(6),
                            (String) jittArray.get(7),
                            (String) jittArray.get(8)
                    };
                    map.put((String) jittArray.get(0), sttrs);
                    /**
                     * 主界面
                     * 医生标识，背景，等级，付费点，动画，确定，取消，过场，是否解锁
                     */
                }
            }
        } catch (JSONException e) {
            // After a parse error, the rows added so far are returned, possibly none.
            e.printStackTrace();
        }
        
        return map;
    }
}
