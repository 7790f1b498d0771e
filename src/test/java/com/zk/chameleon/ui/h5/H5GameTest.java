package com.zk.chameleon.ui.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galratro.core.usercenter.UserManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.ts.H5GameTsJsImpl;
import com.zk.chameleon.ts.TsServerManager;
import com.zk.chameleon.ui.js.AccountJsInterface;
import com.zk.standin.BackendStandIn;
import com.zk.standin.GameEndpoints;
import com.zk.testing.Game;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class H5GameTest {

    private static final String TK = BackendStandIn.md5(BackendStandIn.APP_ID).substring(0, 8);
    private static final String GAME_URL = "http://webapi.gamesdk.example/h5game/index.html?app_id="
            + BackendStandIn.APP_ID + "&tk=" + TK;
    private static final String PAY = "{\"callback\":\"paid\",\"out_trade_no\":\"cp-h5\",\"total_charge\":600,"
            + "\"product_id\":\"p1\",\"product_name\":\"gems\",\"product_amount\":60,\"server_id\":\"7\","
            + "\"role_id\":\"r1\",\"role_name\":\"Hero\"}";

    private final BackendStandIn server = Game.server();

    @After
    public void reset() {
        TsServerManager.inReview = false;
        H5GameActivity.isTouch = true;
        GameCenterSDK.setPaid(false);
    }

    private static WebView webView(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Waits until the page is called back with a URL starting with {@code prefix}; returns that URL. */
    private static String callback(WebView wv, String prefix) {
        Game.until(() -> String.valueOf(shadowOf(wv).getLastLoadedUrl()).startsWith(prefix));
        String url = shadowOf(wv).getLastLoadedUrl();
        assertTrue(url, url.startsWith(prefix));
        return url;
    }

    /** The JSON handed to the page's callback. */
    private static JSONObject answer(String url) throws Exception {
        return new JSONObject(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')));
    }

    private static ActivityController<H5GameActivity> h5Game(Intent intent) {
        return Robolectric.buildActivity(H5GameActivity.class, intent).setup();
    }

    @Test
    public void openLinkLoadsTheLinkAndBackGoesBackThenCloses() {
        Activity game = Game.initialized();
        ZKChannelInterface.openLink(game, "https://notice.example/page/1");
        Intent intent = shadowOf(game).getNextStartedActivity();
        OpenLinkActivity link = Robolectric.buildActivity(OpenLinkActivity.class, intent).setup().get();
        WebView wv = webView(link);
        assertEquals("https://notice.example/page/1", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).pushEntryToHistory("https://notice.example/page/1");
        shadowOf(wv).pushEntryToHistory("https://notice.example/page/2");
        link.onBackPressed();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(link.isFinishing());
        link.onBackPressed();
        assertTrue(link.isFinishing());
    }

    @Test
    public void h5GameHostsTheBridgeWhichAnswersSdkInfoAndSigns() throws Exception {
        Game.initialized();
        H5GameActivity h5 = h5Game(new Intent().putExtra("url", GAME_URL)).get();
        WebView wv = webView(h5);
        assertEquals(GAME_URL, H5GameActivity.lastUrl);
        assertEquals(GAME_URL, shadowOf(wv).getLastLoadedUrl());
        AccountJsInterface js = (AccountJsInterface) shadowOf(wv).getJavascriptInterface(AccountJsInterface.INTERFACE_NAME);
        JSONObject info = new JSONObject(js.getSdkInfo());
        assertEquals(BackendStandIn.APP_ID, info.getString("app_id"));
        assertEquals("3.0.0", info.getString("sdk_version"));
        assertEquals(BackendStandIn.md5("a=1&b=x y" + "zk_demo_server_secret"), js.getSign("{\"b\":\"x y\",\"a\":1}"));
        assertTrue(h5Game(new Intent()).get().isFinishing());
    }

    @Test
    public void h5LoginAnswersOnlyWhileThePageIsInFrontAndLogoutReachesIt() throws Exception {
        Game.initialized();
        ActivityController<H5GameActivity> page = h5Game(new Intent().putExtra("url", GAME_URL));
        WebView wv = webView(page.get());
        AccountJsInterface js = (AccountJsInterface) shadowOf(wv).getJavascriptInterface(AccountJsInterface.INTERFACE_NAME);
        page.pause();
        js.login("{\"callback\":\"early\"}");
        Game.idle();
        assertEquals(GAME_URL, shadowOf(wv).getLastLoadedUrl());

        page.resume();
        js.login("{\"callback\":\"logged\"}");
        JSONObject answer = answer(callback(wv, "javascript:logged("));
        assertEquals(1, answer.getInt("state"));
        assertEquals(UserManager.getInstance().getUserInfo().getUnion_user_id(),
                answer.getJSONObject("data").getString("user_id"));
        assertTrue(answer.getJSONObject("data").has("code"));

        js.logout("{}");
        callback(wv, "javascript:logged({\"state\":0");
    }

    @Test
    public void h5AuthorizeCodeExchangesTheTokenSignedWithTkAndOnLoginRspSetsTheUser() {
        int[] logouts = {0};
        Game.login(Game.initialized(), new ZKChannelAccountActionListener() {
            @Override
            public void onAccountLogout() {
                logouts[0]++;
            }
        });
        H5GameActivity h5 = h5Game(new Intent().putExtra("url", GAME_URL)).get();
        AccountJsInterface js = (AccountJsInterface) shadowOf(webView(h5)).getJavascriptInterface("ZKh5game");
        js.authroizeCode("code-42");
        String userId = "h5u-" + BackendStandIn.md5("code-42").substring(0, 10);
        Game.until(() -> userId.equals(UserManager.getInstance().getUserInfo().getUnion_user_id()));
        assertEquals(userId, UserManager.getInstance().getUserInfo().getUnion_user_id());
        assertEquals(userId, server.userOfToken(UserManager.getInstance().getUserInfo().getAccess_token()).userId);

        H5GameActivity.lastUrl = GAME_URL.replace(TK, "00000000");
        server.clearReceived();
        js.authroizeCode("code-43");
        server.await("/token", Game::idle);
        Game.idle();
        assertEquals(userId, UserManager.getInstance().getUserInfo().getUnion_user_id());
        assertFalse(server.users.values().stream().anyMatch(u -> u.userId.endsWith(BackendStandIn.md5("code-43").substring(0, 10))));
        Game.until(() -> logouts[0] == 1);
        assertEquals(1, logouts[0]);

        js.onLoginRsp("{\"token\":\"t9\",\"account\":\"acc9\",\"uid\":\"u9\"}");
        Game.idle();
        assertEquals("u9", UserManager.getInstance().getUserInfo().getUnion_user_id());
        assertEquals("t9", UserManager.getInstance().getUserInfo().getAccess_token());
    }

    @Test
    public void h5PayBuysThroughOppoBillingUnpaidThenPaid() throws Exception {
        Activity game = Game.initialized();
        Game.login(game, new ZKChannelAccountActionListener());
        H5GameActivity h5 = h5Game(new Intent().putExtra("url", GAME_URL)).get();
        WebView wv = webView(h5);
        AccountJsInterface js = (AccountJsInterface) shadowOf(wv).getJavascriptInterface("ZKh5game");
        js.pay(PAY);
        callback(wv, "javascript:paid({\"state\":0");
        assertEquals("cp-h5", AccountJsInterface.out_order);
        assertEquals(PAY, PreferenceUtil.getString(h5, "huawei_pay_info").replace("\\/", "/"));
        assertEquals(600, GameCenterSDK.getLastPayInfo().getAmount());

        GameCenterSDK.setPaid(true);
        js.pay(PAY);
        JSONObject paid = answer(callback(wv, "javascript:paid({\"state\":1"));
        assertEquals("cp-h5", paid.getJSONObject("data").getString("out_trade_no"));
    }

    @Test
    public void reviewSwitchOnShowsTheH5GameWhoseBridgeReachesTheSdk() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ZKChannelInterface.showProtocol(game, new Game.Result<>());
        Game.Result<Integer> init = new Game.Result<>();
        GameEndpoints.REVIEW_VERSIONS.add("1.0.0");
        try {
            ZKChannelInterface.init(game, init);
            Game.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        } finally {
            GameEndpoints.REVIEW_VERSIONS.remove("1.0.0");
        }
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GAME_URL, intent.getStringExtra("url"));
        assertTrue(intent.getBooleanExtra("ts", false));
        assertFalse(init.done);

        WebView wv = webView(h5Game(intent).get());
        H5GameTsJsImpl js = (H5GameTsJsImpl) shadowOf(wv).getJavascriptInterface("ZKh5game");
        js.sdkInit("{\"callback\":\"inited\"}");
        callback(wv, "javascript:inited({\"state\":1");
        assertTrue(ZKChannelInterface.isInit);
        assertEquals(BackendStandIn.APP_ID, new JSONObject(js.getSdkInfo()).getString("app_id"));
        assertEquals(BackendStandIn.md5("k=v" + "zk_demo_server_secret"), js.getSign("{\"k\":\"v\"}"));
        js.login("{\"callback\":\"logged\"}");
        JSONObject login = answer(callback(wv, "javascript:logged({\"state\":1"));
        assertEquals(ZKChannelInterface.mJSONObject.toString(), login.getJSONObject("data").toString());
        js.pay(PAY);
        callback(wv, "javascript:paid({\"state\":0");
        js.logout("{\"callback\":\"out\"}");
        callback(wv, "javascript:out({\"state\":1");
    }
}
