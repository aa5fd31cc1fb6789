package com.mitanix.sdk.data;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The analytics debug screen: shows the upload progress that DataAnalyseManage writes to
 * sendText and text2 while Constant.isDebug is on.
 */
public class TestActivity extends Activity {
	public static String sendText = "";
	public static TextView text2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text2 = new TextView(this);
		text2.setText(sendText);
		setContentView(text2);
	}
}
