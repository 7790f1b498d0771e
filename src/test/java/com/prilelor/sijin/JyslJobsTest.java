package com.prilelor.sijin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.nearme.game.sdk.GameCenterSDK;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.openapi.JyslApplication2;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.sijin.plugin.ProxyPayPlugin;
import com.prilelor.sijin.plugin.ProxyUserPlugin;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.standin.BackendStandIn;
import com.zk.testing.Game;
import com.zk.xg.oppo.GalraTroOPChannelAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Jysl host drives the SDK through its plug-ins; results come back through the host's result callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JyslApplication2.class)
public class JyslJobsTest {

    private final BackendStandIn server = Game.server();
    private final List<Map.Entry<Integer, JSONObject>> results = new CopyOnWriteArrayList<>();
    private final ProxyUserPlugin user = new ProxyUserPlugin();
    private final Looper[] reportedOn = new Looper[1];
    private Activity host;

    @Before
    public void hostStarts() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().init(host);
        JyslSDK.getInstance().setResultCallback((code, data) -> {
            reportedOn[0] = Looper.myLooper();
            results.add(Map.entry(code, data));
        });
        PrileLorConfig.sNewUid = null;
        GameCenterSDK.setPaid(false);
        ZKChannelInterface.isInit = false; // the app start loaded a fresh channel: init it as a new process would
    }

    private JSONObject find(int code) {
        JSONObject found = null;
        for (Map.Entry<Integer, JSONObject> r : results) {
            found = r.getKey() == code ? r.getValue() : found;
        }
        return found;
    }

    private JSONObject result(int code) {
        Game.until(() -> find(code) != null);
        assertNotNull("no result " + code + " in " + results, find(code));
        return find(code);
    }

    private void loggedIn() {
        user.IninSDK();
        result(1);
        user.login();
        result(3);
    }

    private static DcPayParam param(float yuan) {
        DcPayParam p = new DcPayParam();
        p.setPrice(yuan);
        p.setProductId("gem60");
        p.setProductName("60 gems");
        p.setRoleId("r1");
        p.setRoleName("Hero");
        p.setServerId("7");
        p.setCpBill("cp-1");
        p.setExtension("ext");
        return p;
    }

    @Test
    public void appStartUnderJyslApplication2LoadsTheChannelInTheMainProcessOnly() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JyslApplication2);
        GameCenterSDK.reset();
        ZKChannelInterface._channelAPI = null;
        ZKChannelInterface.game_id = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(ZKChannelInterface._channelAPI instanceof GalraTroOPChannelAPI);
        assertEquals("1001|2001|3001", String.join("|", ZKChannelInterface.game_id, ZKChannelInterface.channel_id,
                ZKChannelInterface.package_id));
        assertEquals("oppo_demo_secret", GameCenterSDK.getAppSecret());

        ActivityManager am = (ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo("com.zk.xg.oppo:push", Process.myPid(), null)));
        GameCenterSDK.reset();
        ZKChannelInterface._channelAPI = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(ZKChannelInterface._channelAPI);
        assertFalse(GameCenterSDK.getCalls().contains("initialize"));
    }

    @Test
    public void initReportsTheIdsAndTheMiniGameSwitch() throws Exception {
        server.clearReceived();
        user.IninSDK();
        JSONObject init = result(1);
        assertEquals("1001", init.getString("game_id"));
        assertEquals("2001", init.getString("partner_id"));
        assertTrue(ZKChannelInterface.isInit);
        assertTrue(result(18).getBoolean("openMinGame"));
        assertEquals("1001", server.await("/activate/init", Game::idle).str("game_id"));
    }

    @Test
    public void loginReportsTheUserOrTheFailure() throws Exception {
        loggedIn();
        JSONObject login = find(3);
        String userId = "u" + BackendStandIn.md5(GameCenterSDK.getLastSsoid()).substring(0, 10);
        assertEquals(userId, login.getString("uid"));
        assertEquals(userId, login.getString("userid"));
        assertEquals(userId, login.getString("account"));
        assertTrue(login.getString("token").startsWith("s-"));
        assertEquals(userId, PrileLorConfig.sNewUid);

        server.game.codesExpire = true;
        try {
            user.login();
            assertEquals(-1, result(4).getInt("code"));
        } finally {
            server.game.codesExpire = false;
        }
    }

    @Test
    public void logoutReportsThroughTheLoginListenerOrFailsBeforeInit() {
        loggedIn();
        user.logout();
        result(7);
        assertNull(PrileLorConfig.sNewUid);

        ZKChannelInterface.isInit = false;
        try {
            user.logout();
            assertEquals("sdk not init", result(8).optString("msg"));
        } finally {
            ZKChannelInterface.isInit = true;
        }
    }

    @Test
    public void payGetsTheHostOrderPaysInOppoAndReportsTheNotice() throws Exception {
        loggedIn();
        server.clearReceived();
        GameCenterSDK.setPaid(true);
        new ProxyPayPlugin(host).pay(param(6));
        JSONObject paid = result(9);
        String orderNo = paid.getString("orderNo");
        assertTrue(orderNo.startsWith("JY"));
        JSONObject order = new JSONObject(server.await("/v2/sdk/order", Game::idle).str("order_info"));
        assertEquals(orderNo, order.getString("out_trade_no"));
        assertEquals(600, GameCenterSDK.getLastPayInfo().getAmount());
        assertEquals(PrileLorConfig.sNewUid, paid.getString("uid"));
        assertEquals("cp-1|6.0|ext", paid.getString("cpOrderNo") + "|" + paid.getString("amount") + "|"
                + paid.getString("extension"));
    }

    @Test
    public void payFailuresReport11() throws Exception {
        loggedIn();
        ProxyPayPlugin pay = new ProxyPayPlugin(host);
        pay.pay(param(6)); // OPPO billing answers unpaid
        assertEquals(11, result(11).getInt("code"));
        results.clear();
        pay.pay(param(0.001f)); // 0 fen: the fx order is refused
        assertEquals("获取订单失败", result(11).getString("msg"));
        results.clear();
        PrileLorConfig.sNewUid = null; // no user: the host gives no order id
        pay.pay(param(6));
        assertEquals("获取订单号失败", result(11).getString("msg"));
        assertNull(find(9));
    }

    @Test
    public void roleEventsUploadTheHostsRoleAfterLogin() throws Exception {
        loggedIn();
        JyslSDK.getInstance().setRoleInfo(new JSONObject("{\"role_id\":\"r9\",\"role_name\":\"Hero\","
                + "\"role_level\":\"3\",\"server_id\":\"7\",\"server_name\":\"S7\",\"create_time\":1700000000}"));
        server.clearReceived();
        String uid = PrileLorConfig.sNewUid;
        PrileLorConfig.sNewUid = null;
        user.createRole(); // before login: nothing is sent
        PrileLorConfig.sNewUid = uid;
        user.createRole();
        user.enterGame();
        user.roleUpLevel();
        assertEquals(3, server.await("/game/v1.0/role_lvlup", Game::idle).num("role_level"));
        assertEquals("r9", server.await("/game/game_access", Game::idle).obj("role_info").get("role_id").getAsString());
        Game.until(() -> server.receivedAt("/role/role_change").size() == 2);
        assertEquals("0", server.receivedAt("/role/role_change").get(0).str("action_type"));
        assertEquals("1", server.receivedAt("/role/role_change").get(1).str("action_type"));
        assertTrue(PreferenceUtil.getString(host, "logReport").contains("\"role_id_s\":\"r9\""));
    }

    @Test
    public void lifecycleForwardsAndGuardsWithoutAChannel() {
        loggedIn();
        user.onCreate(new Bundle());
        user.onStart();
        user.onResume();
        user.onPause();
        user.onStop();
        user.onRestart();
        user.onNewIntent(new Intent());
        user.onConfigurationChanged(new Configuration());
        user.onActivityResult(1, Activity.RESULT_OK, new Intent());
        user.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(PreferenceUtil.getBoolean(host, "is_login"));
        user.onDestroy();
        assertFalse(PreferenceUtil.getBoolean(host, "is_login"));
        assertEquals(7, ShadowLog.getLogsForTag("UnionOppoSDK").stream().filter(log -> log.msg.matches(
                "on(Create|Resume|Pause|Stop|Restart|ActivityResult|Destroy)")).map(log -> log.msg).distinct().count());

        ChannelAPI channel = ZKChannelInterface._channelAPI;
        ZKChannelInterface._channelAPI = null;
        try {
            user.onCreate(null);
            user.onActivityResult(1, 0, null);
            assertFalse(user.onBackPressed());
        } finally {
            ZKChannelInterface._channelAPI = channel;
        }
    }

    @Test
    public void backPressedExitsThroughOppoAndFinishesTheHost() {
        user.IninSDK();
        result(1);
        assertTrue(user.onBackPressed());
        result(12);
        assertTrue(GameCenterSDK.getCalls().contains("onExit"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void registerBoolReportsOnTheUiThread() throws Exception {
        Thread game = new Thread(() -> InBreakInterface.registerBool(false));
        game.start();
        game.join();
        assertFalse(result(18).getBoolean("openMinGame"));
        assertEquals(Looper.getMainLooper(), reportedOn[0]);
    }

    @Test
    public void openGameCardOpensTheMiniGameZone() {
        int before = GameCenterSDK.getLeisureJumpCount();
        InBreakInterface.openGameCard(2);
        Game.idle();
        assertEquals(before + 1, GameCenterSDK.getLeisureJumpCount());
    }
}
