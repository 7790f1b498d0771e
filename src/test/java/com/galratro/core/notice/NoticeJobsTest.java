package com.galratro.core.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galratro.core.manager.SdkActivityStackManager;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.TimerUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.configReport.ActivityWebTip;
import com.zk.standin.BackendStandIn;
import com.zk.standin.NoticeEndpoints;
import com.zk.testing.Game;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/** Server notices (公告), popped after the game's first uploadInformation. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    private static final String PNG_2X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4z8AARAAI/gH/xp559wAAAABJRU5ErkJggg==";
    private static final String CONTENT = "/notice/v1.0/content";

    private final BackendStandIn server = Game.server();

    private static Object field(Object owner, Class<?> cls, String name, Object value, boolean set) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        if (set) {
            f.set(owner, value);
        }
        return f.get(owner);
    }

    /** A logged-in game whose first uploadInformation gets the notices served for this role. */
    private Activity play(String role, String... notices) throws Exception {
        NoticeEndpoints.NOTICES.clear();
        NoticeEndpoints.EVENTS.clear();
        List<JsonObject> list = new ArrayList<>();
        for (String n : notices) {
            list.add(JsonParser.parseString(n).getAsJsonObject());
        }
        if (!list.isEmpty()) {
            NoticeEndpoints.NOTICES.put(role, list);
        }
        field(null, InvokeUi.class, "isConfigReported", false, true);
        field(null, ZKChannelInterface.class, "mRoleInfo", null, true);
        field(null, SdkActivityStackManager.class, "manager", null, true);
        Activity activity = Game.initialized();
        Game.login(activity, new ZKChannelAccountActionListener());
        shadowOf(activity).clearNextStartedActivities();
        server.clearReceived();
        ZKChannelInterface.uploadInformation(activity, InfomationType.ENTER_GAME_SERVER, new JSONObject()
                .put("role_id", role).put("role_name", "Hero").put("role_level", "3").put("server_id", "7"));
        server.await("/notice/v1.0/event", Game::idle);
        Game.idle();
        return activity;
    }

    private static Fragment shown(Activity activity, String tag, Fragment previous) {
        Game.until(() -> {
            Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f != previous;
        });
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static <T extends View> T view(Object screen, String id) {
        View root = screen instanceof Fragment ? ((Fragment) screen).getView() : ((Activity) screen).getWindow().getDecorView();
        return root.findViewById(UIManager.getID(root.getContext(), id));
    }

    @Test
    public void bannerNoticeOfTheRoleShowsReportsAndClosesOnItsIcon() throws Exception {
        Activity activity = play("r-banner");
        BackendStandIn.Req content = server.await(CONTENT, Game::idle);
        assertEquals("r-banner", content.str("role_id"));
        assertFalse(content.params.has("ad_id"));
        assertTrue(server.userOfToken(content.str("access_token")) != null);

        NotificationDialog dialog = (NotificationDialog) shown(activity, "notify_tip", null);
        TextView tip = view(dialog, "zk_new_tv_notification_tip");
        assertEquals("公告 r-banner", tip.getText().toString());
        BackendStandIn.Req event = server.await("/notice/v1.0/event", Game::idle);
        CRC32 crc = new CRC32();
        crc.update("r-banner".getBytes(StandardCharsets.UTF_8));
        assertEquals(crc.getValue() % 100000, event.num("notice_id"));
        assertEquals(1, event.num("notice_type"));
        assertEquals(1, event.num("event_type"));

        view(dialog, "zk_new_iv_notification_fl").performClick(); // redirect_type 0: no link, no click report
        view(dialog, "zk_new_iv_notification_close").performClick();
        Game.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("notify_tip"));
        assertEquals(0, NoticeEndpoints.events(event.num("notice_id"), 2));

        field(null, InvokeUi.class, "isConfigReported", false, true); // an unknown token gets no notice: {}
        server.clearReceived();
        InvokeUi.configReport(activity, "at-unknown", new JSONObject().put("role_id", "r-banner"));
        Game.until(NoticeJobsTest::isReported);
        Thread.sleep(200);
        Game.idle();
        assertEquals(1, server.receivedAt(CONTENT).size());
        assertTrue(server.receivedAt("/notice/v1.0/event").isEmpty());
        assertNull(activity.getFragmentManager().findFragmentByTag("notify_tip"));
    }

    private static boolean isReported() {
        try {
            return (Boolean) field(null, InvokeUi.class, "isConfigReported", null, false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void bannerClickOpensTheLinkThenTheNextNoticePopsAndClosesAfterItsDuration() throws Exception {
        String link = "https://mapi.gamesdk.example/activity.html";
        Activity activity = play("r-queue", "{notice_id:11,redirect_type:1,redirect_link:'" + link + "'}",
                "{notice_id:12,content:'second',duration:2}");
        Fragment first = shown(activity, "notify_tip", null);
        view(first, "zk_new_iv_notification_fl").performClick();

        Fragment second = shown(activity, "notify_tip", first);
        Game.until(() -> NoticeEndpoints.events(11, 2) == 1 && NoticeEndpoints.events(12, 1) == 1);
        assertEquals(1, NoticeEndpoints.events(11, 2));
        assertEquals(1, NoticeEndpoints.events(12, 1));
        ActivityWebTip web = (ActivityWebTip) activity.getFragmentManager().findFragmentByTag("activityWebTip");
        WebView page = view(web, "zk_new_main_wv_protocol");
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertEquals("second", ((TextView) view(second, "zk_new_tv_notification_tip")).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertSame(second, activity.getFragmentManager().findFragmentByTag("notify_tip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNull(activity.getFragmentManager().findFragmentByTag("notify_tip"));
    }

    @Test
    public void htmlNoticeLoadsItsContentAndOpensLinksOutsideOnlyForRedirectType2Or3() throws Exception {
        Activity activity = play("r-html", "{notice_id:21,notice_type:2,content:'<p>one</p>',redirect_type:1,"
                + "redirect_link:'https://x.example/a'}", "{notice_id:22,notice_type:2,redirect_type:2}");
        Fragment first = shown(activity, "certify_tip", null);
        assertTrue(first instanceof ReportTipDialog);
        WebView web = view(first, "zk_new_tv_report_tip");
        assertEquals("<p>one</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://x.example/a");
        assertNull(shadowOf(activity).getNextStartedActivity());

        view(first, "zk_new_iv_close").performClick();
        Fragment second = shown(activity, "certify_tip", first);
        Game.until(() -> NoticeEndpoints.events(22, 1) == 1);
        WebView web2 = view(second, "zk_new_tv_report_tip");
        shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "https://x.example/b");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://x.example/b", opened.getDataString());
    }

    @Test
    public void pictureNoticeShowsTheDecodedImageAndItsClickOpensTheLinkOutside() throws Exception {
        Activity activity = play("r-pic", "{notice_id:31,notice_type:3,bg_image:'" + PNG_2X1 + "',redirect_type:3,"
                + "redirect_link:'https://x.example/p'}", "{notice_id:32}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureTipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://x.example/p", intent.getStringExtra("realUrl"));
        assertEquals(3, intent.getIntExtra("redirect_type", 0));

        ActivityController<PictureTipActivity> picture = Robolectric.buildActivity(PictureTipActivity.class, intent).setup();
        Game.idle();
        SimpleDraweeView image = view(picture.get(), "zk_image_gif_tip");
        assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(image.getWidth() / 2, image.getLayoutParams().height);

        image.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://x.example/p", opened.getDataString());
        Game.until(() -> NoticeEndpoints.events(31, 2) == 1);
        assertEquals(1, NoticeEndpoints.events(31, 2));
        shadowOf(picture.get().getApplication()).checkActivities(true); // no installed app opens the link
        image.performClick();

        view(picture.get(), "zk_new_iv_close").performClick();
        assertTrue(picture.get().isFinishing());
        picture.destroy();
        shown(activity, "notify_tip", null);
        Game.until(() -> NoticeEndpoints.events(32, 1) == 1);
        assertEquals(1, NoticeEndpoints.events(32, 1));
    }

    @Test
    public void repeatedNoticePopsPopNumTimesAndEachPopClosesThePreviousScreen() throws Exception {
        Activity activity = play("r-repeat");
        shown(activity, "notify_tip", null);
        JSONObject notice = new JSONObject().put("notice_id", 41).put("notice_type", 3).put("pop_type", 2)
                .put("pop_num", 2).put("pop_interval", 1).put("pop_delay_time", 1).put("bg_image", PNG_2X1);
        NotificationLogic logic = new NotificationLogic();
        logic.startNotification(activity, notice, InvokeUi.mAccessToken);
        TimerUtil timer = (TimerUtil) field(logic, NotificationLogic.class, "mTimer2", null, false);
        timer.stop(); // its ticks come from the test, minutes apart in the app
        assertNull(shadowOf(activity).getNextStartedActivity()); // pop_delay_time: nothing yet

        timer.run();
        Game.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("notify_tip")); // the shown banner is closed
        PictureTipActivity first = Robolectric.buildActivity(PictureTipActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        timer.run();
        assertTrue(first.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        timer.run();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Game.until(() -> NoticeEndpoints.events(41, 1) == 2);
        assertEquals(2, NoticeEndpoints.events(41, 1));

        NotificationLogic later = new NotificationLogic(); // a later repeated notice counts its own pops
        later.startNotification(activity, notice.put("notice_id", 42), InvokeUi.mAccessToken);
        TimerUtil laterTimer = (TimerUtil) field(later, NotificationLogic.class, "mTimer2", null, false);
        laterTimer.stop();
        laterTimer.run();
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
    }
}
