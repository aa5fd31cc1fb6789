/*
 * Holds the billing tables for the three carrier pay classes, which MainActivity.onCreate hands to
 * each class's Init along with the shared result callback. All three arrays list the same twenty
 * point ids in the same order with the same money strings, so one game point id bills the same
 * amount whichever carrier the SIM belongs to. Each Pay method fetches its entry with mConfigs.get
 * on the point id the game sends, and the money string is passed back unchanged in every result.
 */
package com.mitanix.hxct;

import com.pay.MiguPay.MiguConfig;
import com.pay.TelecomPay.TelecomConfig;
import com.pay.UnicomPay.UnicomConfig;

public class Configs {
	/**
	 * Arguments are point id, money, the flag passed to GameInterface.doBilling as its repeat
	 * setting, and the billing index; here the index is the id zero-padded to three digits, e.g.
	 * id "8" gives "008".
	 */
	public static MiguConfig[] miguConfigs = new MiguConfig[] {
			new MiguConfig("2","2",true,"002"),
			new MiguConfig("3","0.1",false,"003"),
			new MiguConfig("5","0.1",false,"005"),
			new MiguConfig("8","4",true,"008"),
			new MiguConfig("9","4",true,"009"),
			new MiguConfig("20","8",false,"020"),
			new MiguConfig("22","10",true,"022"),
			new MiguConfig("23","29",true,"023"),
			new MiguConfig("24","2",true,"024"),
			new MiguConfig("25","6",true,"025"),
			new MiguConfig("26","15",true,"026"),
			new MiguConfig("27","25",true,"027"),
			new MiguConfig("28","2",true,"028"),
			new MiguConfig("29","10",true,"029"),
			new MiguConfig("30","20",true,"030"),
			new MiguConfig("31","30",true,"031"),
			new MiguConfig("32","29",true,"032"),
			new MiguConfig("33","2",false,"033"),
			new MiguConfig("34","25",false,"034"),
			new MiguConfig("35","6",false,"035"),
	};
	
	public static UnicomConfig[] uniConfigs = new UnicomConfig[] {
		new UnicomConfig("2","2","002"),
		new UnicomConfig("3","0.1","003"),
		new UnicomConfig("5","0.1","005"),
		new UnicomConfig("8","4","008"),
		new UnicomConfig("9","4","009"),
		new UnicomConfig("20","8","020"),
		new UnicomConfig("22","10","022"),
		new UnicomConfig("23","29","023"),
		new UnicomConfig("24","2","024"),
		new UnicomConfig("25","6","025"),
		new UnicomConfig("26","15","026"),
		new UnicomConfig("27","25","027"),
		new UnicomConfig("28","2","028"),
		new UnicomConfig("29","10","029"),
		new UnicomConfig("30","20","030"),
		new UnicomConfig("31","30","031"),
		new UnicomConfig("32","29","032"),
		new UnicomConfig("33","2","033"),
		new UnicomConfig("34","25","034"),
		new UnicomConfig("35","6","035"),
	};
	
	/**
	 * Paycodes here are "TOOL" plus the point id, e.g. "TOOL22" for point 22, and are sent to
	 * EgamePay under the key toolsAlias.
	 */
	public static TelecomConfig[] telConfigs = new TelecomConfig[] {
		new TelecomConfig("2","2","TOOL2"),
		new TelecomConfig("3","0.1","TOOL3"),
		new TelecomConfig("5","0.1","TOOL5"),
		new TelecomConfig("8","4","TOOL8"),
		new TelecomConfig("9","4","TOOL9"),
		new TelecomConfig("20","8","TOOL20"),
		new TelecomConfig("22","10","TOOL22"),
		new TelecomConfig("23","29","TOOL23"),
		new TelecomConfig("24","2","TOOL24"),
		new TelecomConfig("25","6","TOOL25"),
		new TelecomConfig("26","15","TOOL26"),
		new TelecomConfig("27","25","TOOL27"),
		new TelecomConfig("28","2","TOOL28"),
		new TelecomConfig("29","10","TOOL29"),
		new TelecomConfig("30","20","TOOL30"),
		new TelecomConfig("31","30","TOOL31"),
		new TelecomConfig("32","29","TOOL32"),
		new TelecomConfig("33","2","TOOL33"),
		new TelecomConfig("34","25","TOOL34"),
		new TelecomConfig("35","6","TOOL35"),
	};
}
