/*
 * Shows and hides one shared loading overlay: a spinning image in a small, non-focusable dialog
 * pinned to the bottom-right corner. openGameLoading and closeGameLoading can be called from any
 * thread; each stores the context in a shared static field and posts a message to a handler on the
 * main looper. The handler then builds or reuses the cached dialog through createDialog. The
 * context is read only when the message is handled, so the context from the most recent call is
 * the one used.
 */
package com.mitanix.support;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LoadingDialog {
	/**
	 * Cached dialog shared by both messages; createDialog returns it when it is set, and only
	 * SHOW_LOADING clears it.
	 */
	private static Dialog loadingDialog = null;
	private static Context mContext = null;
	private final static int SHOW_LOADING = 0;
	private final static int CLOSE_LOADING = 1;

	public static void openGameLoading(Context context) {
		LoadingDialog.mContext = context;
		handler.sendEmptyMessage(SHOW_LOADING);
	}

	public static void closeGameLoading(Context context) {
		LoadingDialog.mContext = context;
		handler.sendEmptyMessage(CLOSE_LOADING);
	}

	/**
	 * Bound to the main looper, so building, showing and dismissing the dialog all happen on the
	 * UI thread, whichever thread posted the message.
	 */
	static private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case SHOW_LOADING:
				// Clearing the cached dialog forces a fresh one built on the latest mContext; a
				// dialog already showing is dismissed first, so two opens in a row leave one.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				loadingDialog = null;
				createDialog().show();
				break;
			case CLOSE_LOADING:
				// createDialog returns the cached dialog, so this dismisses the one being shown
				// and keeps it cached; when nothing is cached, a new dialog is built and dismissed
				// at once.
				createDialog().dismiss();
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	private static Dialog createDialog() {
		// Every lookup below goes through mContext, so it must be set first; open and close both
		// set it before posting.
		if (loadingDialog != null) {
			return loadingDialog;
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(GetResourceId("xlcw_loading_dialog", "layout"), null);// 得到加载view
		RelativeLayout layout = (RelativeLayout) v.findViewById(GetResourceId("xlcw_dialog_view", "id"));// 加载布局
		// Only this inner layout is scaled to 60% and used as the dialog content; the inflated
		// root serves just to find the views.
		layout.setScaleX(0.6f);
		layout.setScaleY(0.6f);
		ImageView loadingImage = (ImageView) v.findViewById(GetResourceId("xlcw_loading_imv", "id"));
		// 加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(mContext, GetResourceId("xlcw_loading_anim", "anim"));
		// 使用ImageView显示动画
		loadingAnimation.setInterpolator(new LinearInterpolator());// 匀速播放
		loadingImage.startAnimation(loadingAnimation);

		loadingDialog = new Dialog(mContext, GetResourceId("xlcw_loading_dialog", "style"));// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		window.setAttributes(lp);
		// Not focusable, so focus and key events stay with the window underneath while the overlay
		// is up.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		loadingDialog.setCanceledOnTouchOutside(true);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// Whenever the system bars change visibility, this reapplies the sticky immersive
		// fullscreen flags so the bars hide again.
		window.getDecorView().setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				loadingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		});

		return loadingDialog;

	}

	/**
	 * Resolves a resource by name and type in the package of mContext; getIdentifier returns 0
	 * when no such resource exists.
	 */
	private static int GetResourceId(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}
}
