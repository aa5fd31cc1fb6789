/*
 * Base class for one payment method. Init stores the context and callback, keys each PayConfig by
 * pointid and then calls the subclass's InitSDK. The remaining methods are empty hooks, or return
 * fixed values, for subclasses to override.
 */
package com.mitanix.pay;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class PayBase
{
	protected final String TAG = "xlcw";

	protected String mPayMethod = "-1";
	protected Map<String, PayConfig> mConfigs = null;
	protected PayCallBack mCallBack = null;
	protected Context mContext = null;
	
	public PayBase(String payMethod)
	{
		// On a new object this check always passes, so every instance starts with its own empty
		// map.
		if (mConfigs == null)
		{
			mConfigs = new HashMap<String, PayConfig>();
		}
		mPayMethod = payMethod;
	}
	
	public Boolean Init(Context context, PayConfig[] payconfig, PayCallBack payCallBack)
	{
		mContext = context;
		mCallBack = payCallBack;
		if (payconfig != null)
		{
			for (int i = 0; i < payconfig.length; i++)
			{
				// A later config with the same pointid replaces an earlier one.
				mConfigs.put(payconfig[i].pointid, payconfig[i]);
			}
		}
		InitSDK();
		return true;
	}

	protected abstract Boolean InitSDK();
	
	public Boolean Pay(String pointid)
	{
		return false;
	}
	public void Pay(String pointid,String xlcwpartnerTrade)
	{
		
	}
	public void onCreate()
	{
	}
	public void onStart()
	{
	}
	public void onRestart()
	{
	}
	public void onResume()
	{
	}
	public void onPause()
	{
	}
	public void onStop()
	{
	}
	public void onDestroy()
	{
	}
	public void onNewIntent()
	{
		
	}
	public void onKeyDown()
	{
		
	}
	public void MoreGame()
	{
		
	}
	public void gamePause()
	{
		
	}
	public Boolean openMusic()
	{
		return true;
	}
	public void onActivityResult()
	{
		
	}
}
