package com.mitanix.hxct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startLoadsTheLibraryInitialisesUnicomAndTellsUnityMusicIsOn() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libmegjb.so"));
		assertSame(RuntimeEnvironment.getApplication(), Utils.getInstances().sdkContext);
		assertSame(activity, MainActivity.thisActivity);
		String[] first = UnityPlayer.messages.get(0);
		assertEquals("AudioMgr|MusicCallBack|1", first[0] + "|" + first[1] + "|" + first[2]);
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals("com.mitanix.sdk.MY_SERVICE", service.getAction());
	}
}
