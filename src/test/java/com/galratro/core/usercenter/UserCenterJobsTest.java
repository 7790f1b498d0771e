package com.galratro.core.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.notice.BaseWebView;
import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.widget.FloatViewDetail;
import com.galratro.core.usercenter.widget.FloatViewManager;
import com.galratro.core.usercenter.widgetv2.FloatViewLeftItemAdapter;
import com.galratro.core.usercenter.widgetv2.ViewCountDownTimer;
import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.ui.js.CommonJsInterface;
import com.zk.standin.BackendStandIn;
import com.zk.standin.UserCenterEndpoints;
import com.zk.testing.Game;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The user-center float window, its page and the "ZKNSDK" bridge, from a logged-in game (ZK_FX_REDPACKET on). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    private final BackendStandIn server = Game.server();
    private Activity activity;
    private int logouts;

    /** The game logs in and resumes: the float view it shows once the red-packet address came. */
    private View loginAndResume() {
        FloatViewManager.floatViewExtraUrl = null;
        activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener() {
            @Override
            public void onAccountLogout() {
                logouts++;
            }
        });
        Game.until(() -> FloatViewManager.floatViewExtraUrl != null);
        ZKChannelInterface.onResume(activity);
        Game.idle();
        return floatView();
    }

    private View floatView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View v = decor.getChildAt(i);
            if (v instanceof TextView && "我的".contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    private Object fragment(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks the float view: the detail's page. */
    private WebView openPage() {
        floatView().performClick();
        Game.idle();
        return (WebView) ((ViewGroup) ((DialogFragment) fragment("float_view_detail")).getView()).getChildAt(0);
    }

    private static CommonJsInterface bridge(WebView page) {
        return (CommonJsInterface) shadowOf(page).getJavascriptInterface("ZKNSDK");
    }

    private <T extends View> T view(DialogFragment f, String id) {
        return f.getView().findViewById(UIManager.getID(activity, id));
    }

    private static void toast(String text) {
        Game.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatWindowFollowsResumeAndPauseAndOpensTheRedPacketPage() {
        View floatView = loginAndResume();
        assertEquals(View.VISIBLE, floatView.getVisibility());
        assertEquals("http://webapi.gamesdk.example/usercenter/index.html?app_id=" + BackendStandIn.APP_ID,
                FloatViewManager.floatViewExtraUrl);
        ZKChannelInterface.onPause(activity);
        assertEquals(View.GONE, floatView.getVisibility());
        ZKChannelInterface.onResume(activity);
        assertEquals(View.VISIBLE, floatView.getVisibility());

        WebView page = openPage();
        assertTrue(page instanceof BaseWebView);
        assertEquals(FloatViewManager.floatViewExtraUrl, shadowOf(page).getLastLoadedUrl());
        assertTrue(bridge(page) != null);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void detailWithoutAddressOrContextStillOpens() {
        loginAndResume();
        FloatViewManager.floatViewExtraUrl = null; // the address has not come
        assertEquals("about:blank", shadowOf(openPage()).getLastLoadedUrl());
        new FloatViewDetail().show(activity.getFragmentManager(), "recreated"); // as the system recreates it
        Game.idle();
        assertTrue(((DialogFragment) fragment("recreated")).getView() != null);
    }

    @Test
    public void logoutHidesFloatAndDetailAndOnDestroyReleasesIt() {
        View floatView = loginAndResume();
        openPage();
        ZKChannelInterface.logout(activity);
        Game.idle();
        assertEquals(View.GONE, floatView.getVisibility());
        assertNull(fragment("float_view_detail"));
        assertFalse(PreferenceUtil.getBoolean(activity, "is_login"));
        ZKChannelInterface.onResume(activity);
        assertEquals(View.GONE, floatView.getVisibility());

        ZKChannelInterface.onDestroy(activity);
        Game.idle();
        assertNull(floatView());
    }

    @Test
    public void pageOpensOtherSchemesOutsideAndItsFileChooserGetsThePickedImage() {
        loginAndResume();
        WebView page = openPage();
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, "https://pay.example/h5-pay/pay-center-oppo.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "weixin://wap/pay?id=1"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("weixin://wap/pay?id=1", outside.getDataString());

        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        Uri[][] chosen = {null};
        int[] refused = {0};
        chrome.onShowFileChooser(page, v -> refused[0]++, null);
        assertEquals(9527, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(1, refused[0]); // answered, so the page may ask again
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chrome.onShowFileChooser(page, v -> chosen[0] = v, null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(12111, pick.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals("image/*", pick.intent.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        ZKChannelInterface.onActivityResult(activity, 12111, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, chosen[0]);
    }

    @Test
    public void bridgeAnswersUserSdkSignAndRole() throws Exception {
        loginAndResume();
        ZKChannelInterface.uploadInformation(activity, InfomationType.ENTER_GAME_SERVER, new JSONObject(
                "{\"role_id\":\"r9\",\"role_name\":\"Mage\",\"role_level\":\"3\",\"server_id\":\"7\",\"server_name\":\"S7\"}"));
        WebView page = openPage();
        CommonJsInterface js = bridge(page);
        String userId = UserManager.getInstance().getUserInfo().getUnion_user_id();

        assertEquals(userId, new JSONObject(js.getUserInfo("show(%s)")).getString("user_id"));
        Game.until(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script.startsWith("javascript:show({"));
        JSONObject center = new JSONObject(script.substring("javascript:show(".length(), script.length() - 1));
        assertEquals(userId, center.getString("user_id"));
        assertEquals("", center.getString("phone"));
        assertFalse(center.getBoolean("real_name_verified"));

        JSONObject sdk = new JSONObject(js.getSdkInfo());
        assertEquals(BackendStandIn.APP_ID, sdk.getString("app_id"));
        assertEquals("20001", sdk.getString("ad_id"));
        assertEquals(BackendStandIn.md5("a=1&b=2zk_demo_app_key"), js.getSign("{\"b\":\"2\",\"a\":\"1\"}"));
        assertEquals("Mage", new JSONObject(js.getRoleInfo()).getString("roleName"));
    }

    @Test
    public void bridgeCopiesOpensAppsAnswersTheWechatBindAndLogsOut() {
        loginAndResume();
        WebView page = openPage();
        CommonJsInterface js = bridge(page);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(1, js.copy("GIFT-01"));
        assertEquals("GIFT-01", clipboard.getText().toString());
        js.textCopy("GIFT-02");
        Game.idle();
        assertEquals("GIFT-02", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        js.shareToTarget("weixin://dl/moments");
        assertEquals("weixin://dl/moments", shadow.getNextStartedActivity().getDataString());
        js.turnCall("10086");
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        js.turnQQ("800");
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=800"));
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, https);
        js.turnToDownLoad("com.missing/.Main|com.browser/.Main", "https://dl.example/game.apk");
        Intent download = shadow.getNextStartedActivity();
        assertEquals("com.browser.Main https://dl.example/game.apk", download.getComponent().getClassName() + " " + download.getDataString());
        assertNull(shadow.getNextStartedActivity());

        js.callWechatBind("bound(%s)");
        activity.sendBroadcast(new Intent("ZK_callWechatBind").putExtra("wechat_code", "wx-7"));
        Game.idle();
        assertEquals("javascript:bound(wx-7)", shadowOf(page).getLastEvaluatedJavascript());

        js.switchAccount();
        Game.until(() -> logouts == 1);
        js.logout();
        Game.until(() -> logouts == 2);
        assertEquals(2, logouts);
    }

    @Test
    public void bindPhoneGetsACodeAndBindsRefusingAWrongNumberOrCode() {
        loginAndResume();
        bridge(openPage()).bindPhone();
        Game.idle();
        DialogFragment tip = (DialogFragment) fragment("bind_phone_tip");
        TextView phone = view(tip, "zk_dialog_edt_phone_number");
        TextView code = view(tip, "zk_dialog_edt_verify_code");
        TextView getCode = view(tip, "zk_dialog_get_verify_code");
        server.clearReceived();
        phone.setText("2380013800");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.receivedAt("/v2/verifycode").isEmpty());

        phone.setText("13800138000");
        getCode.performClick();
        assertEquals(BackendStandIn.APP_ID, server.await("/v2/verifycode", Game::idle).str("app_id"));
        assertTrue(getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isClickable());
        Game.until(() -> UserCenterEndpoints.CODES.containsKey("13800138000"));
        code.setText("000000");
        view(tip, "zk_dialog_sure").performClick();
        toast("验证码错误");

        code.setText(String.valueOf(UserCenterEndpoints.CODES.get("13800138000")));
        view(tip, "zk_dialog_sure").performClick();
        toast("绑定成功");
        assertNull(fragment("bind_phone_tip"));
        String userId = UserManager.getInstance().getUserInfo().getUnion_user_id();
        assertEquals("13800138000", UserCenterEndpoints.PHONES.get(userId));
    }

    @Test
    public void certifyTipChecksTheIdNumberAndTheRealName() {
        loginAndResume();
        bridge(openPage()).callCertifyTip();
        Game.idle();
        DialogFragment tip = (DialogFragment) fragment("certify_id_tip");
        ViewGroup form = (ViewGroup) tip.getView();
        TextView id = (TextView) form.getChildAt(2);
        ((TextView) form.getChildAt(1)).setText("张三");
        server.clearReceived();
        id.setText("11010519491231");
        form.getChildAt(3).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.receivedAt("/v2/user/certify").isEmpty());

        id.setText("110105194912310021");
        form.getChildAt(3).performClick();
        toast("身份证号无效");
        id.setText("11010519491231002X");
        form.getChildAt(3).performClick();
        toast("认证成功");
        assertNull(fragment("certify_id_tip"));
        assertTrue(UserCenterEndpoints.VERIFIED.contains(UserManager.getInstance().getUserInfo().getUnion_user_id()));
    }

    @Test
    public void leftBarAdapterListsItsFiveItemsOrTheGivenOnesAndTintsTheSelected() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatViewLeftItemAdapter adapter = new FloatViewLeftItemAdapter(activity);
        int[] changed = {-1};
        adapter.setListener(index -> changed[0] = index);
        assertEquals(5, adapter.getCount());
        String[] names = {"账号", "礼包", "活动", "资讯", "客服"};
        for (int i = 0; i < 5; i++) {
            TextView name = adapter.getView(i, null, null).findViewById(UIManager.getID(activity, "zk_new_main_tv_left_item"));
            assertEquals(names[i], name.getText().toString());
        }
        adapter.getView(2, null, null).performClick();
        assertEquals(2, changed[0]);
        assertEquals("活动", adapter.getCurrentTitle());
        TextView selected = adapter.getView(2, null, null).findViewById(UIManager.getID(activity, "zk_new_main_tv_left_item"));
        assertEquals(Color.parseColor("#2BCF9E"), selected.getCurrentTextColor());

        LeftBarItemBean bean = new LeftBarItemBean();
        bean.setName("福利");
        bean.setIcon("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
        adapter.setItemBeanList(Collections.singletonList(bean));
        adapter.getView(0, null, null).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("福利", adapter.getCurrentTitle());
    }

    @Test
    public void countDownLabelsTheButtonEachSecondThenOffersResend() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        activity.setContentView(button);
        new ViewCountDownTimer(3000, 1000).setTargetBtn(button);
        Game.idle();
        assertEquals("3秒后重发", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2秒后重发", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
