/*
 * Draws a pill-shaped on/off switch backed by the "is_auto_login" flag in the "user" preferences.
 * The constructor loads the state, onMeasure turns an open state into a full-width fill, and
 * onDraw paints the gray track, the colored fill up to scrollDistance and the white knob. A click
 * posts an Animator that reposts itself until scrollDistance snaps to 0 or width, then flips
 * isOpen and saves it.
 */
package com.welrilio.union.res;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自动登录开关
 */
public class AutoSwitchView extends View implements View.OnClickListener {

	int space = 10; // 边框宽度
	int scrollDistance = 0; // 进入时开关位置
	private Boolean isOpen; // 开关状态
	private Boolean isRunning; // 动画正在进行
	private SharedPreferences sp; // 读取原始设置

	private RectF bgRect = new RectF();
	private RectF animateRect;
	private Paint bgPaint = new Paint();

	int width, height;

	public AutoSwitchView(Context context) {
		this(context, null);
	}

	public AutoSwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bgPaint.setAntiAlias(true);
		animateRect = new RectF();
		setOnClickListener(this); // 注册点击事件
		sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// 获取原始设置
		isOpen = sp.getBoolean("is_auto_login", true);
		// 默认原始设置开启
		isRunning = false;
	}

	/**
	 * 获取自动登录是否开启
	 */
	public Boolean getIsOpen() {
		// Keeps the old value while an animation runs; it changes only when the Animator snaps to
		// an end.
		return isOpen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 得到计算出的宽度
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// 初始判断是并直接开启按钮状态
		if (isOpen) {
			scrollDistance = width;
		}
		// 设置宽度
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		setMeasuredDimension(
				MeasureSpec.makeMeasureSpec(width, widthMode),
				MeasureSpec.makeMeasureSpec(height, heightMode));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 背景颜色
		bgRect.set(0, 0, width, height);
		bgPaint.setColor(Color.GRAY);
		canvas.drawRoundRect(bgRect, height / 2, height / 2, bgPaint);
		int r = (height - (space * 2)) / 2; // 内圆半径
		if (scrollDistance != 0) {
			animateRect.set(0, 0, scrollDistance, height);
			// 动画圆角色
			bgPaint.setColor(Color.parseColor("#2BCF9E"));
			canvas.drawRoundRect(animateRect, height / 2, height / 2, bgPaint);
		}
		// 内圆
		bgPaint.setColor(Color.parseColor("#FFFFFF"));
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bgPaint.setStrokeWidth(3);
		int tempScrollDistance = 0; // 标识开关位置
		// Holds the knob at the left until the fill clears it. With height 60 and space 10, r is
		// 20; for width 120, closed (0) fails the test so the centre is x 30, while open (120)
		// passes as 90 > 30, giving offset 60 and centre x 90, 10 px from the right edge.
		if (scrollDistance - (r * 2 - space) > r + space) { // 判断是否超过两边不超过则不移动
			tempScrollDistance = scrollDistance - ((r * 2) + (space * 2));
		}
		canvas.drawCircle(tempScrollDistance + r + space, r + space, r, bgPaint);
	}

	@Override
	public void onClick(View v) {
		// Clicks during an animation are ignored; each click makes a fresh Animator, so acc
		// restarts at 5.
		if (!isRunning) {
			new Animator().start();
		}
	}

	/**
	 * Dividing acc by 0.9 grows the step by about 11% per run; the int scrollDistance drops the
	 * fractional part of each step.
	 */
	private class Animator implements Runnable {
		/**
		 * 变速加速
		 */
		float acc = 5;

		public void start() {
			post(this);
		}

		@Override
		public void run() {
			isRunning = true;
			if (isOpen) {
				scrollDistance -= acc;
				acc /= 0.9;
				// Snaps once within a tenth of the width of the end, e.g. at 12 or below for width
				// 120, so the last step need not land exactly.
				if (scrollDistance <= (width / 10)) {
					scrollDistance = 0;
					isRunning = false;
					isOpen = false;
					change(isOpen);
				}
			} else {
				scrollDistance += acc;
				acc /= 0.9;
				if (scrollDistance >= (width - (width / 10))) {
					scrollDistance =width;
					isRunning = false;
					isOpen = true;
					change(isOpen);
				}
			}
			invalidate();
			if (isRunning) {
				start();
			}
		}
	}

	/**
	 * Saves asynchronously under the same key the constructor reads.
	 */
	private void change(Boolean isOpen) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("is_auto_login", isOpen);
		editor.apply();
	}

}
