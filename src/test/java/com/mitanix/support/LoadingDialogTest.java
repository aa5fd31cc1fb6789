package com.mitanix.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.mitanix.hxct.mgdd.R;
import com.mitanix.sdk.data.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

	@Test
	public void openShowsTheSpinningLoadingImageAndCloseDismissesIt() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		LoadingDialog.openGameLoading(activity);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) dialog.findViewById(R.id.xlcw_loading_imv);
		assertNotNull(image.getDrawable());
		assertNotNull(image.getAnimation());

		LoadingDialog.closeGameLoading(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aSecondOpenLeavesOneDialogForCloseToDismiss() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		LoadingDialog.openGameLoading(activity);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog first = ShadowDialog.getLatestDialog();
		LoadingDialog.openGameLoading(activity);
		LoadingDialog.closeGameLoading(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
