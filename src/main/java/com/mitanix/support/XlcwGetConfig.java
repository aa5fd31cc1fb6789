/*
 * Fetches two remote settings for a game, a control config and rebate data, and hands each to a
 * NetworkCallBack on its own background thread. Construction ensures a local copy of
 * defaultconfig.cfg exists, seeded from the app's assets, and starts a region lookup whose
 * callback fills province. Link2Network starts one thread that waits up to about eight seconds for
 * the province and then posts the control request. A second thread posts the rebate request at
 * once. A "-1" control reply falls back to the asset default, and a null reply falls back to the
 * last saved copy.
 */
package com.mitanix.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mitanix.sdk.data.util.GetRegionCallBackInterface;
import com.mitanix.sdk.data.util.PhoneUtil;
import com.mitanix.sdk.data.util.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 接入网络，获取数据
 */
public class XlcwGetConfig {

    /**
     * The same name is used for the bundled asset and for the locally saved copy.
     */
    private String filename = "defaultconfig.cfg";
    private static final String TAG = XlcwGetConfig.class.getSimpleName();

    private Context mContext;
    private static XlcwGetConfig mXlcwGetConfig;

    private NetworkCallBack mCallBack;
    private String province = "";   // 用于SDK返回用户所在行政区域

    public XlcwGetConfig(Activity activity) {
        // Only the application context is kept, so the singleton does not hold on to the Activity.
        this.mContext = activity.getApplicationContext();
        String savePath = activity.getFilesDir().getPath() + "/" + this.filename;
        File file = new File(savePath);
        // On the first run the local file is seeded from assets. getDefaultJson throws if the
        // asset is missing or empty.
        if (!file.exists()) {
            XlcwUtils.save2Local(this.mContext, this.filename, getDefaultJson());
        }
        if ("".equals(province)) {
            PhoneUtil.getInstance().init(activity, regionCallBack);
        }
    }

    /**
     * The activity is used only on the first call. Later calls return the existing instance and
     * ignore the argument.
     */
    public static XlcwGetConfig getInstance(Activity activity) {
        if (null == mXlcwGetConfig) {
            mXlcwGetConfig = new XlcwGetConfig(activity);
        }
        return mXlcwGetConfig;
    }

    public void Link2Network(final String gameID, final String gameVersion, final String channelID, final NetworkCallBack callBack) {
        // Each call replaces the stored callback, and both worker threads report through whichever
        // one is stored when they finish.
        this.mCallBack = callBack;
        new Thread() {

            @Override
            public void run() {
                // 最多等待8秒获取所在区域
                int x = 0;
                // Polls once a second for up to 8 tries. An interrupted sleep does not count as a
                // try. If no region has arrived by then, the empty province is passed on.
                while ("".equals(province) && x < 8) {
                    try {
                        Thread.sleep(1000);
                        x++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                int provinceId = Tools.getIdByProvince(XlcwGetConfig.this.province);
                doPostControl(gameID, gameVersion, channelID, provinceId, Contants.control_path);

            }
        }.start();

        new Thread() {

            @Override
            public void run() {
                // The rebate request does not depend on the region, so it starts without waiting.
                doPostRebate(gameID, gameVersion, channelID, Contants.rebate_path);

            }
        }.start();

    }

    /**
     * 进行网络请求，主要用于获取返利信息
     *
     * @param path
     */
    private String doPostRebate(final String gameID, final String gameVersion, final String channelID, final String path) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", gameID));
        params.add(new BasicNameValuePair("os", "Android"));
        params.add(new BasicNameValuePair("gameversion", gameVersion));
        params.add(new BasicNameValuePair("chan_merchant", channelID));

        String json = XlcwUtils.request(path, params);
        Log.i(TAG, "http result2: true");
        if (null != json) {
            try {
                // A reply that parses as a number is logged and not passed on. For example, "0"
                // parses, while JSON text throws and goes to the callback as TYPE_REBATE.
                Double.parseDouble(json);
                Log.i(TAG, "http result2: double");
            } catch (Exception e) {
                this.mCallBack.onResult(json, NetworkCallBack.TYPE_REBATE);
            }
        } else {
            Log.i(TAG, "http result2: null");
        }
        return json;
    }

    private String doPostControl(final String gameID, final String gameVersion, final String channelID, final int provinceId, final String path) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", gameID));
        params.add(new BasicNameValuePair("os", "Android"));
        params.add(new BasicNameValuePair("gameversion", gameVersion));
        params.add(new BasicNameValuePair("chan_merchant", channelID));
        params.add(new BasicNameValuePair("province", provinceId + ""));

        String json = XlcwUtils.request(path, params);

        Log.i(TAG, "http result1: true");
        if (null != json) {
            // A "-1" reply is swapped for the asset default, and that default is then both
            // delivered and saved as the local copy.
            if ("-1".equals(json)) {
                json = getDefaultJson();
                Log.i(TAG, "http result1: -1");
            }
            this.mCallBack.onResult(json, NetworkCallBack.TYPE_CONTROL);
            // The reply is saved after the callback runs and becomes the fallback for a later
            // failed request.
            XlcwUtils.save2Local(this.mContext, this.filename, json);
        } else {
            Log.i(TAG, "http result1: null");
            // When the request returns null, the last saved control config is delivered instead.
            json = XlcwUtils.getLocalData(this.mContext, this.filename);
            this.mCallBack.onResult(json, NetworkCallBack.TYPE_CONTROL);
        }

        return json;
    }

    private String getDefaultJson() {
        return getFromAssets(this.filename);
    }

    public String getFromAssets(String fileName) {
        String result = "";
        try {
            // Reads the asset line by line and joins the lines with no separators. The joined text
            // is trimmed before it is returned.
            InputStreamReader inputReader = new InputStreamReader(mContext.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                result += line;
            bufReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unreadable asset ends in a NullPointerException carrying this message,
        // rather than an empty result.
        if ("".equals(result)) {
            throw new NullPointerException("Can't find the defaultconfig.cfg files!");
        }
        Log.i(TAG, "getFromAssets:" + result);
        return result.trim();
    }

    public static interface NetworkCallBack {

        /**
         * These constants tell the callback which request a result belongs to.
         */
        public static int TYPE_CONTROL = 0;
        public static int TYPE_REBATE = 1;

        public void onResult(String result, int type);
    }

    /**
     * Only the province is kept. It is written on the lookup's callback and read by the polling
     * thread in Link2Network.
     */
    private GetRegionCallBackInterface regionCallBack = new GetRegionCallBackInterface() {

        @Override
        public void GetRegionCallBack(String province, String city, String provinceId) {
            XlcwGetConfig.this.province = province;
        }
    };
}
