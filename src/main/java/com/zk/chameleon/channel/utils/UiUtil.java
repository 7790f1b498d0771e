/*
 * Static helpers for shared UI: custom-layout toasts, one loading dialog, password field toggling,
 * login input checks that toast on failure, activity navigation, base64 image decoding, and screen
 * and navigation bar measuring and hiding. Toasts and the loading dialog are kept in the static
 * fields sToast and sDialog. Each new dialog dismisses the previous one first, and each new toast
 * replaces the stored reference. The OnUiThread variants, and the wrappers that call them, cast
 * the context to Activity and post their work with runOnUiThread, so those callers must pass an
 * Activity. The validate methods leave the actual rule to ValidatorUtil and show a short toast
 * when it fails.
 */
package com.zk.chameleon.channel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galratro.core.res.UIManager;

/**
 * ui相关操作，例如通用提示弹窗、通用加载对话
 * 这里写的都是比较通用的，业务相关通用的写在对应的wrapper方法中
 */
public class UiUtil {

    /**
     * The loading dialog now on screen, or null. It is written and cleared only inside
     * runOnUiThread runnables, so creating, showing and dismissing it all happen on the main
     * thread.
     */
    private static Dialog sDialog = null;
    /**
     * The most recently built toast. makeToastText sets it, and each caller stores the same
     * returned instance again.
     */
    private static Toast sToast = null;

