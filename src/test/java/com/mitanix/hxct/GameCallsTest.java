package com.mitanix.hxct;

import static com.mitanix.AppTestSupport.unity;
import static com.mitanix.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import cn.cmgame.billing.api.GameInterface;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The game's calls to MainActivity other than pay, and the activity's life cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start() {
		UnityPlayer.messages.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-mdpi")
	public void requestAnswersEveryKnownKeyAndNullOrZeroForOthers() {
		assertEquals("2001", activity.request("getchannelid"));
		assertEquals("10086", activity.request("getgameid"));
		assertEquals("1.0.0", activity.request("getgameversion"));
		assertEquals("DC10086HXCT", activity.request("getdataeyeappid"));
		assertEquals("TGA10086HXCT", activity.request("gettgaappid"));
		assertEquals("BUGLY10086HXCT", activity.request("getbuglyappid"));
		assertEquals("null", activity.request("getimei"));
		assertEquals(640, activity.requestint("getscreenwidth"));
		assertEquals(360, activity.requestint("getscreenheight"));
		assertEquals(0, activity.requestint("getscreendpi"));
	}

	@Test
	public void theExitDialogShowsAndCancelClosesIt() throws Exception {
		activity.dialog_Exit();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !dialog.isShowing(), 5000);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void pauseAndResumeReachUnityAndTheUnicomSdk() {
		assertEquals(Arrays.asList("1"), unity("OnResumeCallBack"));
		assertTrue(Utils.getInstances().resumed);

		controller.pause();
		assertEquals(Arrays.asList("1"), unity("OnPauseCallBack"));
		assertFalse(Utils.getInstances().resumed);

		controller.resume();
		assertEquals(Arrays.asList("1", "1"), unity("OnResumeCallBack"));
		assertTrue(Utils.getInstances().resumed);
	}

	@Test
	public void chinaMobileExitConfirmEndsTheAppAndCancelKeepsIt() {
		GameInterface.exitConfirm = false;
		activity.migu_pay.onKeyDown();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		GameInterface.exitConfirm = true;
		activity.migu_pay.onKeyDown();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void chinaMobileMusicFollowsTheSdksSetting() {
		GameInterface.musicEnabled = false;
		assertFalse(activity.migu_pay.openMusic());
		GameInterface.musicEnabled = true;
		assertTrue(activity.migu_pay.openMusic());
	}
}
