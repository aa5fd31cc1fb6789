package com.mitanix.pay;

public abstract class PayCallBack
{
	public static final int RESULT_CANCEL = -1;
	public static final int RESULT_FAIL = 0;
	public static final int RESULT_SUCCESS = 1;
	public static final String DEFAULT_RETURNCODE = "1";
	
	/**
	 * 找不到支付配置时的错误信息
	 */
	public static final String PAY_ERR_TYPE_PAYINFOARGS = " can't find PayConfig by id ";
	
	/**
	 * state is RESULT_CANCEL, RESULT_FAIL or RESULT_SUCCESS; extra may be empty.
	 */
	public abstract Boolean onResult(int state, String code, String money, String payMethod, String... extra);
}
