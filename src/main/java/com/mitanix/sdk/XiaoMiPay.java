/*
 * Connects the shared PayBase payment flow to the MiCommplatform game-center SDK. InitSDK starts
 * an SDK login. Pay asks the order server for an order number and then posts MI_PAY, and MiPay
 * sends a MiBuyInfo for the chosen config's product. Every SDK call and both SDK listeners pass
 * through the main-looper handler, so the login flags and the pay replay change only on the main
 * thread. A pay asked for before login succeeds sets isMiPaying and starts a login; the login
 * callback then either replays MiPay or reports the pay as failed or cancelled.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.mitanix.base.BaseUtils;
import com.mitanix.base.OtherUtils;
import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;

import org.json.JSONObject;

public class XiaoMiPay extends PayBase {

    /**
     * Set by each Pay call and read by MiPay and by every later result callback, so each reported
     * result carries the money of the most recent Pay's config.
     */
    private XiaoMiConfig config;
    /**
     * User id sent with every order request; it is fixed at construction.
     */
    private String mUid;
    private String gameName;
    private String gameID;
    private String gameVersion;
    private String channelID;
    private String versionsArg;
    private boolean isMiLogin = false;
    /**
     * Marks a pay that arrived before login finished; it is cleared once a successful login has
     * replayed the pay, or a login that ends otherwise has reported it failed or cancelled.
     */
    private boolean isMiPaying = false;
    /**
     * Order number from the last successful order request; MiPay sends it as the cp order id.
     */
    private String orderno;

    /**
     * InitSDK hands this name to initARG, and Pay reads the stored data back through
     * BaseUtils.getLocalData for the miUse check.
     */
    private String filename = "x_i_a_o_m_i.cfp";// 文件名，存储各种运行参数；
    private final int TYPE_WECHAT = 1;
    private final int TYPE_MIPAY = 2;
    private int pay_type = -1;
    /**
     * These are the what codes for handler messages: the first two start SDK calls, and the last
     * two carry an SDK result code in arg1.
     */
    private final int MI_LOGIN = 0;
    private final int MI_PAY = 1;
    private final int MI_LOGIN_CALLBACK = 2;
    private final int MI_PAY_CALLBACK = 3;

    public XiaoMiPay(String gameName, String gameID, String gameVersion,
            String channelID, String versionsArg, String uid) {
        super("mi");
        this.gameName = gameName;
        this.gameID = gameID;
        this.gameVersion = gameVersion;
        this.channelID = channelID;
        this.versionsArg = versionsArg;
        mUid = uid;
    }

    /**
     * Posts the login instead of calling it, so miLogin runs on the main thread; returns true
     * without waiting for the login result.
     */
    protected Boolean InitSDK() {
        mOtherUtils.initARG(gameID, gameVersion, channelID, filename);
        handler.sendEmptyMessage(MI_LOGIN);
        return true;
    }

    public void Pay(String pointid, String cityid, String position,
            String level, boolean useThird, int type) {
        // Null when no config was registered for pointid; the else branch then only logs and
        // reports no result.
        config = (XiaoMiConfig) mConfigs.get(pointid);
        this.pay_type = type;
        // True when the locally stored run parameters, looked up with cityid and the miUse key,
        // ask for a third-party channel.
        boolean xiaomi = mOtherUtils.isUseThird(
                BaseUtils.getLocalData(mContext, filename), cityid, "miUse");
        Log.i("xlcw", "xiaomi=" + xiaomi);
        // All four conditions must hold to skip the SDK: a config exists, neither the stored data
        // nor the caller asks for third party, money parses to at most 30, and getMNO is not 0.
        // For example, money "6" with getMNO 1 reports 888 and returns without making an order.
        // money must be numeric, or Double.valueOf throws NumberFormatException.
        if (config != null && !xiaomi && !useThird // 渠道不要求第三方
                && Double.valueOf(config.money) <= 30
                && BaseUtils.getMNO(mContext) != 0) {
            mCallBack.onResult(888, "", "", "", "");
            Log.i("xlcw", "---xiaomi--MNO---------");
            return;
        }

        // The dialog opened here is closed on every listener path: by CallBack_CloseDialg on
        // failure, or by closeDialog just before the SDK pay starts.
        if (config != null) {
            mOtherUtils.showDialog();
            mOtherUtils.Request_OrderInfo(mUid, gameID, gameVersion, channelID,
                    versionsArg, config.pointid, config.money, position, level,
                    new OtherUtils.PayRequestListener() {

                        @Override
                        public Boolean onResult(int Result, String orderno,
                                JSONObject payinfo, String toastMsg) {
                            // Result 0 means the order request failed; its toastMsg is passed on
                            // with the failure result 0.
                            if (Result == 0) {// 支付失败
                                mOtherUtils.CallBack_CloseDialg(0, "1",
                                        config.money, mPayMethod, toastMsg); // 支付失败
                            } else {
                                // Success depends only on orderno being non-empty.
                                if (parse_payinfo(orderno, payinfo)) { // 解析成功
                                    mOtherUtils.closeDialog();
                                    Start_SDK();
                                } else {
                                    mOtherUtils.CallBack_CloseDialg(0, "1",
                                            config.money, mPayMethod,
                                            "\u652f\u4ed8\u5931\u8d25\uff0c\u6570\u636e\u5f02\u5e38002");
                                }
                            }

                            return null;
                        }
                    });

        } else {
            Log.e("xlcw", " can't find PayConfig by id :" + pointid);
        }
    }

    /**
     * Stores orderno even when it is empty, and returns true only for a non-empty value.
     */
    private boolean parse_payinfo(String orderno, JSONObject payinfo_js) {
        boolean bool = false;
        this.orderno = orderno;

        bool = !TextUtils.isEmpty(this.orderno);

        return bool;
    }

    private void Start_SDK() {
        handler.sendEmptyMessage(MI_PAY);
    }

    /**
     * Runs on the main thread, through MI_PAY or the login callback. Without a login it queues
     * itself by setting isMiPaying and starting a login instead of paying.
     */
    private void MiPay() {
        if (isMiLogin) {
            MiBuyInfo miDuiInfo = new MiBuyInfo();
            // 订单号
            miDuiInfo.setCpOrderId(orderno);
            // 表示产品的商品id
            miDuiInfo.setProductCode(config.productCode);
            // 表示支付某种产品的数量
            miDuiInfo.setCount(1);
            // 用于回调参数透传使用
            miDuiInfo.setCpUserInfo(getParam());
            try {
                MiCommplatform.getInstance().miUniPay((Activity) mContext,
                        miDuiInfo,
                        new OnPayProcessListener() {

                            @Override
                            public void finishPayProcess(int code) {
                                Log.i("xlcw", "支付结果：" + code);
                                // The SDK listener only forwards the code, so result handling runs
                                // on the main thread.
                                handler.sendMessage(handler.obtainMessage(
                                        MI_PAY_CALLBACK, code, 0));
                            }
                        });
            } catch (RemoteException e) {
                e.printStackTrace();
                // A RemoteException from miUniPay is reported at once as a failed pay.
                mCallBack.onResult(0, "1", config.money, mPayMethod, ""); // 支付失败
            }
        } else {
            isMiPaying = true;
            // The login result arrives as MI_LOGIN_CALLBACK, which replays MiPay on success.
            XiaomiLogin();
            Toast.makeText(mContext, "\u6b63\u5728\u767b\u5f55\u5c0f\u7c73\u8d26\u53f7,\n\u8bf7\u7a0d\u540e...",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void XiaomiLogin() {
        Log.i("xlcw", "小米登录");
        Log.i("xlcw", Thread.currentThread().getName());
        MiCommplatform.getInstance().miLogin((Activity) mContext,
                new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo arg1) {
                        Log.i("xlcw", "finishLoginProcess -code =  " + code);
                        handler.sendMessage(handler.obtainMessage(
                                MI_LOGIN_CALLBACK, code, 0));
                    }
                });
    }

    /**
     * Builds the pass-through string set on the buy info: gameID, channelID, the version after
     * BaseUtils.replace with '.' and '0', and versionsArg, each followed by "A". With gameID 100,
     * channelID 7 and versionsArg x, the result is 100A7A<version>AxA.
     */
    private String getParam() {// gameID A gameChannel A gameVersion A
                               // versionsArg A
        String versions = BaseUtils.replace(gameVersion, '.', '0');
        String cpParam = new StringBuilder().append(gameID).append("A")
                .append(channelID).append("A").append(versions).append("A")
                .append(versionsArg).append("A").toString();
        Log.i("xlcw", "--" + cpParam);
        return cpParam;
    }

    /**
     * PayConfig entry stored in mConfigs under its pointid; Pay casts each looked-up config to
     * this type, and MiPay sends productCode as the product.
     */
    public static class XiaoMiConfig extends PayConfig {
        public String productCode;
        public String productName;
        public boolean isRepeat;

        public XiaoMiConfig(String pointid, String money, String productCode,
                String productName, boolean isRepeat) {
            super(pointid, money);
            this.productCode = productCode;
            this.productName = productName;
            this.isRepeat = isRepeat;
        }
    }

    /**
     * Bound to the main looper, so messages posted from the SDK listeners or from the
     * order-request listener are handled on the main thread in the order they were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {

            switch (msg.what) {
            case MI_LOGIN:
                XiaomiLogin();
                break;
            case MI_PAY:
                MiPay();
                break;
            case MI_LOGIN_CALLBACK:
                // arg1 carries the login code that the SDK passed to finishLoginProcess.
                int code = msg.arg1;

                switch (code) {
                case -102:
                    Log.i("xlcw", code + "小米登录失败");
                    isMiLogin = false;
                    break;
                case 0:
                    isMiLogin = true;
                    Toast.makeText(mContext, "小米登录成功", Toast.LENGTH_LONG).show();
                    Log.i("xlcw",
                            code + "小米登录成功 pay=" + XiaoMiPay.this.isMiPaying);
                    // Only a pay queued by MiPay is replayed; a plain login from InitSDK leaves
                    // nothing to pay.
                    if (isMiPaying) {
                        MiPay();
                        isMiPaying = false;
                    }
                    break;
                case -12:
                    Log.i("xlcw", code + "小米 取消登录");
                    isMiLogin = false;
                    break;
                case -18006:
                    Log.i("xlcw", code + " 小米登录操作正在进行中");
                    isMiLogin = false;
                    break;
                default:
                    Log.i("xlcw", code + " 小米登录失败");
                    isMiLogin = false;
                    break;
                }
                // A login still in progress (-18006) answers later; any other end but success
                // ends the queued pay: cancelled when the user cancelled the login, else failed.
                if (code != 0 && code != -18006 && isMiPaying) {
                    isMiPaying = false;
                    mCallBack.onResult(code == -12 ? -1 : 0, "1", config.money, mPayMethod, "");
                }
                break;
            case MI_PAY_CALLBACK:
                // Code 0 reports success (1) and -18004 reports -1. -18006 only shows a toast and
                // reports no result, and every other code reports failure (0).
                int callbackCode = msg.arg1;
                switch (callbackCode) {
                case 0:
                    mCallBack.onResult(1, "1", config.money, mPayMethod, ""); // 支付成功
                    break;
                case -18006:
                    Toast.makeText(mContext, "正在支付中...", Toast.LENGTH_LONG).show();
                    break;
                case -18004:
                    mCallBack.onResult(-1, "1", config.money, mPayMethod, "");
                    break;
                case -18003: // 支付错误
                    mCallBack.onResult(0, "1", config.money, mPayMethod, ""); // 支付失败
                    break;
                default:
                    mCallBack.onResult(0, "1", config.money, mPayMethod, ""); // 支付失败
                }
                break;
            default:
                break;
            }
        };
    };

}
