/*
 * Shows a picture notice as its own activity. A base64 image from InvokeUi.bgurl is loaded through
 * Fresco into a view sized from the real screen, and a tap can report a click and open the link in
 * another app. onCreate measures the screen, builds the views, reads the image and link, wires the
 * close button and registers with SdkActivityStackManager, in that order, since each step uses
 * what the previous one set. Closing the activity, by its button or by NotificationLogic finishing
 * it, ends in onDestroy, which asks InvokeUi to start the next notification.
 */
package com.galratro.core.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galratro.core.manager.SdkActivityStackManager;
import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.configReport.ActivityWebTip;
import com.zk.chameleon.ui.base.BaseActivity;

/**
 * 图片弹窗
 */

public class PictureTipActivity extends BaseActivity {
	private SimpleDraweeView mIvFloatLogo;
	private ImageView zk_image_tip;
	private ImageView zk_new_iv_close;
	private DraweeController controller;
	private static int instance = 0;
	private GenericDraweeHierarchy hierarchy;
	public Context mContext;
	public View rootView;
	private FrameLayout viewGroup;
	private int layoutWidth;
	private int layoutHeight;

	public PictureTipActivity() {

	}
	/**
	 * Full physical screen size from onCreate, used to size the image view at 70% in each
	 * direction.
	 */
	int measureWidth;
    int measureHeight;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
            mContext=this;
			 // getRealSize gives the whole display including system bars. It must be read before
			 // initVariable, because prepareLoadText uses the result.
			 Point outSize = new Point();
		        Display display = getWindowManager().getDefaultDisplay();
		        display.getRealSize(outSize);
		        measureWidth=outSize.x;
		        measureHeight=outSize.y;
			initView();
			initVariable();
			initListener();
			// Registration lets NotificationLogic find and finish this activity when a newer
			// notice arrives.
			SdkActivityStackManager.getInstance().pushActivity(this);
			
		} catch (Exception e) {
			e.printStackTrace();
			UiUtil.showLongToastOnUiThread(this, "资源加载出现问题，请退出重试" + e.getMessage());
			finish();
		}
	}
	@Override
	protected void initView() {
		try {
			setContentView(UIManager.getLayout(mContext, "zk_newui_user_picture_tip"));
			zk_new_iv_close = findViewById(UIManager.getID(mContext, "zk_new_iv_close"));
			zk_image_tip = findViewById(UIManager.getID(mContext, "zk_image_tip"));
			mIvFloatLogo = findViewById(UIManager.getID(this, "zk_image_gif_tip"));

			// If the image view was not found, getHierarchy throws and the catch finishes the
			// activity.
			hierarchy = mIvFloatLogo.getHierarchy();

		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}

	}

	@Override
	protected void initVariable() {
		Intent intent = getIntent();
		// The image arrives through the static field, not the intent. An empty or null value skips
		// both the image and the click link.
		String bgurl = InvokeUi.bgurl;
		String realUrl = intent.getStringExtra("realUrl");
		// A missing extra reads as 0, so a tap only reports and opens no link.
		final int redirect_type = intent.getIntExtra("redirect_type",0);
		LogUtil.d("===picturetip redirect_type:",""+redirect_type);
		if (TextUtils.isEmpty(bgurl)) {
			return;
		}
		show(this,"", bgurl, "", realUrl, redirect_type);
		
	}
	@Override
	protected void initListener() {
		zk_new_iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void prepareLoadText(String text) {
		// Both branches set the same size, 70% of the real screen each way; on a 1920 x 1080
		// screen that is 1344 x 756.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE&&getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (measureWidth*0.7), (int) (measureHeight*0.7));
			mIvFloatLogo.setLayoutParams(params );
		}else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (measureWidth*0.7), (int) (measureHeight*0.7));
			mIvFloatLogo.setLayoutParams(params );
		}
		loadImage(mIvFloatLogo,text);


	}

	/**
	 * Static, so it needs no activity state. A null image does nothing.
	 */
	public static void loadImage(final SimpleDraweeView  imageView, final String image){
		if(image==null){
			return;
		}
		LogUtil.d("===picturetip", "imageloaderxx");
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		final int viewWidth = imageView.getWidth();
		final int viewHeight = imageView.getHeight();

		// A view that has not been laid out yet has width 0. Loading waits for the first global
		// layout, removes the listener so it fires only once, and retries only if a width has
		// appeared by then.
		if (viewWidth == 0) {
			// 尚未完成布局时，等布局完成后再加载
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					if (imageView.getWidth() == 0) return;
					loadImage(imageView, image);
				}
			});

			return;
		}

		ControllerListener listener = new BaseControllerListener<ImageInfo>() {
			@Override
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
			}
			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
				if(imageInfo == null) {
					return;
				}
				int height = imageInfo.getHeight();
				int width = imageInfo.getWidth();
				// Once the image decodes, the view takes the image's aspect ratio. A wide view
				// keeps its height and sets width = viewHeight * imageWidth / imageHeight, e.g. a
				// 700 x 400 view with an 800 x 400 image gets width 800. Any other view keeps its
				// width and sets height = viewWidth * imageHeight / imageWidth, e.g. 400 wide with
				// that image gives 200.
				if (viewWidth > viewHeight){
					lp.width = (int)(viewHeight * width / (float)height);
				}else {
					lp.width = imageView.getWidth();
					lp.height = (int)(viewWidth * height / (float)width);
				}

				imageView.setLayoutParams(lp);
			}

			@Override
			public void onFailure(String id, Throwable throwable) {
				throwable.printStackTrace();
			}
		};

		// The URI is the data: URI built in show, so Fresco decodes the base64 bytes in place.
		DraweeController controller = Fresco.newDraweeControllerBuilder().
				setControllerListener(listener).
				setAutoPlayAnimations(true).//自动播放gif动画
						setUri(Uri.parse(image)).build();
		imageView.setController(controller);

	}

	public void setContent() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("===picturetip", "onDestroy");
		// Every way this activity closes ends here, handing off to the next queued notification.
		InvokeUi.startNextNotification();
	}
	private void prepareLoadLink(final String url, final int redirect_type) {
		if (mIvFloatLogo != null) {
			mIvFloatLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.d("===picturetip", "redirect_type"+redirect_type+"_url:"+url);
					// An empty link ignores the tap without reporting. Otherwise the click is
					// reported as event 2, and only redirect types 2 and 3 open the link with
					// ACTION_VIEW. A failure to start, such as no app able to handle the link, is
					// printed and swallowed.
					if(TextUtils.isEmpty(url)){
						return;
					}
					InvokeUi.reportevent(2);
					if((redirect_type==2)||(redirect_type==3)){
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(url));
						try {
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	private void removeFromView() {
		try {
			// Resets the static instance counter and removes rootView from viewGroup. Any
			// exception from the removal is printed and ignored.
			instance = 0;
			viewGroup.removeView(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void showWebViewCenter(final Context context, String url){
		ActivityWebTip activityWebTip = new ActivityWebTip();
		activityWebTip.setContext(context);
		activityWebTip.setUrl(url);
		// The cast requires context to be an Activity, whose FragmentManager hosts the web tip.
		activityWebTip.show(((Activity)context).getFragmentManager(),"activityWebTip");

	}
	public  void show(Context context, String notice, String bgurl, String btnurl, String realUrl, int  redirect_type) {
		if (context == null) {
			return;
		}
		// A null context binds nothing. The link is wired before the image, and both use the view
		// from initView. bgurl gets the PNG data-URI prefix, so it must be raw base64 without a
		// prefix of its own.
		prepareLoadLink(realUrl,redirect_type);
		prepareLoadText("data:image/png;base64," + bgurl);
	}
}
