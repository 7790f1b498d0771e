/*
 * A LinearLayout that caps one dimension at half the screen: half the width in landscape, half the
 * height in portrait. The display size is read once in the constructor and used on every measure
 * pass.
 */
package com.welrilio.union.res;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class  BaseLinearlayout extends LinearLayout {

	public BaseLinearlayout(Context context) {
		this(context, null);
	}

	public BaseLinearlayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseLinearlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Requires an Activity context; any other context fails this cast.
		Window window = ((Activity) getContext()).getWindow();
		WindowManager wm = window.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	int screenWidth;
	private int screenHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base measure runs first so children are measured and a default size exists before
		// one side is replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 1.计算实际的宽度和高度。
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// 2.判断当前设备是否方向是否改变了 屏幕的方向是否改变
		Configuration mConfiguration = getContext().getResources()
				.getConfiguration();
		// E.g. a 1080 by 1920 display in portrait sets height to 960; an orientation that is
		// neither landscape nor portrait keeps the measured size.
		if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width = screenWidth / 2;
		} else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			height = screenHeight / 2;
		}
		// 3.设置测量结果
		setMeasuredDimension(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
	}

}
