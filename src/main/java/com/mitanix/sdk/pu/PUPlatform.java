/*
 * Runs a singleton in-game popup service. init loads the ui id table and builds the dialog, the
 * data parser and the config fetcher; each config string the fetcher returns is parsed and
 * forwarded as PU_CONFIG. start picks a ui id either from where, level and unpaid points or from a
 * point id. It shows the matching dialog only when the id is in the table and its drawable exists;
 * otherwise the caller gets UI_OVER. Dialog clicks become UI_OVER, UI_CLOSE or UI_TO_PAY
 * callbacks, and payFinish hides the dialog through the main-looper handler. init must run before
 * start, setRequestArg or payFinish, since those use the objects init creates.
 */
package com.mitanix.sdk.pu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mitanix.sdk.pu.core.PUDataParser;
import com.mitanix.sdk.pu.core.PUObtainData;
import com.mitanix.sdk.pu.tools.UIConfigUtils;
import com.mitanix.sdk.pu.ui.PUUiDialog;

import java.util.HashMap;
import java.util.Map;

public class PUPlatform {

    private Context mContext;
    private PUPlatformCallback mCallback;
    /**
     * Created lazily by getInstance; the three static helpers below are replaced on every init
     * call.
     */
    private static PUPlatform platform;

    private static PUObtainData mData;
    private static PUDataParser mDataParser;
    private static PUUiDialog uiDialog;

    /**
     * Set by every start that reaches getUIID, found or not. SHOW_DIALOG and the click callback
     * read this field, not a copy.
     */
    private String ui_id;
    public boolean  isDebug   = false;
    /**
     * When false, no dialog is built, and both start methods return without any callback.
     */
    private boolean useDialog = true;
    private boolean startPointid = false;
    private String where;
    private String level;
    private String unPayPoints;// 未购买的点位id
    private final int SHOW_TOAST = 0;
    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    public String provinceId = ""; // 省份id
    public String city = ""; // 城市
    /**
     * Maps a ui id to its table row from UIConfigUtils. This code reads row index 1 as a drawable
     * name, index 2 as the event or pay type, and index 3 as the point id.
     */
    Map<String, String[]> idMaps = null;
    
    public static PUPlatform getInstance() {

        if (platform == null)
            platform = new PUPlatform();
        return platform;
    }

    private PUPlatform() {
    }

