package com.mitanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import servers.LoopbackServers;

/**
 * What the tests share: the loopback servers, waiting for the app's own threads, and the messages
 * sent to Unity.
 */
public class AppTestSupport {

	public static LoopbackServers startServers() throws IOException {
		return LoopbackServers.start(new File("stubs/servers"));
	}

	/** Runs the main looper until condition holds; fails after timeoutMillis. */
	public static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The texts sent to Unity's AudioMgr through method, oldest first. */
	public static List<String> unity(String method) {
		List<String> texts = new ArrayList<String>();
		for (String[] m : UnityPlayer.messages) {
			if ("AudioMgr".equals(m[0]) && method.equals(m[1])) {
				texts.add(m[2]);
			}
		}
		return texts;
	}
}
