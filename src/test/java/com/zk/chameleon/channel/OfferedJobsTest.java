package com.zk.chameleon.channel;

import static com.zk.standin.BackendStandIn.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.galratro.core.httpServer.RedPackageHttpHelper;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.SentryUtils;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.nearme.game.sdk.GameCenterSDK;
import com.zk.chameleon.channel.ad.ZKAdListener;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.pa.PaActivity;
import com.zk.chameleon.channel.pa.PaInfo;
import com.zk.chameleon.channel.pa.PaManager;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.db.UserDao;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.server.pay.PayManager;
import com.zk.chameleon.ui.js.AccountJsInterface;
import com.zk.standin.BackendStandIn;
import com.zk.standin.OfferedEndpoints;
import com.zk.testing.Game;

import io.sentry.event.EventBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Rewarded ads, crash reports, the local stores and the HTTP helpers the SDK offers without calling them. */
@RunWith(RobolectricTestRunner.class)
public class OfferedJobsTest {

    private final BackendStandIn server = Game.server();
    private final Context app = RuntimeEnvironment.getApplication();

    /** Records the answers of one helper call. */
    static final class Got<T> implements UnionCallBack<T> {
        final List<T> values = new CopyOnWriteArrayList<>();
        volatile String failure;

        @Override
        public void onSuccess(T value) {
            values.add(value);
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        T value() {
            Game.until(() -> !values.isEmpty() || failure != null);
            assertNull(failure);
            return values.get(0);
        }
    }

    private static PayInfo payInfo(String orderNo, int fen) {
        PayInfo info = new PayInfo();
        info.setOrder_no(orderNo);
        info.setOut_trade_no("cp-" + orderNo);
        info.setProduct_name("gems");
        info.setTotal_charge(fen);
        return info;
    }

    private static String boughtOrder(Activity activity) {
        Game.Result<Integer> result = new Game.Result<>();
        ZKChannelInterface.buy(activity, "cp-1", 600, "p1", "60 gems", 60, "gems", "r1", "Hero", "12", 0,
                "1", "guild", "7", "S7", "ext", result);
        Game.await(result);
        return GameCenterSDK.getLastPayInfo().getOrder();
    }

    @Test
    public void rewardedVideoInitsPlaysRewardsAndIsReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        ZKAdListener listener = new ZKAdListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdLoadFailed(String msg) { events.add("failed " + msg); }
            public void onAdShow() { events.add("show"); }
            public void onAdShowError(String msg) { events.add("error " + msg); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onAdRewarded(double amount) { events.add("rewarded " + amount); }
        };
        ZKChannelInterface.initAd(activity, listener);
        ZKChannelInterface.adShow(activity);
        RewardVideoAd ad = RewardVideoAd.getLastCreated();
        ad.click();
        assertEquals(Arrays.asList("ready", "show", "rewarded 1.0", "close", "click"), events);
        assertEquals("70001", ad.getPosId());
        ZKChannelInterface.releaseAd();
        assertTrue(ad.isDestroyed());

        events.clear();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("zk_ad_appId");
        ZKChannelInterface.initAd(activity, listener);
        assertEquals(Collections.singletonList("failed appId empty"), events);
    }

    @Test
    public void sentrySendsEachFormOfReportToTheStore() throws Exception {
        SentryUtils.init(app, "http://pub@webapi.gamesdk.example/" + OfferedEndpoints.SENTRY_PROJECT);
        server.clearReceived();
        SentryUtils.sendSentryExcepiton(new IllegalStateException("thrown"));
        SentryUtils.sendSentryExcepiton(new EventBuilder().withMessage("event").build());
        SentryUtils.sendSentryExcepiton(new EventBuilder().withMessage("builder"));
        SentryUtils.sendSentryExcepiton("pay", new IllegalArgumentException("caught"));
        String store = "/api/" + OfferedEndpoints.SENTRY_PROJECT + "/store/";
        Game.until(() -> server.receivedAt(store).size() == 4);
        Map<String, BackendStandIn.Req> byMessage = server.receivedAt(store).stream()
                .collect(Collectors.toMap(r -> r.str("message"), r -> r));
        assertEquals(Arrays.asList("builder", "event", "thrown", "try catch msg"),
                new ArrayList<>(new TreeMap<>(byMessage).keySet()));
        BackendStandIn.Req caught = byMessage.get("try catch msg");
        assertEquals("pay", caught.str("logger"));
        assertEquals("warning", caught.str("level"));
        String exception = "sentry.interfaces.Exception";
        assertTrue(caught.str(exception).contains("\"value\":\"caught\""));
        assertTrue(byMessage.get("thrown").str(exception).contains("IllegalStateException"));
    }

