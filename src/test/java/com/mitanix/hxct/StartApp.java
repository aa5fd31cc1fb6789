package com.mitanix.hxct;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import com.mitanix.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import servers.LoopbackServers;

/**
 * The README's start command, not a test (surefire leaves it out of the normal run): does the
 * host's part. It brings up the loopback servers, lets Robolectric create MyApplication and
 * MainActivity and the service that it starts as Android would, runs the main looper for
 * start.seconds (35 by default: the analytics upload runs every 30 s) while the Unity stand-in
 * prints every message that the app sends to the game, then pauses and closes the app and prints
 * what the log server took.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		LoopbackServers servers = AppTestSupport.startServers();
		try {
			ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
			Robolectric.buildService(MessageService.class, shadowOf(app.get()).getNextStartedService()).create();
			long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 35);
			while (System.currentTimeMillis() < end) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			app.pause().stop().destroy();
			for (String line : servers.logLines) {
				System.out.println("log server took: " + line);
			}
		} finally {
			servers.stop();
		}
	}
}
