package com.mitanix.sdk.data.util;

/**
 * Receives the region found by PhoneUtil.
 */
public interface GetRegionCallBackInterface {
	public void GetRegionCallBack(String province, String city, String provinceId);
}
