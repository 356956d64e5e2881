/*
 * A dialog that shows a view supplied by the caller full-screen, with no title, no dimming and a
 * transparent background. onCreate sets the view as content, and the window style is applied again
 * each time the dialog gains focus. dismiss detaches the view from its parent.
 */
package com.rennevex.appsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class InterstialDialog extends Dialog {

	private View mContentView;

	private Context mContext;

	public InterstialDialog(Context context, int theme, View view) {
		super(context, theme);
		this.mContext = context;
		this.mContentView = view;
		// Window features must be requested before any content is added, and content is added
		// later, in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置窗口显示全屏
	}

	/**
	 * 重新设置窗口样式（全屏、无遮罩、透明背景）
	 */
	private void resetLayout() {
		try {
			Rect rect = new Rect();
			if (mContext instanceof Activity)
				((Activity) mContext).getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(rect);
			Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			WindowManager.LayoutParams p = window.getAttributes();
			// A dim of 0 leaves the screen behind the dialog undarkened, and an empty
			// ColorDrawable makes the window background fully transparent.
			p.dimAmount = 0.0f;
			window.setAttributes(p);
			window.setBackgroundDrawable(new ColorDrawable());
		} catch (Exception e) {
		}

	}

	public void dismiss() {
		super.dismiss();
		try {
			// Removing the view from its parent lets the same view be passed to a later dialog,
			// since a view that still has a parent cannot be added anywhere else.
			if (mContentView != null
					&& mContentView.getParent() instanceof ViewGroup)
				((ViewGroup) mContentView.getParent())
						.removeView(mContentView);
		} catch (Exception e) {
		}
	}

	public void onOrientationChanged(int orientation) {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mContentView);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
		}
		return super.onKeyDown(keyCode, event);
	}

	public InterstialDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			resetLayout();
		}
	}

}
