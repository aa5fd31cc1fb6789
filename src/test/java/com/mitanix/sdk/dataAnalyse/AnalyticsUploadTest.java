package com.mitanix.sdk.dataAnalyse;

import static com.mitanix.AppTestSupport.startServers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitanix.sdk.data.TestActivity;
import com.mitanix.sdk.dataAnalyse.DataManage.BuffDataManage;
import com.mitanix.sdk.dataAnalyse.DataManage.DiskData;
import com.mitanix.sdk.dataAnalyse.DataManage.DiskFileConfigManage;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import servers.LoopbackServers;

/**
 * The analytics files and uploads as the app's write and upload threads drive them, one step at a
 * time.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {
	static LoopbackServers servers;
	final DataAnalyseManage manage = DataAnalyseManage.getInstance();

	@BeforeClass
	public static void bringUpServers() throws Exception {
		servers = startServers();
	}

	@AfterClass
	public static void stopServers() {
		servers.stop();
	}

	@Before
	public void newInstall() {
		ReflectionHelpers.setStaticField(DiskFileConfigManage.class, "instance", null);
		ReflectionHelpers.setStaticField(BuffDataManage.class, "instance", null);
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		BaseDataTools.init(activity);
		DiskData.init(activity);
		servers.logLines.clear();
	}

	@Test
	public void payAndCustomEntriesAreFiledAndUploaded() throws Exception {
		EventData.getInstance().pay("8", "4", "1", "0", "ChinaMobile");
		Map<String, String> level = new HashMap<String, String>();
		level.put("stage", "3");
		EventData.getInstance().custom("level", level);
		manage.buffDataWrite();
		assertEquals(2, DiskData.readBuffDataToDisk("dataAnalyse0.txt").split("\n").length);

		manage.sendDataServer();
		assertEquals(2, servers.logLines.size());
		JSONObject pay = new JSONObject(servers.logLines.get(0));
		assertEquals("pay", pay.getString("action"));
		JSONObject payData = new JSONObject(pay.getString("data"));
		assertEquals("8", payData.getString("pointid"));
		assertEquals("ChinaMobile", payData.getString("payMethod"));
		JSONObject custom = new JSONObject(servers.logLines.get(1));
		assertEquals("custom", custom.getString("action"));
		assertEquals("level", new JSONObject(custom.getString("data")).getString("type"));
		assertFalse(DiskData.fileIsExists("dataAnalyse0.txt"));
	}

	@Test
	public void aHundredEntriesFillAFileAndEveryFileIsUploaded() {
		for (int i = 0; i < 150; i++) {
			manage.login();
		}
		manage.buffDataWrite();
		assertEquals(100, DiskData.readBuffDataToDisk("dataAnalyse0.txt").split("\n").length);
		assertEquals(50, DiskData.readBuffDataToDisk("dataAnalyse1.txt").split("\n").length);

		manage.sendDataServer();
		assertEquals(150, servers.logLines.size());
		assertFalse(DiskData.fileIsExists("dataAnalyse0.txt"));
		assertFalse(DiskData.fileIsExists("dataAnalyse1.txt"));
	}

	@Test
	public void aFailedUploadKeepsTheFileForTheNextPass() {
		manage.login();
		manage.buffDataWrite();
		String address = Constant.sendHttpAddress;
		Constant.sendHttpAddress = "http://127.0.0.1:9/log";
		try {
			manage.sendDataServer();
		} finally {
			Constant.sendHttpAddress = address;
		}
		assertTrue(DiskData.fileIsExists("dataAnalyse0.txt"));
		assertTrue(servers.logLines.isEmpty());

		manage.sendDataServer();
		assertEquals(1, servers.logLines.size());
		assertFalse(DiskData.fileIsExists("dataAnalyse0.txt"));
	}

	@Test
	public void aRefusedFileStopsThePassAndNoFileIsLost() throws Exception {
		for (int i = 0; i < 150; i++) {
			manage.login();
		}
		manage.buffDataWrite();
		// a log server that refuses the first file and takes the next
		final AtomicInteger posts = new AtomicInteger();
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8201), 0);
		refusing.createContext("/log", ex -> {
			byte[] body = (posts.getAndIncrement() == 0 ? "{\"status\":1}" : "{\"status\":0}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		refusing.start();
		String address = Constant.sendHttpAddress;
		Constant.sendHttpAddress = "http://127.0.0.1:8201/log";
		try {
			manage.sendDataServer();
		} finally {
			Constant.sendHttpAddress = address;
			refusing.stop(0);
		}
		assertEquals(1, posts.get());
		assertTrue(DiskData.fileIsExists("dataAnalyse0.txt"));
		assertTrue(DiskData.fileIsExists("dataAnalyse1.txt"));
	}

	@Test
	public void resumeAfterThirtySecondsInTheBackgroundLogsInAgain() {
		manage.pause();
		manage.startTime -= 29000;
		manage.resume();
		assertFalse(BuffDataManage.getInstance().isHaveData());

		manage.pause();
		manage.startTime -= 30000;
		manage.resume();
		assertTrue(BuffDataManage.getInstance().getBuffData().contains("\"action\":\"login\""));
	}

	@Test
	public void inDebugModeTheUploadProgressShowsOnTestActivity() {
		manage.login();
		manage.buffDataWrite();
		Constant.isDebug = true;
		try {
			manage.sendDataServer();
		} finally {
			Constant.isDebug = false;
		}
		assertEquals("开始发送数据到服务器...\n发送成功：dataAnalyse0.txt\n文件全部发送完成\n", TestActivity.text2.getText().toString());
	}
}
