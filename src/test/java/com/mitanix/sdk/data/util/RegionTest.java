package com.mitanix.sdk.data.util;

import static com.mitanix.AppTestSupport.startServers;
import static com.mitanix.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.cmgame.billing.api.GameInterface;

import com.mitanix.hxct.MainActivity;
import com.mitanix.sdk.data.TestActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import servers.LoopbackServers;

@RunWith(RobolectricTestRunner.class)
public class RegionTest {

	@Test
	public void theLookedUpRegionIsSavedAndMainActivityBillsChinaMobileWithIt() throws Exception {
		LoopbackServers servers = startServers();
		try {
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final SharedPreferences saved = activity.getSharedPreferences(SaveManager.m_saveName, Activity.MODE_PRIVATE);
			waitFor(() -> "44".equals(saved.getString("provinceId", null))
					&& "Guangdong".equals(ReflectionHelpers.getField(activity, "province")), 15000);
			assertEquals("Guangdong", saved.getString("province", null));
			assertEquals("Shenzhen", saved.getString("city", null));

			activity.pay("2");
			waitFor(() -> GameInterface.lastBilling != null, 5000);
			// channel, version with dots as 0, VERSION_ARG and province id
			assertEquals("2001A10000A1A44A", GameInterface.lastBilling[2]);
		} finally {
			servers.stop();
		}
	}

	@Test
	public void theSavedRegionIsReportedAtOnceOnTheNextStart() {
		Activity activity = Robolectric.setupActivity(TestActivity.class);
		PhoneUtil.m_activity = activity;
		PhoneUtil.m_province = "Zhejiang";
		PhoneUtil.m_city = "Hangzhou";
		PhoneUtil.m_provinceId = "33";
		SaveManager.getInstance().save();
		PhoneUtil.m_province = "";

		List<String> reports = new ArrayList<String>();
		PhoneUtil.getInstance().init(activity, (province, city, id) -> reports.add(province + "," + city + "," + id));
		assertEquals(Arrays.asList("Zhejiang,Hangzhou,33"), reports);
	}

	@Test
	public void anUnknownOrUnsavedProvinceGetsTheOtherProvinceId() {
		assertEquals(44, Tools.getIdByProvince("Guangdong"));
		assertEquals(99, Tools.getIdByProvince("Taiwan"));
		assertEquals(99, Tools.getIdByProvince(null));

		PhoneUtil.m_activity = Robolectric.setupActivity(TestActivity.class);
		SaveManager.getInstance().read();
		assertEquals("", PhoneUtil.m_province);
		assertEquals("99", PhoneUtil.m_provinceId);
	}
}
