/*
 * Stand-in for China Mobile's billing SDK (cn.cmgame.billing.api.GameInterface). It bills nothing:
 * doBilling records the request and answers with billingResult, which stays "failed" (unpaid)
 * unless a test's own call sets another; exit answers cancel unless a test sets exitConfirm.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;
	public static final int BILLING_CANCELLED = 3;

	public static int billingResult = BILLING_FAILED;
	public static boolean exitConfirm = false;
	public static boolean musicEnabled = true;

	/** The last bill asked for: {repeated, billing index, cp parameter}. */
	public static Object[] lastBilling;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		lastBilling = new Object[] { isRepeated, billingIndex, cpParam };
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Context context, GameExitCallback callback) {
		if (exitConfirm) {
			callback.onConfirmExit();
		} else {
			callback.onCancelExit();
		}
	}
}