    @Test
    public void orderStoreAddsFindsCountsAndDropsRows() {
        OrderDao dao = OrderDao.getInstance(app);
        String a = "T" + System.nanoTime();
        String b = a + "b";
        AccountJsInterface.out_order = "cp-h5";
        assertTrue(dao.add(payInfo(a, 600)));
        dao.update();
        dao.update();
        assertTrue(dao.add(payInfo(b, 300)));
        dao.update();
        assertTrue(dao.isOrderExist(a));
        assertTrue(dao.findAllOrderNo().containsAll(Arrays.asList(a, b)));
        PayInfo found = dao.findAll(Collections.singletonList(b)).get(0);
        assertEquals(300, found.getTotal_charge());
        assertEquals("gems", found.getProduct_name());
        assertEquals("cp-h5", found.getCurrency_code());

        assertTrue(dao.delete(Collections.emptyList()));
        assertFalse(dao.isOrderExist(a));
        assertTrue(dao.isOrderExist(b));
        dao.delete(Collections.singletonList(b));
        assertFalse(dao.isOrderExist(b));
    }

    @Test
    public void accountStoreKeepsTheCurrentAccountAndPasswords() {
        UserDao users = UserDao.getInstance(app);
        assertTrue(users.findUserAccount(UserDao.CUR_ACCOUNT));
        assertTrue(app.getDatabasePath("zk_user.db").exists());
        assertTrue(users.add("alice", "pw1"));
        assertTrue(users.update("alice", "pw2"));
        assertTrue(users.updateTime("alice"));
        assertEquals("pw2", users.findPassword("alice"));
        assertTrue(users.delete("alice"));
        assertFalse(users.findUserAccount("alice"));
    }

    @Test
    public void uploadPayHandsBackBilledOrdersAndDeletesThem() {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        AccountJsInterface.out_order = "cp-h5";
        String paid = boughtOrder(activity);
        String unpaid = boughtOrder(activity);
        OfferedEndpoints.PAID_ORDERS.add(paid);
        Got<PayInfo> reported = new Got<>();
        PayManager.getInstance().uploadPay(activity, reported);
        Game.until(() -> !OrderDao.getInstance(app).isOrderExist(paid));

        assertEquals(paid, reported.value().getOrder_no());
        assertEquals("cp-h5", reported.value().getOut_trade_no());
        assertEquals(1, reported.values.size());
        assertFalse(OrderDao.getInstance(app).isOrderExist(paid));
        assertTrue(OrderDao.getInstance(app).isOrderExist(unpaid));
        assertTrue(server.await("/event/v1.0/pay", Game::idle).str("order_no_l").contains(unpaid));
    }

    @Test
    public void payOpensPaActivityOnTheH5PayUrlOfTheOrder() {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        PayInfo info = payInfo("h5", 900);
        info.setAccess_token(UserManager.getInstance().getUserInfo().getAccess_token());
        info.setPay_type(2);
        server.clearReceived();
        PayManager.getInstance().pay(activity, info, 1, new Got<>());

        JsonObject order = server.await("/payments", Game::idle).obj("order");
        assertEquals("cp-h5", order.get("out_trade_no").getAsString());
        assertEquals("900", order.get("total_charge").getAsString());
        assertEquals("2", order.get("pay_type").getAsString());
        Game.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("pay_url");
        String orderNo = url.substring(url.indexOf("order_no=") + 9);
        assertEquals("https://pay.example/h5-pay/pay-center-oppo.html?order_no=" + orderNo, url);
        JsonObject answered = server.game.orders.get(orderNo);
        assertEquals("cp-h5", answered.get("out_trade_no").getAsString());
        assertEquals(info.getAccess_token(), answered.get("access_token").getAsString());

        info.setAccess_token("at-unknown");
        Got<Object> refused = new Got<>();
        PayManager.getInstance().pay(activity, info, 1, refused);
        Game.until(() -> refused.failure != null);
        assertEquals("invalid token", refused.failure);
    }

