/*
 * Shows a full-screen, non-cancelable overlay and reports events through UICallback. The overlay
 * is a centred main image with a commit button at its bottom centre and a close button at its
 * top-right corner. The constructor builds the view and dialog once. show(ui_id, callback) looks
 * up that UI id's config array in idMaps, loads the drawables named at indexes 1, 5 and 6, shows
 * the dialog and reports UI_IS_SHOW or UI_CANNOT_SHOW. Button taps report CLOSE or COMMIT to the
 * latest callback but dismiss nothing, so the caller closes the overlay with hide.
 */
package com.mitanix.sdk.pu.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitanix.sdk.pu.PUPlatform;

import java.util.Map;

public class PUUiDialog implements View.OnClickListener {
    /**
     * Context
     */
    private Context mContext;

    /**
     * Dialog
     */
    private Dialog mDialog;

    /**
     * 主界面图片控件
     */
    private ImageView main_ui;

    /**
     * 确定出售按钮图片控件
     */
    private ImageView commit_btn;

    /**
     * 关闭按钮图片控件
     */
    private ImageView close_btn;

    /**
     * 文字图片控件
     */
    private ImageView word_pic;

    /**
     * 主界面ID
     */
    private final int main_ui_id = -876041564;

    /**
     * 购买按钮ID
     */
    private final int commit_btn_id = 1977184519;

    /**
     * 关闭按钮ID
     */
    private final int close_btn_id = 1148131142;

    /**
     * 位置：左上
     */
    private static final String LEFT_TOP = "1";
    
    /**
     * 位置：右中
     */
    private static final String RIGHT_CENTER = "2";
    
    /**
     * 位置：左下
     */
    private static final String LEFT_BOTTOM = "3";
    
    /**
     * Map
     */
    private Map<String, String[]> idMaps;
    
    /**
     * Result codes passed to onResult: show reports UI_IS_SHOW or UI_CANNOT_SHOW, and each tap on
     * the close or commit button reports CLOSE or COMMIT.
     */
    public interface UICallback {
        int UI_CANNOT_SHOW = 0; //不可显示
        int UI_IS_SHOW = 1;     //可显示
        int CLOSE = 2;          //关闭
        int COMMIT = 3;         //付费
        
        void onResult(int result);
    }
    
    private String mUIID;
    
    /**
     * Replaced on every call to show, even a refused one, so button taps always go to the most
     * recent callback.
     */
    private UICallback mCallback;
    
    public PUUiDialog(Context context, Map<String, String[]> IDMaps) {
        this.mContext = context;
        this.idMaps = IDMaps;
        // mDialog is always null here, so each instance builds its dialog and views exactly once.
        if (mDialog == null) {
            mDialog = createDialog();
        }
    }
    
    /************************************************************
     * 显示
     * @param ui_id 主界面ID
     * @param callback
     ************************************************************/
    public void show(String ui_id, UICallback callback) {
        mCallback = callback;
        // A dialog already on screen is not reconfigured: its images stay, and the new callback
        // gets UI_CANNOT_SHOW.
        if (!mDialog.isShowing()) {
            try {
                mUIID = ui_id;
                // Any exception from setUI or show, such as one caused by a missing close image,
                // becomes UI_CANNOT_SHOW.
                setUI(mUIID);
                mDialog.dismiss();
                mDialog.show();
                mCallback.onResult(UICallback.UI_IS_SHOW);
            } catch (Exception e) {
                PUPlatform.getInstance().LogE("over: "+e.getMessage());
                mCallback.onResult(UICallback.UI_CANNOT_SHOW);
            }
        } else {
            mCallback.onResult(UICallback.UI_CANNOT_SHOW);
            PUPlatform.getInstance().DebugToast("ui正在显示");
        }
    }
    
