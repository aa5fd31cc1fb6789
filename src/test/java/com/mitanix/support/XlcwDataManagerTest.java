package com.mitanix.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mitanix.support.data.XlcwDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XlcwDataManagerTest {

	@Test
	public void totalAndCountGrowWithEachPaidAmountAndAnUnreadableStoreStartsAgain() {
		Context context = RuntimeEnvironment.getApplication();
		XlcwDataManager.save(context, "12");
		XlcwDataManager.save(context, "6");
		assertEquals("18.0,2.0", XlcwDataManager.read(context));

		XlcwUtils.save2Local(context, "xlcwdatamanager.statistics", "broken");
		XlcwDataManager.save(context, "5");
		assertEquals("5.0,1.0", XlcwDataManager.read(context));
	}
}
