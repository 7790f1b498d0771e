/*
 * Shows a text-and-image notice as a title-less dialog pinned to the top of the host activity, and
 * dismisses it on a close tap, on a link tap, or after a timed delay. Callers set the text, images
 * and link through the prepareLoad methods and the duration through show(Context, ...) before
 * adding the fragment, because onCreateView reads those fields when it builds the view. Each built
 * dialog registers itself with SdkActivityStackManager so a later notice can find and dismiss it.
 * Its onDestroy cancels pending timers and asks InvokeUi to start the next notification.
 */
package com.galratro.core.notice;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratro.core.manager.SdkActivityStackManager;
import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.configReport.ActivityWebTip;

/**
 * 通知弹窗
 */

public class NotificationDialog extends DialogFragment {
	private FrameLayout mFrameLayout;
	private ImageView zk_new_iv_notification;
	private TextView textView;
	private ImageView zk_new_iv_notification_close;
	private static NotificationDialog notificationTip;
	private String text;
	private String bgurl;
	private String btnurl;
	/**
	 * Static, so it is shared by every instance: the value from the most recent show(Context, ...)
	 * call sets the delay for whichever dialog schedules its close next.
	 */
	private static int mDuration;
	private static int instance = 0;

	public Context mContext;

	/**
	 * 自动关闭弹窗处理器
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Posted once from onCreateView. It clears any still-queued copy of itself and then schedules
	 * the real dismissal mDuration minutes later, e.g. 3 becomes 3 * 60 * 1000 = 180000 ms. The
	 * long literals keep the product in long arithmetic, so large minute counts don't wrap around
	 * as an int would. A duration of 0 gives a zero delay, so the dialog closes on the next
	 * handler pass.
	 */
	private Runnable autoCloseRunnable = new Runnable() {
		public void run() {
			mHandler.removeCallbacks(this);
			mHandler.postDelayed(new Runnable() {
				public void run() {
					removeFromView();
				}
			}, mDuration*60L*1000L);
		}
	};
	/**
	 * 跳转类型
	 */
	private static int mRedirectType;
	/**
	 * 外跳链接
	 */
	String url;

	private FrameLayout viewGroup;

