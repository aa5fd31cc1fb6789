package com.mitanix.support;

import static com.mitanix.AppTestSupport.startServers;
import static com.mitanix.AppTestSupport.unity;
import static com.mitanix.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitanix.hxct.MainActivity;
import com.mitanix.sdk.data.TestActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servers.LoopbackServers;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {
	static final String DEFAULT_CONFIG = "{\"config\":\"default\",\"pay\":\"1\",\"moregame\":\"0\"}";
	static LoopbackServers servers;
	final List<String> results = new CopyOnWriteArrayList<String>();
	final XlcwGetConfig.NetworkCallBack callBack = (result, type) -> results.add(type + ":" + result);

	@BeforeClass
	public static void bringUpServers() throws Exception {
		servers = startServers();
	}

	@AfterClass
	public static void stopServers() {
		servers.stop();
	}

	@Before
	public void clearMessages() {
		UnityPlayer.messages.clear();
	}

	@Test
	public void startSendsTheServersConfigAndRebateToUnityAndSavesTheConfig() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		waitFor(() -> unity("NetWorkCallBack").size() == 1 && unity("RebateCallBack").size() == 1, 15000);
		String config = "{\"config\":\"10086-2001\",\"pay\":\"1\",\"moregame\":\"1\"}";
		assertEquals(config, unity("NetWorkCallBack").get(0));
		assertEquals("{\"rebate\":\"首充双倍返利\",\"rate\":\"2\"}", unity("RebateCallBack").get(0));
		assertEquals(config, XlcwUtils.getLocalData(activity, "defaultconfig.cfg"));
	}

	@Test
	public void firstRunSavesTheDefaultConfigWhichAnUnknownPairGetsWithNoRebate() throws Exception {
		Activity activity = Robolectric.setupActivity(TestActivity.class);
		XlcwGetConfig config = new XlcwGetConfig(activity);
		assertEquals(DEFAULT_CONFIG, XlcwUtils.getLocalData(activity, "defaultconfig.cfg"));

		config.Link2Network("999", "1.0.0", "1", callBack);
		waitFor(() -> !results.isEmpty(), 15000);
		assertEquals(Arrays.asList("0:" + DEFAULT_CONFIG), results);
	}

	@Test
	public void withNoControlServerTheSavedConfigIsSent() throws Exception {
		Activity activity = Robolectric.setupActivity(TestActivity.class);
		XlcwUtils.save2Local(activity, "defaultconfig.cfg", "{\"config\":\"saved\"}");
		String controlPath = Contants.control_path;
		Contants.control_path = "http://127.0.0.1:9/pay";
		try {
			new XlcwGetConfig(activity).Link2Network("10086", "1.0.0", "2001", callBack);
			waitFor(() -> results.size() == 2, 15000);
		} finally {
			Contants.control_path = controlPath;
		}
		assertTrue(results.contains("0:{\"config\":\"saved\"}"));
	}
}