    /** The ad ids answered by requestDynamicIdV1, requestDynamicId and requestDynamicIdV3, in that order. */
    private static List<Integer> dynamicAdIds(Map<String, Object> params) {
        Got<Integer> v1 = new Got<>();
        Got<Integer> v2 = new Got<>();
        Got<Integer> v3 = new Got<>();
        AccountHttpHelper.getInstance().requestDynamicIdV1(params, v1);
        AccountHttpHelper.getInstance().requestDynamicId(params, v2);
        AccountHttpHelper.getInstance().requestDynamicIdV3(params, v3);
        return Arrays.asList(v1.value(), v2.value(), v3.value());
    }

    @Test
    public void accountHelpersLogInAndAnswerTheDynamicAdId() {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        Got<LoginResponse> login = new Got<>();
        Got<LoginResponse> loginV2 = new Got<>();
        AccountHttpHelper.getInstance().login(app, params, login);
        AccountHttpHelper.getInstance().loginV2(app, params, loginV2);
        String body = md5(server.await("/oauth2", Game::idle).params.toString());
        assertEquals("ac-" + body.substring(0, 16), login.value().getAuthorizeCode());
        assertEquals(login.value().getAuthorizeCode(), PreferenceUtil.getString(app, "ml_authorize_code"));
        assertTrue(loginV2.value().getAuthorizeCode().startsWith("ac-"));
        Game.until(() -> AccountHttpHelper.getInstance().getUrserLoginOpenid().length() == 12);

        Integer adId = Integer.valueOf((String) params.get("ad_id"));
        assertEquals(Arrays.asList(adId, adId, adId), dynamicAdIds(params));

        for (String v : new String[]{"v1", "v2", "v3"}) {
            server.answers.put("/api/" + v + "/ad/source", BackendStandIn.json(503, "{}"));
        }
        assertEquals(Arrays.asList(-1, -1, -1), dynamicAdIds(params));
        server.answers.clear();
    }

    @Test
    public void payHelpersAnswerFromTheRequestAndHandOnARefusal() throws Exception {
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", UserManager.getInstance().getUserInfo().getAccess_token());
        PayHttpHelper pay = PayHttpHelper.getInstance();
        Got<Boolean> purchase = new Got<>();
        Got<JSONObject> init = new Got<>();
        Got<String> sign = new Got<>();
        Got<JSONObject> order = new Got<>();
        pay.isPurchase(params, purchase);
        pay.payV2(params, init);
        pay.payOrderToSign(params, sign);
        pay.requestOrder(params, order);
        assertTrue(purchase.value());
        assertTrue(init.value().getString("order_no").startsWith("AR"));
        assertEquals(md5(new TreeMap<>(params).toString().replaceAll("[{}]", "").replace(", ", "&")), sign.value());
        String orderNo = order.value().getString("order_no");
        assertTrue(order.value().getString("h5_pay_url").endsWith(orderNo));

        OfferedEndpoints.PAID_ORDERS.add(orderNo);
        params.put("order_no_l", Arrays.asList(orderNo, "OP-unknown"));
        Got<List<String>> check = new Got<>();
        Got<List<String>> report = new Got<>();
        pay.checkOrder(params, check);
        pay.isNeedReport(params, report);
        assertEquals(Collections.singletonList(orderNo), check.value());
        assertEquals(Collections.singletonList(orderNo), report.value());

        params.put("access_token", "at-unknown");
        Got<List<String>> refused = new Got<>();
        pay.checkOrder(params, refused);
        Game.until(() -> refused.failure != null);
        assertEquals("invalid token", refused.failure);
    }

    @Test
    public void redPacketPageAndAntiAddictionAreAnswered() throws Exception {
        Got<String> page = new Got<>();
        RedPackageHttpHelper.getInstance().getRedPackageInfo("10001", page);
        assertEquals("http://webapi.gamesdk.example/usercenter/index.html?app_id=10001", page.value());
        Got<String> refused = new Got<>();
        RedPackageHttpHelper.getInstance().getRedPackageInfo("", refused);
        Game.until(() -> refused.failure != null);
        assertEquals("no app_id", refused.failure);

        UnionUserInfo user = new UnionUserInfo();
        user.setUnion_user_id("u-minor");
        OfferedEndpoints.MINORS.add("u-minor");
        PaManager.getInstance().init(user, new PaInfo());
        Got<JSONObject> anti = new Got<>();
        PaManager.getInstance().isAntiAddiction(anti);
        assertEquals("u-minor", anti.value().getString("user_id"));
        assertFalse(anti.value().getBoolean("can_pay"));
    }
}
