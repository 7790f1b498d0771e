package com.zk.chameleon.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.galratro.core.utils.DialogUtil;
import com.welrilio.union.res.AutoSwitchView;
import com.welrilio.union.res.BaseLinearlayout;
import com.welrilio.union.res.BaseRelativeLayout;
import com.zk.ZKTestActivity;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.standin.BackendStandIn;
import com.zk.testing.Game;
import com.zk.xg.oppo.UnionOPSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {

    private static final String PRIVACY = "https://ares.protocol-host.example/privacy.html";
    private static final String USER = "https://ares.protocol-host.example/user.html";

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private <T extends View> T view(Fragment fragment, String id) {
        return fragment.getView().findViewById(UIManager.getID(activity, id));
    }

    private String text(Fragment fragment, String id) {
        return this.<TextView>view(fragment, id).getText().toString();
    }

    private DialogFragment shown(String tag) {
        Game.idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void hookProtocolShowsTheSummaryFollowsLinksAndStoresConsent() {
        ZKChannelInterface.hookProtocol(activity);
        DialogFragment dialog = shown("ProtocolDialog");
        WebView web = view(dialog, "zk_new_main_wv_protocol");
        View back = view(dialog, "zk_new_main_iv_protocol_title");
        String summary = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(summary.contains(PRIVACY) && summary.contains(USER));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PRIVACY);
        assertEquals(PRIVACY, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(summary, shadowOf(web).getLastLoadDataWithBaseURL().data);

        view(dialog, "zk_new_main_protocol_button").performClick();
        assertNull(shown("ProtocolDialog"));
        assertTrue(PreferenceUtil.getBoolean(activity, "isAgree"));
    }

    private ProtocolDialogV2 showV2(UnionCallBack callBack) {
        ProtocolDialogV2 dialog = new ProtocolDialogV2();
        dialog.setContext(activity);
        dialog.setMain_title("用户协议与隐私政策");
        dialog.setMain_content("请阅读<a href=\"" + USER + "\">用户协议</a>后同意");
        dialog.setAgree_button("同意");
        dialog.setDisagree_button("不同意");
        dialog.setConfirm_content("不同意将无法进入游戏");
        dialog.setReview_button("再看看");
        dialog.setExit_button("退出");
        dialog.setCallBack(callBack);
        dialog.show(activity.getFragmentManager(), "ProtocolDialog");
        Game.idle();
        return dialog;
    }

    @Test
    public void protocolV2OpensLinksAsksAgainOnDisagreeAndAgreeStoresConsent() {
        boolean[] agreed = new boolean[1];
        ProtocolDialogV2 dialog = showV2(new UnionCallBack() {
            public void onSuccess(Object o) {
                agreed[0] = true;
            }

            public void onFailure(String msg) {
            }
        });
        assertEquals("用户协议与隐私政策", text(dialog, "zk_new_union_common_protocol_v2_main_title"));
        TextView content = view(dialog, "zk_new_union_common_protocol_v2_main_content");
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        WebView detail = view(shown("ProtocolDetailDialog"), "zk_new_main_wv_protocol");
        assertEquals(USER, shadowOf(detail).getLastLoadedUrl());

        view(dialog, "zk_new_union_common_protocol_v2_disagree_btn").performClick();
        DialogFragment disagree = shown("ProtocolDialogV2");
        assertEquals("不同意将无法进入游戏", text(disagree, "zk_new_union_common_v2_disagree_tv"));
        assertEquals("再看看", text(disagree, "zk_new_union_common_protocol_v2_agree_btn"));
        view(disagree, "zk_new_union_common_protocol_v2_agree_btn").performClick();
        assertNull(shown("ProtocolDialogV2"));

        view(dialog, "zk_new_union_common_protocol_v2_agree_btn").performClick();
        assertTrue(agreed[0]);
        assertTrue(PreferenceUtil.getBoolean(activity, "isAgree"));

        // without a callback agreeing starts the activity named by ZK_PROTOCOL_ACT
        view(showV2(null), "zk_new_union_common_protocol_v2_agree_btn").performClick();
        assertEquals(ZKTestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void protocolExitButtonsWorkBelowMAndAProtocolThatCannotBeBuiltReportsFailure() {
        ZKChannelInterface.hookProtocol(activity);
        View deny = view(shown("ProtocolDialog"), "zk_new_main_protocol_denied_button");
        view(showV2(null), "zk_new_union_common_protocol_v2_disagree_btn").performClick();
        View exit = view(shown("ProtocolDialogV2"), "zk_new_union_common_protocol_v2_disagree_btn");
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            deny.performClick();
            exit.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        String[] failed = {null};
        ProtocolDialogV2 blank = new ProtocolDialogV2();
        blank.setContext(activity);
        blank.setCallBack(new UnionCallBack() {
            public void onSuccess(Object o) {
            }

            public void onFailure(String msg) {
                failed[0] = msg;
            }
        });
        blank.show(activity.getFragmentManager(), "blank");
        assertNull(shown("blank"));
        assertTrue(failed[0] != null);
    }

    @Test
    public void refusedOppoLoginShowsTheLoginFailedDialogAndRetryHandsTheFailureOn() {
        BackendStandIn server = Game.server();
        Activity game = Game.initialized();
        Game.Result<JSONObject> login = new Game.Result<>();
        server.game.oppoTokensRevoked = true;
        try {
            ZKChannelInterface.login(game, login, new ZKChannelAccountActionListener());
            Game.until(() -> game.getFragmentManager().findFragmentByTag("login fail") != null);
        } finally {
            server.game.oppoTokensRevoked = false;
        }
        AlertDialog alert = (AlertDialog) ((DialogFragment) game.getFragmentManager().findFragmentByTag("login fail")).getDialog();
        assertEquals("登录失败", shadowOf(alert).getTitle().toString());
        assertEquals("很抱歉，登录异常（invalid token），请重试或联系客服。", shadowOf(alert).getMessage().toString());
        assertEquals("退出游戏", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(login.done);

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1004, Game.await(login).code);
        // the MSA OAID stored at app start is sent with the OPPO sign-in
        String oaid = PreferenceUtil.getString(game, "zkOaid");
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, server.await("/api/users/v1.0/authorizations", Game::idle)
                .obj("client_info").get("oaid").getAsString());
    }

    @Test
    public void reloadShowsThePendingOrderOnce() {
        PayInfo order = new PayInfo();
        order.setProduct_name("60 gems");
        order.setTotal_charge(600);
        UnionOPSDK.getInstance().reload(activity, order);
        DialogFragment dialog = shown("anyDilog");
        UnionOPSDK.getInstance().reload(activity, new PayInfo());
        assertEquals(dialog, shown("anyDilog"));
        assertEquals("60 gems 600分", text(dialog, "zk_res2_tv_message"));
        view(dialog, "dalan_btn_pay_cancel").performClick();
        assertNull(shown("anyDilog"));
    }

    @Test
    public void toastsAndLoadingDialogsShowTheirText() {
        UiUtil.showShortToast(activity, "已复制");
        Game.idle();
        assertTrue(ShadowToast.showedCustomToast("已复制", UIManager.getID(activity, "zk_res2_tv_message")));

        UiUtil.showProgressDialog(activity, "加载中");
        Game.idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("加载中", ((TextView) loading.findViewById(UIManager.getID(activity, "zk_tv_loading_remind"))).getText().toString());
        UiUtil.hideProgressDialog(activity);
        Game.idle();
        assertFalse(loading.isShowing());

        Dialog h5 = DialogUtil.createDialog(activity, true, "请稍候");
        TextView tip = h5.findViewById(UIManager.getID(activity, "tv_loading"));
        assertEquals(0xFF2BCF9E, tip.getCurrentTextColor());
        assertFalse(shadowOf(h5).isCancelable());
    }

    @Test
    public void widgetsToggleMeasureAndSwipe() {
        AutoSwitchView autoLogin = new AutoSwitchView(activity);
        activity.setContentView(autoLogin);
        Game.idle();
        assertTrue(autoLogin.getIsOpen());
        autoLogin.performClick();
        Game.idle();
        assertFalse(autoLogin.getIsOpen());
        assertFalse(activity.getSharedPreferences("user", 0).getBoolean("is_auto_login", true));

        BaseLinearlayout half = new BaseLinearlayout(activity);
        half.measure(0, 0);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight() / 2, half.getMeasuredHeight());

        BaseRelativeLayout pager = new BaseRelativeLayout(activity);
        pager.addView(new View(activity));
        pager.addView(new View(activity));
        int[] changed = {-1};
        pager.setListener(index -> changed[0] = index);
        activity.setContentView(pager);
        Game.idle();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            pager.onTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 0, 0));
        }
        assertEquals(1, changed[0]);
        assertEquals(1, pager.getCurItem());
    }
}