    /**
     * 显示一个长时toast，resId为资源id
     * @param context 当前上下文
     * @param resId
     */
    public static void showLongToast (Context context, int resId) {
        // Runs on the calling thread with no runOnUiThread hop, so any Context type is accepted.
        // The toast is built from the application context, which also resolves resId.
        sToast = makeToastText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示一个短时toast，resId为资源id
     * @param context 当前上下文
     * @param resId
     */
    public static void showShortToast (Context context, int resId) {
        // Same as the long variant except for the duration constant. It also runs directly on the
        // calling thread.
        sToast = makeToastText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个长时toast，直接以字符串形式提供消息内容
     * @param context 当前上下文
     * @param msg
     */
    public static void showLongToast (Context context, String msg) {
        sToast = makeToastText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示一个短时toast，直接以字符串形式提供消息内容
     * @param context 当前上下文
     * @param msg
     */
    public static void showShortToast (final Context context, final String msg) {
        // Goes through the UI-thread variant, so unlike the other showXxxToast(Context, ...)
        // overloads this one needs an Activity context, and the toast may appear after this call
        // returns.
        showShortToastOnUiThread(context, msg);
    }

    /**
     * 在ui线程显示toast
     * @param context 当前上下文
     * @param msg toast要显示的消息文本内容
     */
    public static void showShortToastOnUiThread (final Context context, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the caller is already on the UI thread, runOnUiThread runs this at once;
                // otherwise it is queued. A non-Activity context fails earlier, at the cast, with
                // ClassCastException.
                sToast = makeToastText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在ui线程显示toast
     * @param context 当前上下文
     * @param resId 对应的字符串资源id
     */
    public static void showShortToastOnUiThread (final Context context, final int resId) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the sibling overloads, this passes the given context itself, not its
                // application context, both for inflating the toast layout and for resolving
                // resId.
                sToast = makeToastText(context, resId, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在ui线程显示toast
     * @param context 当前上下文
     * @param resId 对应的字符串资源id
     */
    public static void showLongToastOnUiThread (final Context context, final int resId) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds and shows the toast from the application context once this runnable runs
                // on the main thread.
                sToast = makeToastText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 在ui线程显示toast
     * @param context 当前上下文
     * @param msg toast要显示的消息文本内容
     */
    public static void showLongToastOnUiThread (final Context context, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 显示加载提示弹窗
     * @param context 当前上下文
     * @param message 加载提示信息内容
     */
    public static void showProgressDialog (Context  context, String message) {
        // Delegates to the UI-thread variant, so the context must be an Activity even though the
        // parameter type is Context.
        showProgressDialogOnUiThread(context, message);
    }

    /**
     * 创建加载提示对话框，message为空时隐藏提示文字
     */
    public static Dialog createDialog(Context context, boolean isAlpha, String message) {
        Dialog dialog;
        // The theme is looked up by name through UIManager, so a style named zk_dialog_loading
        // must be resolvable for this context.
        dialog = new Dialog(context, UIManager.getStyle(context, "zk_dialog_loading"));
        if(isAlpha){
            // With isAlpha the whole dialog window is drawn at 80% opacity. setAttributes writes
            // the changed params back to the window so the change takes effect.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (lp != null) {
                lp.alpha = 0.8f;
                dialog.getWindow().setAttributes(lp);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so no layout params come from a parent. The explicit
        // MATCH_PARENT params passed to setContentView below supply them instead.
        View view = inflater.inflate(UIManager.getLayout(context, "zk_dialog_loading"), null);
        LinearLayout layout = view.findViewById(UIManager.getID(context, "zk_ll_loading_dialog"));
        ProgressBar pb = view.findViewById(UIManager.getID(context, "zk_pb_loading_progress_bar"));
        pb.setVisibility(View.VISIBLE);
        TextView tv = view.findViewById(UIManager.getID(context, "zk_tv_loading_remind"));
        // A null or empty message hides the text view with GONE, leaving only the spinner. For
        // example, createDialog(ctx, false, "") shows just the progress bar.
        if(null != message && !message.equals("")){
            tv.setText(message);
        } else {
            tv.setVisibility(View.GONE);
        }
        dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 在ui线程显示加载提示弹窗
     * @param context 当前上下文
     * @param message 加载提示信息内容
     */
    public static void showProgressDialogOnUiThread (final Context  context, final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing the old dialog first keeps at most one loading dialog alive.
                // Otherwise repeated calls would stack dialogs, and only the newest would stay
                // reachable through sDialog for hiding.
                if (sDialog != null) {
                    sDialog.dismiss();
                }
                sDialog = createDialog(context, false, message);
                // Cancelable, so the back key can close it. sDialog still refers to the closed
                // dialog until hideProgressDialog runs.
                sDialog.setCancelable(true);
                sDialog.show();
            }
        });
    }

    /**
     * 隐藏加载提示弹窗
     * @param context 当前上下文
     */
    public static void hideProgressDialog (Context context) {
        // Delegates to the UI-thread variant, so the context must be an Activity.
        hideProgressDialogOnUiThread(context);
    }

    /**
     * 在ui线程隐藏加载提示弹窗
     * @param context 当前上下文
     */
    public static void hideProgressDialogOnUiThread (Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null sDialog makes this a no-op, so hide can be called repeatedly or before
                // any show.
                if (sDialog != null) {
                    if (sDialog.isShowing()) {
                        sDialog.hide();
                    }
                    sDialog.dismiss();
                    // Clearing the reference means the next show has nothing to dismiss, and a
                    // later hide does nothing.
                    sDialog = null;
                }
            }
        });
    }

    /**
     * 设置密码框明文密文切换
     * @param checkState 当前开关选中状态
     * @param etx  密码输入的edtText
     */
    public static void setPasswordVisibility(boolean checkState, EditText etx) {
        //显示明文密码
        if (checkState) {
            // HideReturnsTransformationMethod shows the text as typed. The selection is reset to
            // the text length in both branches so the cursor stays at the end after the
            // transformation is swapped.
            etx .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etx .setSelection(etx .getText().length());        //切换之后光标到最后一位
        } else {
            //加载密文密码
            etx .setTransformationMethod(PasswordTransformationMethod.getInstance());
            etx .setSelection(etx .getText().length());        //切换之后光标到最后一位
        }
    }

    /**
     * 验证登录信息
     * @param account  登录时用户输入的账号
     * @param password 登录时用户输入的密码
     * @return  如果账号或密码不满足条件,提示框提示错误 并且返回(false);否则 返回(true)
     */
    public static boolean validateInput(Context context, String account, String password) {
        // The account must be 6 to 32 ASCII letters or digits. For example, "abc12" fails on
        // length and "user_name1" fails on the underscore. The account is checked before the
        // password, so when both are wrong only the account toast appears.
        if (!ValidatorUtil.validateUserName(account)) {
            UiUtil.showShortToast(context , "账号不能少于6位");
            return false;
        }
        return validatePassword(context, password);
    }

    /**
     * 验证登录密码
     * @param password 登录时用户输入的密码
     * @return  如果密码不满足条件,提示框提示错误 并且返回(false);否则 返回(true)
     */
    public static boolean validatePassword(Context context, String password) {
        // Fails for a null password or one shorter than 6 characters. Any characters are allowed,
        // so six spaces pass.
        if (!ValidatorUtil.validatePassword(password)) {
            showShortToast(context, "密码不能少于6位哦～");
            return false;
        }
        return true;
    }

    /**
     * 验证短信验证码
     * @param code 登录时用户输入的验证码
     * @return  如果验证码不满足条件,提示框提示错误 并且返回(false);否则 返回(true)
     */
    public static boolean validateSmsCode(Context context, String code) {
        // Only the length is checked, so any 4 characters, such as "abcd", pass. A null code
        // throws NullPointerException.
        if (code.length() != 4) {
            showShortToast(context, "验证码为4位数字哦～");
            return false;
        }
        return true;
    }

    /**
     * 验证手机号
     * @param tel 手机号
     * @return  如果手机号不满足条件,提示框提示错误 并且返回(false);否则 返回(true)
     */
    public static boolean validateTel(Context context, String tel) {
        // Passes any 11-character all-digit string starting with 1, e.g. "12345678901". A failure
        // shows the toast and returns false.
        if (!ValidatorUtil.validatePhoneNum(tel)) {
            showShortToast(context, "手机号码不正确～");
            return false;
        }
        return true;
    }

    /**
     * 直接到达某个activity
     * @param curActivity 当前activity
     * @param tarActivity 目标activity
     */
    public static void startActivity (Activity curActivity, Class<?> tarActivity) {
        Intent intent = new Intent(curActivity, tarActivity);
        curActivity.startActivity(intent);
    }

    /**
     * 结束当前activity并到达某个activity
     * @param curActivity 当前activity
     * @param tarActivity 目标activity
     */
    public static void startAndFinishActivity (Activity curActivity, Class<?> tarActivity) {
        // finish() only marks the activity to close once control returns to the framework.
        // curActivity is still used below to build and launch the Intent.
        curActivity.finish();
        Intent intent = new Intent(curActivity, tarActivity);
        curActivity.startActivity(intent);
    }

    /**
     * 点击某个view后主要执行什么功能
     * @param context 对应上下文
     * @param view 相应控件
     */
    public static void onClick(Context context, View view) {

    }

    /**
     * 显示提示弹框
     * @param context 上下文
     * @param message 提示信息
     * @param duration 显示时长：最短或最长显示时间
     */
    private static Toast makeToastText(Context context, String message, int duration) {
        // The toast uses a custom view. The zk_core_toast layout is inflated with no parent, its
        // message TextView is filled, and the view is attached with setView. show() is called
        // here, so callers receive a toast that is already queued for display.
        View toastRoot = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "zk_core_toast"), null);
        TextView mTextView = toastRoot.findViewById(UIManager.getID(context, "zk_res2_tv_message"));
        mTextView.setText(message);
        // sToast is assigned here as well as by the caller, so it points at this toast even if the
        // return value is ignored.
        sToast = new Toast(context);
        sToast.setDuration(duration);
        sToast.setView(toastRoot);
        sToast.show();
        return sToast;
    }