    /************************************************************
     * 隐藏
     ************************************************************/
    public void hide() {
        // Does nothing when the dialog is not showing. Taps do not dismiss the dialog and it is
        // not cancelable, so this is how the caller closes it.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
    
    /************************************************************
     * 判断是否正在显示
     * @return
     ************************************************************/
    public boolean isShowing() {
        return mDialog.isShowing();
    }
    
    @Override
    public void onClick(View v) {
        // Matches the fixed ids set in initView. The case labels need them to be constant
        // variables, so they must stay final with literal values.
        switch (v.getId()) {
        case close_btn_id:
            mCallback.onResult(UICallback.CLOSE);
            break;
        case commit_btn_id:
            mCallback.onResult(UICallback.COMMIT);
            break;

        default:
            break;
        }
    }
    
    /************************************************************
     * 设置PUUI（主界面和按钮）
     *************************************************************/
    @SuppressLint("NewApi")
    private void setUI(String ui_id) {
        // A UI id missing from idMaps gives resource 0, which clears the background. Errors here
        // are not caught locally, so they reach show's catch.
        main_ui.setBackgroundResource(getMainUiByID(mContext, ui_id));
        
        try {
            // A failure with the commit image is only logged, so the dialog can still show, with
            // that button lacking the pressed effect or its image.
            commit_btn.setBackgroundResource(getCommitBtnByID(mContext, ui_id));
            commit_btn.setBackground(getStateListDrawable(commit_btn.getBackground(), -20));
        } catch (Exception e) {
            PUPlatform.getInstance().LogI("commit_btn error: "+e.getMessage());
        }
        
        // Unlike the commit button, errors here propagate: a close image that is missing or is not
        // a bitmap makes show report UI_CANNOT_SHOW.
        close_btn.setBackgroundResource(getCloseBtnByID(mContext, ui_id));
        close_btn.setBackground(getStateListDrawable(close_btn.getBackground(), -20));
        
    }
    
    /*********************************
     * 根据{@link View} 来创建Dialog
     * @return
     */
    @SuppressLint("NewApi") 
    private Dialog createDialog() {
        View view = initView();
        
        // The translucent fullscreen theme leaves the window behind visible under the dim
        // backdrop. With both cancel settings off, neither the back key nor an outside tap cancels
        // the dialog.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window mWindow = dialog.getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);//设置 位置 显示的位置    
        mWindow.setAttributes(params);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //隐藏输入栏等

        mWindow.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The flag set just above keeps this window from taking focus, so key events go to the
        // window behind. This line hides the navigation bar for the dialog's window.
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Whenever system UI visibility changes, for example when bars reappear after a
                // touch, these immersive-sticky fullscreen flags are reapplied so the bars hide
                // again.
                int type = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;  
                dialog.getWindow().getDecorView().setSystemUiVisibility(type);
            }
        });
        return dialog;
    }
    
    /***************************************
     * 初始化View
     * @return
     ***************************************/
    private View initView() {
        RelativeLayout rootview = new RelativeLayout(mContext);
        rootview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Black at alpha 0x5a, about 35% opacity, dims everything behind the overlay.
        rootview.setBackgroundColor(Color.parseColor("#5a000000"));
        // realMainUI wraps its content and is centred. main_ui and both buttons must share it,
        // because their alignment rules name main_ui_id and a RelativeLayout resolves such ids
        // only among its own children.
        RelativeLayout realMainUI = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rmuildParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rmuildParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        realMainUI.setLayoutParams(rmuildParams);
        // 主界面
        main_ui = new ImageView(mContext);
        main_ui.setId(main_ui_id);
        RelativeLayout.LayoutParams ui_bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ui_bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_ui.setLayoutParams(ui_bgParams);
        // The initial images come from the UI id LEFT_TOP; show replaces them through setUI.
        main_ui.setBackgroundResource(getMainUiByID(mContext, LEFT_TOP));
        
        // 购买按钮        
        commit_btn = new ImageView(mContext);
        commit_btn.setId(commit_btn_id);
        RelativeLayout.LayoutParams commit_bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_bgParams.addRule(RelativeLayout.ALIGN_BOTTOM, main_ui_id);
        commit_bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The margin is 2 pixels, so the gap above the bottom edge varies with screen density.
        commit_bgParams.bottomMargin = 2;
        commit_btn.setLayoutParams(commit_bgParams);
        commit_btn.setBackgroundResource(getCommitBtnByID(mContext, LEFT_TOP));
        
        // 关闭按钮        
        close_btn = new ImageView(mContext);
        close_btn.setId(close_btn_id);
        RelativeLayout.LayoutParams close_bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        close_bgParams.addRule(RelativeLayout.ALIGN_RIGHT, main_ui_id);
        close_bgParams.addRule(RelativeLayout.ALIGN_TOP, main_ui_id);
        close_btn.setLayoutParams(close_bgParams);
        close_btn.setBackgroundResource(getCloseBtnByID(mContext, LEFT_TOP));
        
        // 文字描述        
        word_pic = new ImageView(mContext);
        RelativeLayout.LayoutParams word_bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        word_bgParams.addRule(RelativeLayout.ALIGN_LEFT, main_ui_id);
        word_bgParams.addRule(RelativeLayout.ALIGN_TOP, main_ui_id);
        word_pic.setLayoutParams(word_bgParams);
        
        // Both buttons share this listener, and onClick tells them apart by view id.
        commit_btn.setOnClickListener(this);
        close_btn.setOnClickListener(this);
        
        realMainUI.addView(main_ui);
        realMainUI.addView(commit_btn);
        realMainUI.addView(close_btn);
        realMainUI.addView(word_pic);
        rootview.addView(realMainUI);
        
        return rootview;
    }
    
    /************************************************************
     * 根据id获取主界面背景图
     * @param context
     * @return
     ************************************************************/
    private int getMainUiByID(Context context, String ui_id) {
        int drawableId = 0;
        // Index 1 of the UI id's config array names the main drawable; an unknown UI id gives 0.
        drawableId = idMaps.containsKey(ui_id) ? getDrawableId(context, idMaps.get(ui_id)[1]) : 0;
        return drawableId;
    }
    
    /************************************************************
     * 根据id获取购买按钮的背景图
     * @param context
     * @return
     ************************************************************/
    private int getCommitBtnByID(Context context, String ui_id) {
        int drawableId = 0;
        // Index 5 names the commit button drawable.
        drawableId = !idMaps.containsKey(ui_id) ? 0 : getDrawableId(context, idMaps.get(ui_id)[5]);
        return drawableId;
    }
    
    /************************************************************
     * 根据id获取关闭按钮的背景图
     * @param context
     * @return
     ************************************************************/
    private int getCloseBtnByID(Context context, String ui_id) {
        int drawableId = 0;
        // Index 6 names the close button drawable.
        drawableId = !idMaps.containsKey(ui_id) ? 0 : getDrawableId(context, idMaps.get(ui_id)[6]);
        return drawableId;
    }
    
    /***************************************************
     * 根据名称获取id
     * @param context
     * @param name
     * @return
     **************************************************/
    public int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when the package has no drawable of that name, so a wrong name
        // leaves an empty background rather than throwing here.
        return context.getResources()
                .getIdentifier(name, "drawable", context.getPackageName());
    }
    
    /**************************************************
     * 生成一个状态列表图形，对于它的状态改变或者触摸事件
     * @return
     **************************************************/
    private StateListDrawable getStateListDrawable(Drawable drawable1, int brightness) {
        // Builds pressed and selected variants darkened by brightness. The value is added to each
        // of R, G and B on the 0 to 255 scale, with alpha unchanged and results clamped, so -20
        // turns a channel of 200 into 180. The source must be a BitmapDrawable, or the cast
        // throws.
        StateListDrawable d = new StateListDrawable();
        Bitmap srcBitmap = ((BitmapDrawable) drawable1).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
                srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //设置颜色矩阵
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[] { 1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness, 
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0 });
        //设置画笔的颜色滤镜
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

        new Canvas(bitmap).drawBitmap(srcBitmap, 0, 0, paint);
        
        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        // StateListDrawable uses the first state set that matches, so pressed and selected are
        // added before enabled; otherwise a pressed button, which is also enabled, would match the
        // plain image.
        d.addState(new int[] { android.R.attr.state_pressed }, drawable); // 按下图片
        d.addState(new int[] { android.R.attr.state_selected }, drawable); // 选择图片
        d.addState(new int[] { android.R.attr.state_enabled }, drawable1); // 一般图片
        return d;
    }
}
