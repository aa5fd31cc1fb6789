/*
 * Holds the settings and field definitions shared by the data analysis code. Each data_* array is
 * a pair: index 0 is the field name and index 1 its current value, which DataAnalyseManage
 * overwrites during init, with setDataValue filling device details such as time, OS version and
 * IMEI, and setDataDefault clearing province and city. isDebug turns on logging, toasts and test
 * screen output, and when true init starts no upload thread and schedules no login.
 * sendHttpAddress is read from a system property once, when the class loads, so a later change to
 * the property has no effect. WRITE_DATA_TIME (2000 ms) and SEND_DATA_TIME (30000 ms) are the
 * sleeps of the write and upload threads. LOGIN_MIN_TIMES is in seconds: resume records a new
 * login after a 45 second pause but not after a 20 second one.
 */
package com.mitanix.sdk.dataAnalyse;

public class Constant {
	/**描述：是否是debug版本
	 * */
	public static boolean isDebug = false;
	/**
	 * 说明:调试模式设置debug版本安装名字
	 */
	public static String PACKAGE_NAME = "xlcw.game0.dataAnalyse";
	/**
	 * 地区查询网址
	 * */
	public final static String sGetAddrUrl = "http://ip-api.com/json/";
	/**
	 * 查询地区关键 字
	 */
	final static  public String regionName = "regionName";
	/**
	 * regionName and city are the same key names that PhoneUtil.getProvince and getCity read from
	 * the lookup reply.
	 */
	final static  public String city = "city";
	
	/**
	 * Tag for showLogV and showLogE, which log only when isDebug is true.
	 */
	final static  public String DATAANALYSE_TAG = "dataAnalyse";
	
	/**
	 * This field is not final because setTestHttpStr can redirect uploads at runtime.
	 */
	public static String sendHttpAddress = System.getProperty("dataAnalyse.sendHttpAddress", "http://log-server.example:8200/log");
	public static final String sendHttpAddress_test = "http://192.168.3.200:8200/xllog";
	/**
	 * 服务器返回code值
	 * */
	public final static String CODE_SUCCEED = "0";
	/**
	 * 从后台返回后重新登录的最短间隔，单位秒
	 * */
	public final static int LOGIN_MIN_TIMES = 30;
	/**
	 * 说明：行为发生时间
	 */
	public static String[] data_time = { "time", "2015-11-25 17:05:00" };
	
	/**
	 * 说明：设备的操作系统的版本号
	 */
	public static String[] data_osVer = { "osVer", "4.0" };
	
	/**
	 * 说明：设备型号
	 */
	public static String[] data_device = { "device", "9300" };
	
	/**
	 * 说明：设备的分辨率
	 */
	public static String[] data_resolution = { "resolution", "1020*1200" };
	
	/**
	 * 说明：唯一设备号（手机的IMEI码/PSPstation id）
	 */
	public static String[] data_imei = { "imei", "1231231aaa" };

	/**
	 * 说明：国际移动用户识别码，对用户卡SIM的唯一标志
	 */
	public static String[] data_imsi = { "imsi", "1231231aaa" };
	
	
	/**
	 * 说明：渠道号。是游戏上的渠道号
	 * 字符串
	 */
	public static String[] data_channel = { "channel", "001" };
	
	/**
	 * 说明：游戏的版本号
	 * 比如：1.1.1
	 */
	public static String[] data_gameVer = { "gameVer", "1.1.1" };
	
	/**
	 * 说明：其他标识
	 */
	public static String[] data_verFlag = { "verFlag", "1" };
	
	/**
	 * 说明：错误代码（0表示成功，1-10表示登入接口错误，11-20表示充值接口错误）
	 * 具体错误参照服务端错误代码对照
	 */
	public static String[] data_returnCode = { "returnCode", "0" };

	/**
	 * 说明：充值点代码	
	 *支持渠道：支付平台代码	
支付宝：Alipay	
移动mm：MM	
移动：ChinaMobile 移动默认SDK查询值	
电信：ChinaTelecom	
联通：ChinaUnicom	
微信：Weixin
其他：其他值需另外添加
	 */
	public static String[] data_payMethod = { "payMethod", "ChinaMobile" };
	
	/**
	 * 说明：操作系统
	 * android
	 */
	public static String[] data_os = { "os", "android" };
	
	/**
	 * 说明：行为类型
	 */
	public static String[] data_action = { "action", "login" };
	
	/**
	 * 说明：客户端IP地址的省份
	 */
	public static String[] data_province = { "province", "guangdong" };
	
	/**
	 * 说明:客户端IP地址的城市
	 */
	public static String[] data_city = { "city", "shenzheng" };
	
	/**
	 * 说明：游戏的appid
	 */
	public static String[] data_appid = { "appid", "001" };
	
	/**
	 * 说明：手机的物理地址，可能是Wifi的物理地址
	 */
	public static String[] data_mac = { "mac", "sdfasdfadf" };
	
