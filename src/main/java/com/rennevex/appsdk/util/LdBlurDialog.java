/*
 * A dialog base class whose constructors all record the context, and whose show() sets the window
 * width to the screen width minus 80 dp. Subclasses get this sizing just by calling show().
 */
package com.rennevex.appsdk.util;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class LdBlurDialog extends Dialog {
	private Context context;

	protected LdBlurDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public LdBlurDialog(Context context, int themeResId) {
		super(context, themeResId);
		init(context);
	}

	public LdBlurDialog(Context context) {
		super(context);
		init(context);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
		// and adding 0.5 gives 23.
		return (int) (dpValue * scale + 0.5f);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private int[] getDeviceSize(Context context) {
		int[] size = new int[2];
		int screenWidth, screenHeight;
		Point point = new Point();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// Display.getSize exists from API 13; older devices fall back to the resources'
		// DisplayMetrics.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			windowManager.getDefaultDisplay().getSize(point);
			screenWidth = point.x;
			screenHeight = point.y;

		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}

		size[0] = screenWidth;
		size[1] = screenHeight;

		return size;
	}

	private int getDeviceWidth(Context context) {
		return getDeviceSize(context)[0];
	}

	private void init(Context context) {
		this.context = context;

	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	@Override
	public void show() {
		super.show();
		// Attributes are changed after super.show(), once the window exists; at density 3 on a
		// screen 1080 pixels wide, the width becomes 1080 - 240 = 840.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = getDeviceWidth(getContext()) - dip2px(context, 80);
		getWindow().setAttributes(lp);
	}
}
