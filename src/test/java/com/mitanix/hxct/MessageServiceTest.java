package com.mitanix.hxct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.text.format.Time;

import com.mitanix.sdk.data.TestActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
	ServiceController<MessageService> controller;
	MessageService service;
	ShadowNotificationManager notifications;

	@Before
	public void start() {
		controller = Robolectric.buildService(MessageService.class).create();
		service = controller.get();
		notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@After
	public void stop() {
		controller.destroy();
	}

	/** A NOTIFY_TIME entry for the clock's time seconds from now. */
	private String entryIn(int seconds) {
		Time t = new Time();
		t.setToNow();
		t.second += seconds;
		t.normalize(false);
		return t.hour + "-" + t.minute + "-" + t.second;
	}

	/** Lets the clock run for the given time while the service's thread watches it. */
	private void runFor(long millis) throws InterruptedException {
		for (long i = 0; i < millis; i += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** What ActivityManager tells of the app's process. */
	private void appIs(int importance) {
		ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(service.getPackageName(), Process.myPid(), null);
		app.importance = importance;
		shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
	}

	@Test
	public void aNotifyTimePostsOneNotificationWhileTheAppIsInTheBackground() throws Exception {
		appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		service.m_time = "3-3-3@" + entryIn(2);
		runFor(5000);
		assertEquals(1, notifications.size());
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("每日福利已送达，快回火线冲突领取吧！", shadowOf(n).getContentText().toString());
		assertEquals("火线冲突", shadowOf(n).getContentTitle().toString());
	}

	@Test
	public void noNotificationWhileTheAppIsInTheForeground() throws Exception {
		appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		service.m_time = entryIn(1);
		runFor(3000);
		assertTrue(notifications.getAllNotifications().isEmpty());
	}

	@Test
	public void aStoppedServicePostsNoMoreNotifications() throws Exception {
		appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		Activity activity = Robolectric.setupActivity(TestActivity.class);
		MessageService.del(activity);
		assertEquals(activity.getPackageName(), shadowOf(activity).getNextStoppedService().getPackage());
		controller.destroy();
		service.m_time = entryIn(2);
		runFor(4000);
		assertTrue(notifications.getAllNotifications().isEmpty());
	}
}
