/*
 * Pairs a pay point id with its money value, and PayBase keys these configs by pointid.
 */
package com.mitanix.pay;

public class PayConfig
{
	public String pointid;
	public String money;
	
	public PayConfig(String id, String m)
	{
		this.pointid = id;
		this.money = m;
	}
}