    /**
     * 显示提示弹框
     * @param context 上下文
     * @param res 要显示内容对应资源id
     * @param duration 显示时长：最短或最长显示时间
     */
    private static Toast makeToastText(Context context, int res, int duration) {
        View toastRoot = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "zk_core_toast"), null);
        TextView mTextView = toastRoot.findViewById(UIManager.getID(context, "zk_res2_tv_message"));
        // getText keeps any styling in the string resource. An unknown res throws
        // Resources.NotFoundException.
        mTextView.setText(context.getResources().getText(res));
        sToast = new Toast(context);
        sToast.setDuration(duration);
        sToast.setView(toastRoot);
        sToast.show();
        return sToast;
    }

    /**  base64转换为Dawable
     * @param baseStr base64数据
     * @return  drawable
     */
    public static Drawable base64ToDrawable(String baseStr) {
        // A null or malformed base64 string makes Base64.decode throw; that is caught and printed,
        // and the method returns null. Bytes that are not an image make decodeByteArray return
        // null rather than throw.
        Drawable drawable=null;
        try {
            byte[] bitmapArray = Base64.decode(baseStr , Base64.DEFAULT);
            Bitmap bitmap =BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            drawable=new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  drawable;
    }

    //隐藏底部虚拟按键
    public static void hideBottomUIMenu(View m_animationLayout) {
        //隐藏虚拟按键，滑动会显示，过几秒后又会自动被隐藏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // From API 12 to 18, only HIDE_NAVIGATION is set, which the system clears on the next
            // user touch. API 11 and below are left unchanged.
            m_animationLayout .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            //隐藏虚拟按键，滑动显示，滑完又隐藏，而且有粘性的那种
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // From API 19, IMMERSIVE_STICKY lets a swipe show the bar for a moment, after which it
            // hides again on its own.
            m_animationLayout.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * @param base64Data
     * @return base64convert bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Unlike base64ToDrawable, nothing is caught here. Malformed base64 throws
        // IllegalArgumentException, and bytes that are not an image give a null bitmap.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 获取屏幕dpi (Height)
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(final Context context) {
        // Returns 0 when no WindowManager service is available. Otherwise the value is in pixels,
        // from the deprecated Display.getHeight, for the current rotation.
        int height = 0;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            height = wm.getDefaultDisplay().getHeight();
        }
        return height;
    }

    /**
     * 获取屏幕dpi (Width)
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth(final Context context) {
        // Same as getScreenHeight, but for the display width in pixels, with 0 when no
        // WindowManager is available.
        int width = 0;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            width = wm.getDefaultDisplay().getWidth();
        }
        return width;
    }

    /**
     * 获取当前屏幕朝向
     */
    public static int getOrientation(Context mContext){
        // Returns the orientation the activity requested, an ActivityInfo.SCREEN_ORIENTATION_*
        // constant, not the device's current rotation. A non-Activity context throws
        // ClassCastException.
        return ((Activity)mContext).getRequestedOrientation();
    }
    /**
     * 判断当前系统 是否显示导航栏（即虚拟按键）
     * 用于区别是否要隐藏导航栏
     *
     */
    public static boolean isNavigationBarShow(Context context) {
        // From API 17, getRealSize includes system decorations while getSize does not, so
        // different heights mean a bar is taking vertical space. For example, a real height of
        // 2340 against a usable 2214 returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //新版本
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            //老版本，既无实体菜单键也无返回键时认为有导航栏
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !menu && !back;
        }
    }

    /**
     * 获取虚拟菜单栏高度，未显示导航栏时返回0
     * */
    public static int getNavigationBarHeight(Activity activity) {
        // Returning 0 when no bar is shown lets callers add the result without checking first.
        if (!isNavigationBarShow(activity)) {
            return 0;
        }
        Resources resources = activity.getResources();
        //获取NavigationBar的高度
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 这个是总高度，比getHeight 高一个getNavigationBarHeight的高度
     * */
    @SuppressWarnings("deprecation")
    public static int getSceenHeight(Activity activity) {
        // Usable display height plus the navigation bar height. For example, 2214 + 126 = 2340, or
        // 2214 + 0 when no bar is shown.
        return activity.getWindowManager().getDefaultDisplay().getHeight() + getNavigationBarHeight(activity);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28, not 27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shows or hides a window's navigation bar on API 19 and up, and does nothing below that. It
     * first toggles any decor view child whose resource entry name is navigationBarBackground
     * between VISIBLE and INVISIBLE. It then sets or clears three navigation flags on the decor
     * view and keeps all other system UI flags.
     */
    public static void setNavBarVisibility(Window window, boolean visible){
        final int sdkInt = Build.VERSION.SDK_INT;
        if(sdkInt < Build.VERSION_CODES.KITKAT){
            return;
        }
        final ViewGroup decorView = (ViewGroup) window.getDecorView();
        int i = 0;
        for (int c = decorView.getChildCount(); i < c; i++) {
            View child = decorView.getChildAt(i);
            final int id = child.getId();
            // Children with View.NO_ID are skipped. Ids with no resource name come back from
            // getResNameById as "" and never match.
            if (id != View.NO_ID) {
                String resourceEntryName = getResNameById(window.getContext(), id);
                if ("navigationBarBackground".equals(resourceEntryName)) {
                    child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        if(visible){
            // ANDing with each complement clears only the HIDE_NAVIGATION, LAYOUT_HIDE_NAVIGATION
            // and IMMERSIVE_STICKY bits, so flags such as fullscreen stay as they were.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }else{
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException for ids created at runtime.
     * Returning "" lets the caller treat that as no match.
     */
    private static String getResNameById(Context context, int id) {
        try{
            return context.getResources().getResourceEntryName(id);
        }catch (Exception e){
            return "";
        }
    }
}
