/*
 * Stand-in for China Unicom's billing SDK (com.unicom.dcLoader.Utils). It bills nothing: pay
 * records the paycode and answers with payResult, which stays "failed" (unpaid) unless a test's
 * own call sets another; it keeps the context it was initialised with and whether the app is resumed.
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CANCELLED = 3;

	private static Utils instance;

	public int payResult = PAY_FAILED;
	public Context sdkContext;
	public String lastPaycode;
	public boolean resumed;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int resultCode, int cmListener, String result);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		sdkContext = context;
	}

	public void initPayContext(Activity activity, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		lastPaycode = paycode;
		listener.PayResult(paycode, payResult, 0, payResult == PAY_SUCCESS ? "paid" : "unpaid");
	}

	public void onPause(Context context) {
		resumed = false;
	}

	public void onResume(Context context) {
		resumed = true;
	}
}