    /**
     * Debug mode only turns on DebugLogI logs and DebugToast toasts; switching it on also queues a
     * warning toast.
     */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        if (this.isDebug) {
            puHandler.sendMessage(puHandler.obtainMessage(SHOW_TOAST,
                    "push sdk:isDebug=true 现在是测试模式，正式包要删除!!"));
        }
    }

    /**
     * Builds the table first because both the dialog and the parser are given idMaps. The config
     * fetch is handed dataCallback, which uses mDataParser and mCallback, so both must already be
     * set.
     */
    public void init(final Context context, String gameid, String channelid, String version,
            PUPlatformCallback callback) {
        this.mContext = context;
        mCallback = callback;

        initMaps(context);
        if (useDialog) {
            uiDialog = new PUUiDialog(context, idMaps);
        }
        mDataParser = new PUDataParser(context, idMaps);
        mData = new PUObtainData(context, gameid, channelid, version,
                dataCallback);

    }

    /**
     * Sets useDialog before delegating, so the flag decides whether the dialog is built.
     */
    public void init(final Context context, String gameid, String channelid, String version,
            PUPlatformCallback callback, boolean useDialog) {
        this.useDialog = useDialog;
        init(context, gameid, channelid, version,
                callback);
    }

    private PUObtainData.DataCallback dataCallback = new PUObtainData.DataCallback() {

        @Override
        public void onResult(String result) {
            // Without a dialog the config is not parsed, but the raw string is still forwarded
            // under KEY_CONFIG_RESULT.
            if (useDialog)
                mDataParser.parse(result);
            Map<String, String> resultMap = new HashMap<String, String>();
            resultMap.put(PUPlatformCallback.KEY_CONFIG_RESULT, result);
            mCallback.onResult(PUPlatformCallback.PU_CONFIG, resultMap);
        }
    };

    public void start(String where, String level, String points) {
        DebugLogI("args->>" + where + "/" + level + "/" + points);
        LogI("X/i ");

        if (useDialog) {
            // Only one dialog shows at a time: a showing dialog, or a show limit reported by the
            // parser, ends the request with UI_OVER.
            if (uiDialog.isShowing()) {
                mCallback.onResult(PUPlatformCallback.UI_OVER, null);
            } else if (mDataParser.isExceedLimit()) {
                DebugToast("< - ExceedLimit - >");
                mCallback.onResult(PUPlatformCallback.UI_OVER, null);
            } else {
                // Saved for the click callback, which reports them as whereid (through
                // getIDByWhere) and level.
                this.where = where;
                this.level = level;
                this.unPayPoints = points;
                ui_id = mDataParser.getUIID(where, level, unPayPoints);
                DebugToast("show ui_id - >" + ui_id);
                DebugLogI("ui_id - >" + ui_id);
                // containsKey must come before imageExist, which reads the table row for ui_id
                // without a null check.
                if (!TextUtils.isEmpty(ui_id) && idMaps.containsKey(ui_id)
                        && imageExist(ui_id)) {
                    // A where/level show counts its displays, so click 1 calls saveShowCount.
                    startPointid = false;
                    puHandler.sendEmptyMessage(SHOW_DIALOG);
                } else {
                    LogE("X/i Can't find ui_id in ui table: " + ui_id);
                    mCallback.onResult(PUPlatformCallback.UI_OVER, null);
                }
            }
        }
    }
    /**
     * Unlike the three-argument start, this method skips the show-limit check and leaves where and
     * level as the last three-argument start set them, so a close click from this dialog reports
     * those older values.
     */
    public void start(String pointid){
        DebugLogI("args-p->>" + pointid);
        LogI("X/ii " + pointid);

        if (useDialog) {
            if (uiDialog.isShowing()) {
                mCallback.onResult(PUPlatformCallback.UI_OVER, null);
            } else {
                ui_id = mDataParser.getUIID(pointid);
                getInstance().DebugToast("show ui - >" + ui_id+"//"+pointid);
                if (!TextUtils.isEmpty(ui_id) && idMaps.containsKey(ui_id)
                        && imageExist(ui_id)) {
                    // This flag stays true until payFinish hides the dialog or a where/level start
                    // shows one. Until then, clicks count no shows and code 3 returns null data.
                    startPointid = true;
                    puHandler.sendEmptyMessage(SHOW_DIALOG);
                } else {
                    getInstance().LogE("X/ii Can't find ui_id in ui table: " + ui_id);
                    mCallback.onResult(PUPlatformCallback.UI_OVER, null);
                }
            }
        }
    
    }

    /**
     * Posted rather than run directly, so the hide happens on the main thread; it also ends
     * point-id mode.
     */
    public void payFinish() {
        puHandler.sendEmptyMessage(HIDE_DIALOG);
    }

    public void setProvince(String provinceid, String city) {
        DebugLogI("args-c->>" + provinceid + "/" + city);
        this.provinceId = provinceid;
        this.city = city;
    }

    public void setRequestArg(String payuserAndOperatelevel) {
        DebugLogI("args-u->>" + payuserAndOperatelevel);
        mData.setRequestArg(payuserAndOperatelevel);
    }

    private Handler puHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_TOAST:
                if (mContext == null) // no toast before init has given a context
                    break;
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            case SHOW_DIALOG:
                // The callback reads ui_id when a click arrives; because start refuses while the
                // dialog shows, ui_id still names the shown dialog.
                uiDialog.show(ui_id, new PUUiDialog.UICallback() {

                    @Override
                    public void onResult(int click) {
                        switch (click) {
                        // Click 0 only reports UI_OVER, while clicks 2 and 3 hide the dialog
                        // before reporting.
                        case 0:
                            mCallback
                                    .onResult(PUPlatformCallback.UI_OVER, null);
                            break;
                        case 1:
                            if (!startPointid)
                                mDataParser.saveShowCount();
                            break;
                        case 2:
                            uiDialog.hide();
                            Map<String, String> resultMap = new HashMap<String, String>();
                            resultMap.put(PUPlatformCallback.KEY_UI_UIID, ui_id);
                            resultMap.put(PUPlatformCallback.KEY_UI_WHEREID,
                                    mDataParser.getIDByWhere(where));
                            resultMap.put(PUPlatformCallback.KEY_UI_LEVEL, level);
                            mCallback.onResult(PUPlatformCallback.UI_CLOSE,
                                    resultMap);
                            break;
                        case 3:// 进入fragment/activity
                            uiDialog.hide();
                            if(startPointid){
                                mCallback.onResult(
                                        PUPlatformCallback.UI_TO_PAY, null);
                                break;
                            }
                            boolean isNeedPay = false;
                            // The values "0" and "1" at index 2 mean a pay. For example, a row
                            // with "1" at index 2 and "p5" at index 3 gives event pay, pointId p5
                            // and type 1, while a row with "shop" at index 2 gives event shop plus
                            // the uiid.
                            if ("0".equals(idMaps.get(ui_id)[2])
                                    || "1".equals(idMaps.get(ui_id)[2])) {
                                isNeedPay = true;
                            }
                            resultMap = new HashMap<String, String>();
                            if (isNeedPay) {
                                resultMap.put(PUPlatformCallback.KEY_UI_EVNET,
                                        "pay");
                                resultMap.put(
                                        PUPlatformCallback.KEY_UI_POINTID,
                                        idMaps.get(ui_id)[3]);
                                resultMap.put(PUPlatformCallback.KEY_UI_TYPE,
                                        idMaps.get(ui_id)[2]);
                            } else {
                                resultMap.put(PUPlatformCallback.KEY_UI_EVNET,
                                        idMaps.get(ui_id)[2]);
                                resultMap.put(PUPlatformCallback.KEY_UI_UIID,
                                        ui_id);
                            }
                            resultMap.put(PUPlatformCallback.KEY_UI_WHEREID,
                                    mDataParser.getIDByWhere(where));
                            resultMap.put(PUPlatformCallback.KEY_UI_LEVEL, level);
                            mCallback
                                    .onResult(PUPlatformCallback.UI_TO_PAY, resultMap);
                            break;
                        }
                    }
                });
                break;
            case HIDE_DIALOG:
                if (useDialog) {
                    uiDialog.hide();
                    if(startPointid)
                        startPointid = false;
                }
                break;
            }
        }
    };

    private void initMaps(Context context) {
        idMaps = UIConfigUtils.initMaps(context);
    }

    /**
     * getIdentifier returns 0 when the package has no drawable of that name, so a missing image
     * makes start report UI_OVER instead of showing the dialog.
     */
    private boolean imageExist(String uiid) {
        int id = mContext.getResources().getIdentifier(idMaps.get(uiid)[1],
                "drawable", mContext.getPackageName());
        return id!=0;
    }
    public void LogE(String msg){
        Log.e("xlcwpu",msg);
    }
    
    public void LogI(String msg){
            Log.i("xlcwpu",msg);
    }
    /**
     * DebugLogI and DebugToast stay silent unless isDebug is set, while LogI and LogE always log
     * under the same tag.
     */
    public void DebugLogI(String msg){
        if(isDebug)
            Log.i("xlcwpu",msg);
    }
    public void DebugToast(String msg) {
        if (isDebug) {
            puHandler.sendMessage(puHandler.obtainMessage(SHOW_TOAST, msg));
        }
    }

}
