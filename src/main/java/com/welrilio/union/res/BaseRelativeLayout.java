/*
 * Stacks every child at full size in the same padded rectangle and draws the child at curItem,
 * switching it with a horizontal swipe. onInterceptTouchEvent feeds each event to onTouchEvent so
 * swipes are tracked even over children. On release a long or fast drag moves curItem by one,
 * clamps it, tells the ItemChangeListener and redraws. changeItem sets the index directly without
 * notifying the listener.
 */
package com.welrilio.union.res;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 基础点击层
 */
public class BaseRelativeLayout extends ViewGroup {

	// 屏幕高度
	private int baseScreenHeight;

	public void setListener(ItemChangeListener listener) {
		this.listener = listener;
	}

	private String registerType;

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	ItemChangeListener listener;

	public void changeItem(int index) {
		curItem = index;
		postInvalidate();
	}

	public int getCurItem() {
		return curItem;
	}

	public BaseRelativeLayout(Context context) {
		this(context, null);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// 默认显示当前子View的索引
	private int curItem = 0;
	private View curView;
	private int mWidth;
	private Float touchDownX;
	private Float moveX;
	private long touchTime;
	private float moveRate;
	private float moveSpeed;
	private Boolean isAnimate;

	private void init() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		baseScreenHeight = wm.getDefaultDisplay().getHeight();
		// Needed for getChildDrawingOrder to be consulted when children are drawn.
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchTime = System.currentTimeMillis();
			touchDownX = event.getX();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Hides the soft keyboard on every release; the cast needs an Activity context.
			if (((Activity) getContext()).getCurrentFocus() != null) {
				InputMethodManager mInputMethodManager = (InputMethodManager) this
						.getContext().getSystemService(
								Activity.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(
						((Activity) this.getContext()).getCurrentFocus()
								.getWindowToken(), 0);
			}

			// moveRate is drag distance over view width, moveSpeed is pixels per millisecond. E.g.
			// width 1080: a 600 px drag (0.56) switches, as does 200 px in 100 ms (2). Dragging
			// right goes to the previous child, left to the next.
			if (moveRate > 0.5 || moveSpeed > 1) {
				// 移动即换屏
				if (moveX - touchDownX > 0)
					curItem--;
				else
					curItem++;
			} else {
				// A short, slow drag keeps the current child.
				return true;
			}
			moveX = 0F;
			moveRate = 0;
			moveSpeed = 0;
			// Clamping keeps a swipe past either end on the first or last child.
			if (curItem < 0)
				curItem = 0;
			if (curItem >= getChildCount()) {
				curItem = getChildCount() - 1;
			}
			listener.change(curItem);
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			long curTime = System.currentTimeMillis();
			float d = moveX - touchDownX;
			d = Math.abs(d);
			moveRate = d / (float) mWidth;
			moveSpeed = d / (float) (curTime - touchTime);
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Tracks the gesture here but returns the base result, so children normally still receive
		// the events.
		onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 测量所有的子View
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mWidth = getMeasuredWidth();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			// 全屏Layout
			int paddingX = getPaddingLeft();
			int paddingY = getPaddingTop();
			// Every child gets the same rectangle inside the padding, so they overlap fully.
			view.layout(paddingX, paddingY, getMeasuredWidth()
					- getPaddingRight(), getMeasuredHeight()
					- getPaddingBottom());
		}
		curView = getChildAt(curItem);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Clamps an index set through changeItem beyond the last child.
		if (curItem >= getChildCount())
			return getChildCount() - 1;
		return curItem;
	}

}
