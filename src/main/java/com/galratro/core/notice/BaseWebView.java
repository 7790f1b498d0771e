/*
 * WebView subclass whose constructors all funnel into init, which sets page settings, JavaScript
 * bridges and both clients. Two bridge objects are found by class name and registered as ZKNSDK
 * and UnionSDK. Page-finish events feed an optional ItemChangeListener, non-web links go to the
 * system, and file-chooser requests from pages open an image picker. The hosting Activity must
 * pass that picker's result back through onActivityResult. The context must be an Activity for the
 * picker and the permission request to work.
 */
package com.galratro.core.notice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.zk.chameleon.channel.utils.UiUtil;
import com.welrilio.union.res.ItemChangeListener;

import java.lang.reflect.Method;

public class BaseWebView extends WebView{
    /**
     * The context passed in is kept for the Activity casts in the picker code, for the debuggable
     * check and for the toast.
     */
    private Context mContext;
    @Override
    public void destroy() {
        super.destroy();

    }

    public void setListener(ItemChangeListener listener) {
        this.listener = listener;
    }

    ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser. It is answered once and then cleared, so a later
     * chooser request can store a fresh one.
     */
    ValueCallback<Uri[]> uploadMessageAboveL;
    private ItemChangeListener listener;
    /**
     * Holds the last bridge object created in init; after a full reflection pass it refers to the
     * pay bridge.
     */
    private Object jsInterface;

    public BaseWebView(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext=context;
        init();
    }

    /**
     * Request code that ties the picker launch in openImageChooserActivity to the matching
     * onActivityResult call.
     */
    private static int imageActCode = 12111;

    private Method imageMethod;

    private void init(){
        WebSettings settings = getSettings();
        //开启应用程序缓存。
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE sends page loads to the network even though the app cache is switched on
        // just above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启Cookie缓存。
        CookieManager.getInstance()
                .setAcceptCookie(true);
        //开启JavaScript支持。
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //禁止改变文字大小。
        settings.setTextZoom(100);
        //按照标准UI展示。
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //开启DOM storage。
        settings.setDomStorageEnabled(true);
        //设置应用程序缓存文件夹的路径。
        settings.setAppCachePath(getContext()
                .getFilesDir()
                .getAbsolutePath() + "/cache/");
        //设置应用程序缓存的最大值。
        settings.setAppCacheMaxSize(200 * 1024 * 1024);//200M
        //设置数据库文件的路径。
        settings.setDatabasePath(getContext()
                .getFilesDir()
                .getAbsolutePath() + "/db/");
        //启用数据库存储API。
        settings.setDatabaseEnabled(true);
        //禁止水平滚动条。
        setHorizontalScrollBarEnabled(false);
        setScrollContainer(false);
        //去掉越界滚动效果。
        setOverScrollMode(OVER_SCROLL_NEVER);

        // 通过反射加载JS接口
        try {
            // Class.forName throws when a class is absent and jumps to the catch. A missing pay
            // class therefore still leaves ZKNSDK registered, while a missing common class
            // registers neither bridge.
            Class<?> commonJsClass = Class.forName("com.zk.chameleon.ui.js.CommonJsInterface");
            Object commonJsInterface = commonJsClass.newInstance();
            jsInterface = commonJsInterface;
            // getMethod needs exact parameter types: WebView here, but BaseWebView for the pay
            // bridge, so each bridge class must declare setWebView with exactly that type.
            Method setCommonWebView = commonJsClass.getMethod("setWebView",WebView.class);
            setCommonWebView.invoke(commonJsInterface,this);
            addJavascriptInterface(commonJsInterface, "ZKNSDK");
            Class<?> payJsClass = Class.forName("com.galratro.newui.js.PayJsInterface");
            Object payJsInterface = payJsClass.newInstance();
            jsInterface = payJsInterface;
            Method setPayWebView = payJsClass.getMethod("setWebView",BaseWebView.class);
            setPayWebView.invoke(payJsInterface,this);
            addJavascriptInterface(payJsInterface, "UnionSDK");
            Log.d("Union","refect success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Union","refect error");
        }


        setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("onPageFinished",url);
                // When no listener is set, a finished page is only logged.
                if (listener != null) {
                    //按url是否带参数通知监听器。
                    if (!url.contains("?"))
                        listener.change(0);
                    else
                        listener.change(1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load http and https pages itself; every other
                // scheme falls through to the system intent below.
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    return false;
                }
                // Any failure to start the intent is caught, including when no app can open the
                // link. A toast appears only when the URL contains alipay.
                try{
                    // 非http链接交给系统处理
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    //未安装支付宝时提示
                    if (url.contains("alipay")) {
                        UiUtil.showLongToastOnUiThread(mContext, "请先安装支付宝");
                    }
                    e.printStackTrace();
                }
                // Returning true stops the WebView from loading the non-web URL, whether or not
                // the intent started.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时拒绝加载
                handler.cancel();
            }
        });

        setWebChromeClient(new WebChromeClient(){
            // These overloads carry no @Override. Each stores the single-Uri callback and opens
            // the picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture){
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                Log.d("Union","start");
                openImageChooserActivity();
                // Returning true claims the request, so the pending callback must be answered
                // later, either in onActivityResult or on the permission-denied path.
                return true;
            }
        });

        // 可调试包开启webView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Bitwise test of FLAG_DEBUGGABLE in the app's flags, so remote content debugging is
            // turned on only for debuggable builds.
            if (0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                setWebContentsDebuggingEnabled(true);
            }
        }

        // Https 页面不加载 Http 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * The host Activity must forward its result here. A null pending callback means no chooser is
     * waiting, so the call is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (uploadMessageAboveL == null) {
            return;
        }
        // Any other request code, or a result without a data Uri such as a cancelled pick, is
        // answered with null so the page's chooser is released.
        if (requestCode == imageActCode && intent != null && intent.getData() != null) {
            Log.d("onActivityResult","requestCode:" + requestCode);
            Log.d("onActivityResult","resultCode:" + resultCode);
            Log.d("onActivityResult","data:" + intent.getData().toString());
            Uri result = intent.getData();
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
        } else {
            uploadMessageAboveL.onReceiveValue(null);
        }
        // Cleared so that a repeated or unrelated result cannot answer the same callback twice.
        uploadMessageAboveL = null;
    }

    private void openImageChooserActivity() {

        // With read permission granted, the gallery picker starts. Otherwise permission is
        // requested with code 9527 and no picker opens during this call.
        if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) mContext).startActivityForResult(i, imageActCode);
        } else {
            ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},9527);
            // 未授权时先答复本次选择，页面可再次发起
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    };

}
