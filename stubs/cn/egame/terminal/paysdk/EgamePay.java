/*
 * Stand-in for China Telecom's billing SDK (cn.egame.terminal.paysdk.EgamePay). It bills nothing:
 * pay records the request and answers with payResult, which stays "failed" (unpaid, with
 * failCode) unless a test's own call sets another.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 0;
	public static final int PAY_CANCELLED = -1;

	public static int payResult = PAY_FAILED;
	public static int failCode = -100;

	public static Map<String, String> lastParams;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		lastParams = params;
		if (payResult == PAY_SUCCESS) {
			listener.paySuccess(params);
		} else if (payResult == PAY_CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, failCode);
		}
	}
}