	/**
	 * 说明：1.json格式序列化长连接encryStr（encryStr解密后为字符串json）
		2.Json格式的密文加密后为字符串array
		3.在字符串array内容全为0情况下表示加密失败，并将旧的字段original添加到字符串json内作为明文拼文上报服务器
	 */
	public static String[] data_data = { "data", "" };
	
	/**
	 * 说明：游戏appid下载当前版本的次数，仅次保存上次下载的次数
	 */
	public static String[] data_first_start = { "first_start", "1" };
	
	/**
	 * 说明：计费点代码
	 * 001表示开始游戏	
002表示登入游戏	
	 */
	public static String[] data_pointid = { "pointid", "001" };
	
	/**
	 * 说明：计费点价格
	 * 单位：元，保留两位小数(以元为单位)
	 */
	public static String[] data_price = { "price", "1" };
	
	/**
	 * 说明：计费结果：
成功：1
失败：0
	 */
	public static String[] data_result = { "result", "1" };
	
	/**
	 * 说明：消息类型	
充值：pay	
登入登出等自定义：custom	
分两种情况	
消息类型为支付时type=支付平台类型	
消息类型为自定义时type为自定义类型
	 */
	public static String[] data_type = { "type", "" };
	
	/**
	 * These keep the same pair layout; the arrays are public and not final, so any caller can
	 * replace index 1 at runtime.
	 */
	public static String[] data_flag = { "flag", "1" };
	
	public static String[] data_delay = { "delay", "0" };
	
	public static String[] data_break = { "break", "0" };
	public static final String flag_jidi = "1";
	
	public static String[] data_sdkVersion = { "sdkVersion", "1.0" };
	
	//*****************自定义字符串设定******************
	public final static String ACTION_LOGIN = "login";
	/**
	 * ACTION_CUSTOM and ACTION_PAY spell the two message types listed for data_type, and
	 * ACTION_LOGIN matches data_action's initial value.
	 */
	public final static String ACTION_CUSTOM = "custom";
	
	public final static String ACTION_PAY = "pay";
	
	/**
	 * Same 1 and 0 encoding as documented for data_result.
	 */
	public final static String PAY_RESULT_SUCCEED = "1";
	public final static String PAY_RESULT_FAIL = "0";
	
	/**
	 * These spell the platform codes listed in the data_payMethod Javadoc.
	 */
	public final static String PAYMODE_ALIPAY = "Alipay";
	public final static String PAYMODE_MM = "MM";
	public final static String PAYMODE_CHINAMOBILE = "ChinaMobile";
	public final static String PAYMODE_CHINATELECOM = "ChinaTelecom";
	public final static String PAYMODE_CHINAUNICOM = "ChinaUnicom";
	public final static String PAYMODE_WEIXIN = "Weixin";
	
	/**
	 * String flags where "1" is true; data_break and data_delay start at "0", the false value.
	 */
	public final static String break_true = "1";
	public final static String break_false = "0";
	
	public final static String delay_true = "1";
	public final static String delay_false = "0";
	
	/**
	 * 说明 服务器返回的状态字段名
	 */
	public final static String DATA_STATUS = "status";
	/**
	 * 说明 字段status状态吗，返回0成功
	 */
	public final static String SUCCEED_CODE = "0";
	/**
	 * 说明 服务器链接超时时间，10秒
	 */
	public final static int SERVE_CONNECT_TIME = 10*1000;
	
	/**
	 * 说明 写数据超时时间，2秒
	 */
	public static final int WRITE_DATA_TIME = 2*1000;
	
	
	/**
	 * 说明 发送数据超时时间，30秒
	 */
	public static final int SEND_DATA_TIME = 30*1000;
	
	/**
	 * 说明 发送数据和写数据文件执行等待时间
	 */
	public static final int SEND_DATA_TIME_WAITE = 200;
	
	/**
	 * 说明 每个文件满的条数
	 */
	public static final int FULL_FILE_NUMBER = 1000;
	
	/**
	 * 说明 当本地文件太多，只保留最新的文件数
	 */
	public static final int FULL_DELETE_FILE_NUMBER = 100;
	
	/**
	 * 说明 登陆延时启动等待时间,3000毫秒
	 */
	public final static int DELAY_LOGIN_TIME = 3*1000;
	
	/**
	 * Same strings as the PAYMODE_* constants, so a comparison using either set gives the same
	 * result.
	 */
	public final static String SDK_PAY_CHINAMOBILE = "ChinaMobile";
	public final static String SDK_PAY_ALIPAY = "Alipay";
	public final static String SDK_PAY_CHINATELECOM = "ChinaTelecom";
	public final static String SDK_PAY_CHINAUNICOM = "ChinaUnicom";
	public final static String SDK_PAY_WEIXIN = "Weixin";
	public final static String SDK_PAY_MM = "MM";
	
	public final static String WRITE_FILE_POSTFIX = ".txt";
	public final static String WRITE_FILE_GAP = "_";
}
