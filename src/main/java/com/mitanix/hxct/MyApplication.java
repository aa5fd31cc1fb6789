/*
 * Loads the native library "megjb" and initialises the Utils SDK with a pay-result listener that
 * ignores every result.
 */
package com.mitanix.hxct;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class MyApplication extends Application{

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {

			public void PayResult(String paycode, int resultCode, int cmListener, String result) {
			}

		});
	}
}
