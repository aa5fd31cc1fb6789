package com.mitanix.sdk.pu;

import java.util.Map;

/**
 * Result codes and data keys that PUPlatform sends; code 1 is never used.
 */
public interface PUPlatformCallback {

    public static final int UI_OVER = 0;
    public static final int UI_CLOSE = 2;
    public static final int UI_TO_PAY = 3;
    public static final int PU_CONFIG = 4;

    /**
     * The constant name is spelled "EVNET", but the key string it holds is "event".
     */
    public static final String KEY_UI_EVNET = "event";
    public static final String KEY_UI_UIID = "uiid";
    public static final String KEY_UI_WHEREID = "whereid";
    public static final String KEY_UI_LEVEL = "level";
    public static final String KEY_UI_TYPE = "type";
    public static final String KEY_UI_POINTID = "pointId";

    public static final String KEY_CONFIG_RESULT = "result";

    /**
     * 
     * @param code
     *            : <p>
     *            <font color="red">0</font>:所有功能已完成<br>
     *            <font color="red">2</font>:UI关闭
     *            <font color="red">3</font>:跳转到fragment/activity
     *            <font color="red">4</font>:push sdk 回调配置表数据
     *            </p>
     * @param data
     *            ：
     *            <p>
     *            <font color="blue">code=2的时候，传回的数据:</font><br>
     *            key：uiid，whereid，level
     *            </p>
     *            <p>
     *            <font color="blue">code=3的时候，传回的数据:</font> <br>
     *            <blockquote><blockquote> 需要付费：<p>
     *            key：event， value: pay<br>
     *            key：pointId， value: 需要支付的SDK内点位编号<br>
     *            key：type， value: "0" 或 "1"<br>
     *            need key :whereid,level </p>
     *            需要进入fragment/activity：<p>
     *            key：event，value：其他值<br>
     *            key：uiid，value：ContentMap key<br>
     *            need key :whereid,level </p></blockquote></blockquote><br>
     *            <blockquote>
     *            <font color="red">whereid: 进入窗口的入口，取之于{@link PUPlatform#start(String, String, String)
     *            start()} ,调用pu后点位设置的where参数</font><br>
     *            <font color="red">level: 用户等级，取之于{@link PUPlatform#start(String, String, String)
     *            start()},调用pu后点位设置的level参数</font><br>
     *            </blockquote><br>
     *            通过{@link PUPlatform#start(String)}显示时，code=3传回null.
     *            </p>
     *            <p>
     *            <font color="blue">code=4的时候:</font><br>
     *            key：result，传回配置表数据，json字符串,原数据
     *            </p>
     *            <font color="blue">code=0传回null.</font>
     * 
     */
    public void onResult(int code, Map<String, String> data);
}
