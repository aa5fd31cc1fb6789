package com.mitanix.sdk.dataAnalyse;

import static com.mitanix.AppTestSupport.startServers;
import static com.mitanix.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitanix.hxct.MainActivity;
import com.mitanix.sdk.dataAnalyse.DataManage.BuffDataManage;
import com.mitanix.sdk.dataAnalyse.DataManage.DiskData;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servers.LoopbackServers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

	@Test
	public void theLoginEntryIsFiledThreeSecondsAfterStartAndUploaded() throws Exception {
		LoopbackServers servers = startServers();
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
			assertFalse(BuffDataManage.getInstance().isHaveData());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

			waitFor(() -> DiskData.readBuffDataToDisk("dataAnalyse0.txt").contains("\"action\":\"login\""), 10000);
			// what the upload thread does every 30 s
			DataAnalyseManage.getInstance().sendDataServer();

			assertEquals(1, servers.logLines.size());
			JSONObject login = new JSONObject(servers.logLines.get(0));
			assertEquals("login", login.getString("action"));
			assertEquals("10086", login.getString("appid"));
			assertEquals("2001", login.getString("channel"));
			assertEquals("1", login.getString("first_start"));
			assertFalse(DiskData.fileIsExists("dataAnalyse0.txt"));
		} finally {
			servers.stop();
		}
	}
}
