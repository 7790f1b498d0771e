package com.zk.chameleon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.UserManager;
import com.google.gson.JsonObject;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.zk.chameleon.channel.exception.GalraTroRuntimeException;
import com.zk.chameleon.channel.pa.PaActivity;
import com.zk.chameleon.channel.pa.PaInfo;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.standin.BackendStandIn;
import com.zk.standin.GameEndpoints;
import com.zk.testing.Game;
import com.zk.xg.oppo.GalraTroOPChannelAPI;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private final BackendStandIn server = Game.server();

    private static Game.Result<Integer> buy(Activity activity, int fen) {
        Game.Result<Integer> result = new Game.Result<>();
        ZKChannelInterface.buy(activity, "cp-" + fen, fen, "p1", "60 gems", 60, "gems", "r1", "Hero", "12", 0,
                "1", "guild", "7", "S7", "ext", result);
        return result;
    }

    @Test
    public void initActivatesOppoAndTheBackend() {
        server.clearReceived();
        Game.initialized();
        assertTrue(ZKChannelInterface.isInit);
        assertTrue(GameCenterSDK.isPrivacyAgreed());
        assertEquals(BackendStandIn.APP_ID, server.await("/v2/sdkinit", Game::idle).str("app_id"));
        assertEquals("1001", server.await("/activate/init", Game::idle).str("game_id"));
    }

    @Test
    public void initWithoutChannelIdsShowsTheExitDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String gameId = ZKChannelInterface.game_id;
        ZKChannelInterface.game_id = null;
        try {
            ZKChannelInterface.init(activity, new Game.Result<>());
        } finally {
            ZKChannelInterface.game_id = gameId;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化失败,渠道信息为空", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginExchangesTheOppoTokenForTheFxUser() throws Exception {
        Activity activity = Game.initialized();
        Game.Result<JSONObject> login = Game.login(activity, new ZKChannelAccountActionListener());
        assertTrue(login.message, login.success);

        String openId = GameCenterSDK.getLastSsoid();
        String code = new JSONObject(server.await("/user/authorize", Game::idle).str("chl_info")).getString("code");
        assertEquals("u" + BackendStandIn.md5(openId).substring(0, 10), login.value.getString("user_id"));
        assertEquals("s-" + BackendStandIn.md5(code).substring(0, 16), login.value.getString("session_id"));

        String token = UserManager.getInstance().getUserInfo().getAccess_token();
        assertEquals(login.value.getString("user_id"), server.userOfToken(token).userId);
        assertTrue(PreferenceUtil.getBoolean(activity, "is_login"));
        BackendStandIn.Req rid = server.await("/api/v1/third/jgpush/rid", Game::idle);
        assertEquals(token, rid.str("access_token"));
        assertEquals(JPushInterface.getRegistrationID(activity), rid.str("rid"));
    }

    @Test
    public void loginRefusedByTheFxServerFails() {
        Activity activity = Game.initialized();
        server.game.codesExpire = true;
        try {
            Game.Result<JSONObject> login = Game.login(activity, new ZKChannelAccountActionListener());
            assertFalse(login.success);
            assertEquals(-1, login.code);
            assertTrue(login.message.contains("invalid code"));
            server.answers.put("/user/authorize", BackendStandIn.json(500, "{}"));
            assertEquals(-1, Game.login(activity, new ZKChannelAccountActionListener()).code);
        } finally {
            server.game.codesExpire = false;
            server.answers.remove("/user/authorize");
        }
    }

    @Test
    public void loginWithoutCodeFailsOrReportsRoles() throws Exception {
        Activity activity = Game.initialized();
        ChannelAPI oppo = ZKChannelInterface._channelAPI;
        ZKChannelInterface._channelAPI = new GalraTroOPChannelAPI() {
            @Override
            public void login(Activity a, IDispatcherCb cb, IAccountActionListener listener) {
                cb.onFinished(0, new JSONObject());
            }
        };
        try {
            for (String name : new String[]{"zkUserInfo", "mRoleInfo"}) { // no earlier fx login
                Field field = ZKChannelInterface.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            server.answers.put("/user/custom/login", BackendStandIn.json(500, "{}"));
            assertEquals(-1, Game.login(activity, new ZKChannelAccountActionListener()).code);
            server.answers.remove("/user/custom/login");
            assertTrue(Game.login(activity, new ZKChannelAccountActionListener()).success);
            server.clearReceived();
            JSONObject role = new JSONObject("{\"server_id\":\"7\"}");
            ZKChannelInterface.uploadInformation(activity, InfomationType.ENTER_GAME_SERVER, role);
            assertEquals("7", server.await("/game/game_access", Game::idle).str("server_id"));
        } finally {
            server.answers.remove("/user/custom/login");
            ZKChannelInterface._channelAPI = oppo;
        }
        GameCenterSDK.setUserInfoRefused(true);
        try {
            assertEquals(1004, Game.login(activity, new ZKChannelAccountActionListener()).code);
        } finally {
            GameCenterSDK.setUserInfoRefused(false);
        }
    }

    @Test
    public void roleReportsReachTheFxServerTheUnionServerAndOppo() throws Exception {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        JSONObject role = new JSONObject("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"12\","
                + "\"server_id\":\"7\",\"server_name\":\"S7-East\",\"create_time\":1700000000}");
        server.clearReceived();
        ZKChannelInterface.uploadInformation(activity, InfomationType.ENTER_LOGIN_SERVER, role);
        ZKChannelInterface.uploadInformation(activity, InfomationType.ENTER_GAME_SERVER, role);
        ZKChannelInterface.uploadInformation(activity, InfomationType.ROLE_CREATE, role);
        ZKChannelInterface.uploadInformation(activity, InfomationType.ROLE_LEVEL_UP, role);

        assertEquals("7", server.await("/game/server_access", Game::idle).str("server_id"));
        assertEquals("r1", server.await("/game/game_access", Game::idle).obj("role_info").get("role_id").getAsString());
        Game.until(() -> server.receivedAt("/role/role_change").size() == 2);
        assertEquals(java.util.Set.of("0", "1"), server.receivedAt("/role/role_change").stream()
                .map(r -> r.str("action_type")).collect(java.util.stream.Collectors.toSet()));
        assertEquals("r1", server.await("/game/v1.0/role_login", Game::idle).str("role_id_s"));
        assertEquals(12, server.await("/game/v1.0/role_lvlup", Game::idle).num("role_level"));
        assertTrue(PreferenceUtil.getString(activity, "logReport").contains("\"role_id_s\":\"r1\""));

        Game.until(() -> GameCenterSDK.getReportedParams().size() >= 4);
        ReportUserGameInfoParam reported = GameCenterSDK.getLastReportParam();
        assertEquals("r1", reported.getRoleId());
        assertEquals(server.game.openTimes.get("7") * 1000L, reported.getExt().get("realmCreateTime").longValue());
        assertEquals(1700000000000L, reported.getExt().get("roleCreateTime").longValue());
    }

    @Test
    public void buyThroughOppoBillingStoresTheOrderAndAnswersUnpaidOrPaid() {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        GameCenterSDK.setPaid(false);
        Game.Result<Integer> unpaid = Game.await(buy(activity, 600));
        assertEquals(11, unpaid.code);
        assertEquals("支付失败", unpaid.message);
        String orderNo = GameCenterSDK.getLastPayInfo().getOrder();
        assertTrue(orderNo.startsWith("OP"));
        assertEquals(600, GameCenterSDK.getLastPayInfo().getAmount());
        assertTrue(OrderDao.getInstance(activity).isOrderExist(orderNo));

        GameCenterSDK.setPaid(true);
        try {
            Game.Result<Integer> paid = Game.await(buy(activity, 600));
            assertTrue(paid.success);
            assertEquals(Integer.valueOf(0), paid.value);
        } finally {
            GameCenterSDK.setPaid(false);
        }
    }

    @Test
    public void buyRoutedToH5PayOpensPaActivityWithTheSession() {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        GameEndpoints.H5_PAY_AMOUNTS.add(1200);
        try {
            buy(activity, 1200);
            Game.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            GameEndpoints.H5_PAY_AMOUNTS.remove(1200);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaActivity.class.getName(), intent.getComponent().getClassName());
        String session = server.await("/h5pay/session", Game::idle).str("out_trade_no");
        assertTrue(intent.getStringExtra("pay_url").contains("&session_id=ps-" + session + "-"));
        assertEquals(1200, ((PaInfo) intent.getSerializableExtra("pay_info")).getTotal_charge());

        GameEndpoints.H5_PAY_AMOUNTS.add(1300);
        server.answers.put("/h5pay/session", BackendStandIn.ok(new JsonObject())); // no session_id
        try {
            buy(activity, 1300);
            Game.until(() -> ShadowToast.showedCustomToast("没有获取到支付会话",
                    UIManager.getID(activity, "zk_res2_tv_message")));
        } finally {
            GameEndpoints.H5_PAY_AMOUNTS.remove(1300);
            server.answers.remove("/h5pay/session");
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyFailsWhenTheOrderIsRefusedAndThrowsBeforeInit() {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        Game.Result<Integer> refused = Game.await(buy(activity, 0));
        assertEquals(-1, refused.code);
        assertEquals("获取订单失败", refused.message);
        server.answers.put("/v2/sdk/order", BackendStandIn.json(500, "{}"));
        try {
            assertEquals("获取订单失败", Game.await(buy(activity, 600)).message);
        } finally {
            server.answers.remove("/v2/sdk/order");
        }
        String token = UserManager.getInstance().getUserInfo().getAccess_token();
        server.users.put("revoked", server.users.remove(token)); // the pay server refuses the session
        assertEquals(11, Game.await(buy(activity, 600)).code);

        ZKChannelInterface.isInit = false;
        try {
            buy(activity, 600);
            throw new AssertionError("buy before init must throw");
        } catch (GalraTroRuntimeException expected) {
            // the game must init first
        } finally {
            ZKChannelInterface.isInit = true;
        }
    }

    @Test
    public void textDetectAnswersTheHitsOrFails() throws Exception {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        Game.Result<JSONObject> hit = new Game.Result<>();
        ZKChannelInterface.textDetect(activity, 1, "卖外挂", hit);
        assertEquals("外挂", Game.await(hit).value.getJSONArray("hit").getString(0));
        Game.Result<JSONObject> clean = new Game.Result<>();
        ZKChannelInterface.textDetect(activity, 1, "hello", clean);
        assertTrue(Game.await(clean).value.getBoolean("pass"));
        Game.Result<JSONObject> refused = new Game.Result<>();
        ZKChannelInterface.textDetect(activity, 1, "", refused);
        assertEquals("检测失败", Game.await(refused).message);
    }

    @Test
    public void logoutReachesTheLoginListenerAndExitConfirms() {
        Activity activity = Game.initialized();
        boolean[] loggedOut = {false};
        Game.login(activity, new ZKChannelAccountActionListener() {
            @Override
            public void onAccountLogout() {
                loggedOut[0] = true;
            }
        });
        ZKChannelInterface.logout(activity);
        Game.until(() -> loggedOut[0]);
        assertTrue(loggedOut[0]);

        Game.Result<Integer> exit = new Game.Result<>();
        ZKChannelInterface.exit(activity, exit);
        assertEquals(Integer.valueOf(0), Game.await(exit).value);
    }

    @Test
    public void lifecycleReachesTheChannelAndOnDestroyClearsTheLogin() {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        ZKChannelInterface.onCreate(activity, new Bundle());
        ZKChannelInterface.onStart(activity);
        ZKChannelInterface.onResume(activity);
        ZKChannelInterface.onPause(activity);
        ZKChannelInterface.onStop(activity);
        ZKChannelInterface.onRestart(activity);
        ZKChannelInterface.onNewIntent(activity, new Intent());
        ZKChannelInterface.onActivityResult(activity, 1, Activity.RESULT_OK, new Intent());
        ZKChannelInterface.onConfigurationChanged(activity, new Configuration());
        ZKChannelInterface.onSaveInstanceState(activity, new Bundle());
        ZKChannelInterface.onBackPressed(activity);
        assertTrue(PreferenceUtil.getBoolean(activity, "is_login"));
        ZKChannelInterface.onDestroy(activity);
        assertFalse(PreferenceUtil.getBoolean(activity, "is_login"));
        assertEquals(7, ShadowLog.getLogsForTag("UnionOppoSDK").stream().filter(log -> log.msg.matches(
                "on(Create|Resume|Pause|Stop|Restart|ActivityResult|Destroy)")).map(log -> log.msg).distinct().count());
    }
}