	private TextView tv_horse_two;
	public View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this setup comes before
		// inflation.
		getDialog().getWindow().setGravity(Gravity.TOP);// 显示在顶部
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		// FLAG_NOT_FOCUSABLE keeps key focus away from the dialog window, so the activity behind
		// it keeps receiving input while the notice is visible.
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); //支持区域外点击
		getDialog().setCanceledOnTouchOutside(true);//允许区域外点击
		// mContext is captured here from getActivity() and reused for every resource lookup and
		// for opening the web tip on click.
		rootView = inflater.inflate(UIManager.getLayout(mContext = getActivity(),
                "zk_newui_user_notification_tip2"), container, false);
        textView = rootView.findViewById(UIManager.getID(mContext, "zk_new_tv_notification_tip"));
		zk_new_iv_notification = rootView.findViewById(UIManager.getID(mContext, "zk_new_iv_notification"));
		zk_new_iv_notification_close = rootView.findViewById(UIManager.getID(mContext, "zk_new_iv_notification_close"));
        mFrameLayout = rootView.findViewById(UIManager.getID(mContext, "zk_new_iv_notification_fl"));
		zk_new_iv_notification_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFromView();
			}
		});
        if(textView!=null){
            LogUtil.d("===InvokeUi", "textView");
            // The text is parsed as HTML, so tags in the notice render as formatting. An empty or
            // null notice leaves the layout's own text.
            if(!TextUtils.isEmpty(text)){
                textView.setText(Html.fromHtml(text));
            }
            // A TextView only runs a marquee scroll while it is selected, if its layout asks for
            // one.
            textView.setSelected(true);
        }
			// The background image is decoded from bgurl as base64 by UiUtil. The check only needs
			// bgurl and btnurl together to be non-empty, and bgurl must be non-null because concat
			// is called on it.
			if(!TextUtils.isEmpty(bgurl.concat(btnurl))) {
                zk_new_iv_notification.setImageDrawable(UiUtil.base64ToDrawable(bgurl));
            }
		LogUtil.d("===InvokeUi","onCreateView");
		LogUtil.d("===InvokeUi","prepareLoadLink");
		// Tapping the frame with no link does nothing. With a link it reports event 2 through
		// InvokeUi. Only http links that contain none of red_package, red-packet or person dismiss
		// this dialog and open the link in an ActivityWebTip; other links are reported and the
		// dialog stays open.
		mFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(url)){
					return;
				}
				InvokeUi.reportevent(2);
				if(!TextUtils.isEmpty(url)&&url.contains("http")&&!url.contains("red_package")&&!url.contains("red-packet")&&!url.contains("person")){
                    removeFromView();
					showWebViewCenter(mContext,url);
				}
			}
		});

		autoClose();
		LogUtil.d("===InvokeUi","onCreateView");
        // Registering here lets NotificationLogic pop this fragment and dismiss it when a newer
        // notice arrives.
        SdkActivityStackManager.getInstance().pushDialogFragment(this);
		return rootView;
	}

	/**
	 * 隐藏底部虚拟按键
	 * @param activity
	 */
	protected void hideBottomUIMenu(Activity activity) {
		//隐藏虚拟按键，并且全屏
		int uiOptions =   View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				//隐藏底栏
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				//隐藏状态栏
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				//隐藏底栏，并且吸底
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// The flags hide both the status bar and the navigation bar and lay content out behind
		// them. IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
		View decorView = activity.getWindow().getDecorView();
		decorView.setSystemUiVisibility(uiOptions);

		// The cutout-mode field only exists from API 28, so older versions skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			//设置内容覆盖刘海区域
			activity.getWindow().getAttributes().layoutInDisplayCutoutMode =
					WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

	}


	/**
	 * 移除弹窗
	 */
	private void removeFromView() {
		LogUtil.d("===InvokeUi", "removeFromView");
		// dismiss() removes the fragment, which leads to onDestroy and so to the next queued
		// notification.
		dismiss();
	}

	/**
	 * 准备点击链接
	 *
	 * @param url 跳转链接
	 */
	public void prepareLoadLink( String url) {
		// Only stores the value. It takes effect when onCreateView runs, so it must be called
		// before the fragment is shown.
		this.url = url;
	}

	/**
	 * 自动关闭逻辑
	 */
	private void autoClose() {
            mHandler.post(autoCloseRunnable);

	}

	/**
	 * 显示弹窗
	 *  @param context
	 * @param notice
	 * @param bgurl
	 * @param btnurl
	 * @param realUrl
	 * @param duration
	 */
	public void show(Context context, String notice, String bgurl, String btnurl, String realUrl, int duration) {
		// A null context leaves mDuration unchanged. Otherwise the duration in minutes is stored
		// statically for the auto-close timer. Nothing is displayed here; the fragment still has
		// to be added through the FragmentManager overload.
		if (context == null) {
			return;
		}
		mDuration = duration;
	}




	private void showWebViewCenter(final Context context, String url){
		ActivityWebTip activityWebTip = new ActivityWebTip();
		activityWebTip.setContext(context);
		activityWebTip.setUrl(url);
		// The cast requires context to be an Activity, whose FragmentManager hosts the web tip.
		activityWebTip.show(((Activity)context).getFragmentManager(),"activityWebTip");

	}


	/**
	 * 准备加载文本
	 *
	 * @param text
	 */
	public void prepareLoadText(String text) {
	    this.text=text;
	}

	/**
	 * 准备加载图片
	 *
	 * @param bgurl 背景图（url/base64）
	 * @param btnurl 按钮图（url/base64）
	 */
	public void prepareLoadImage(String bgurl, String btnurl) {
		this.btnurl = btnurl;
		// bgurl is decoded as base64 image data in onCreateView; btnurl only takes part in the
		// emptiness check there.
		this.bgurl = bgurl;
		LogUtil.d("===InvokeUi", "btnurl"+this.btnurl);
		LogUtil.d("===InvokeUi", "bgurl"+this.bgurl);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing every pending callback stops a queued auto-close from calling dismiss() on a
		// destroyed fragment.
		mHandler.removeCallbacksAndMessages(null);
		LogUtil.d("===NotificationDialog", "onDestroy");
		// Handing off here means each notice, however it closes, starts the next one.
		InvokeUi.startNextNotification();
	}
}
