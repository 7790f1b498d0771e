/*
 * Turns one notice description from JSON into scheduled popups. startNotification reads the
 * fields, then runs a timer that shows the notice once or a limited number of times, and only
 * while the stored is_login flag is true. Each showing goes through invokeNotificationGameUiV2.
 * That method first closes any picture activity or notice dialog that SdkActivityStackManager
 * reports on top. It then opens a NotificationDialog, ReportTipDialog or PictureTipActivity
 * according to the notice type, and records the token, id and type in InvokeUi before reporting a
 * display event. mTimes and mTimer2 live on the instance and are shared by every call on it.
 */
package com.galratro.core.notice;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;

import com.galratro.core.manager.SdkActivityStackManager;
import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.galratro.core.utils.TimerUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 通知栏逻辑实现类
 */

public class NotificationLogic {

    private WeakReference<Activity> mPopActivity;
    private WeakReference<DialogFragment> mDialogFragment;
    private DialogFragment mPopDialogFragment;

    public void startNotification(final Context context, JSONObject data, final String accessToken) {
                // optString and optInt return an empty string or 0 for missing keys, so absent
                // fields never throw. The time fields are in minutes, as the conversions below
                // show.
                String content = data.optString("content");
                int notice_id = data.optInt("notice_id");
                int notice_type = data.optInt("notice_type");
                int pop_delay_time = data.optInt("pop_delay_time");
                int pop_interval = data.optInt("pop_interval");
                int pop_num = data.optInt("pop_num");
                int pop_type = data.optInt("pop_type");
                String bg_image = data.optString("bg_image");
                String finalLink = "";
                int redirect_type = data.optInt("redirect_type");
                // The link is read only when redirect_type is positive. A type of 0 leaves
                // redirectLink empty even if redirect_link is present.
                if (redirect_type > 0) {
                    finalLink = data.optString("redirect_link");
                }
                final int duration = data.optInt("duration");
        LogUtil.d("===LogicA2", "duration"+duration);
        LogUtil.d("===LogicA2", "redirect_type"+redirect_type);
        LogUtil.d("===LogicA2","configReport:"+"content-"+content);
        LogUtil.d("===LogicA2","configReport:"+"notice_type-"+notice_type);
        LogUtil.d("===LogicA2","configReport:"+"bg_image-"+bg_image);
        LogUtil.d("===LogicA2","configReport:"+"finalLink-"+finalLink);
        LogUtil.d("===LogicA2","notice_id-"+notice_id);
        LogUtil.d("===LogicA2","pop_delay_time-"+pop_delay_time);
        LogUtil.d("===LogicA2","pop_interval-"+pop_interval);
        LogUtil.d("===LogicA2","pop_num-"+pop_num);
        LogUtil.d("===LogicA2","pop_type-"+pop_type);
                    final String redirectLink = finalLink;


                    // Each timer tick decides whether to show the notice and when to stop. mTimer2
                    // is assigned before start is called, so the callback can stop its own timer.
                    mTimer2 = new TimerUtil(){
                        public void run() {
                            super.run();
                            // pop_type 1 shows at most once. If the user is logged in the notice
                            // shows, and in both cases the timer stops after the first tick.
                            if (pop_type == 1) {//仅支持弹窗
                                LogUtil.d("===LogicA2","mTimer-"+PreferenceUtil.getBoolean(context.getApplicationContext(), "is_login"));
                                if (PreferenceUtil.getBoolean(context.getApplicationContext(), "is_login")) {
                                    // Type 3 is the picture notice, so the image data is passed in
                                    // the notice slot as well as the background slot.
                                    if(notice_type ==3){
                                        invokeNotificationGameUiV2
                                                (context, accessToken, notice_type
                                                        , bg_image, bg_image,"",redirectLink, notice_id, duration, redirect_type);
                                    }else {
                                        invokeNotificationGameUiV2
                                                (context, accessToken, notice_type
                                                        , content, bg_image,"",redirectLink, notice_id, duration, redirect_type);

                                    }
                                }
                                LogUtil.d("===LogicA2","stope1");

                                mTimer2.stop();
                            } else {
                                LogUtil.d("===LogicA2","mTimes-"+mTimes+"pop_interval-"+pop_interval);
                                // In every other mode the notice repeats while mTimes is below
                                // pop_num. mTimes grows on each such tick even when the user is
                                // not logged in, so a skipped tick still uses up a showing. With
                                // pop_num 3, ticks one to three may each show and the fourth stops
                                // the timer; with pop_num 0 the first tick stops it.
                                if (pop_num >mTimes) {
                                    if (PreferenceUtil.getBoolean(context.getApplicationContext(), "is_login")) {
                                        if(notice_type ==3){
                                            invokeNotificationGameUiV2
                                                    (context, accessToken, notice_type
                                                            , bg_image, bg_image,"",redirectLink, notice_id, duration, redirect_type);
                                        }else {
                                            invokeNotificationGameUiV2
                                                    (context, accessToken, notice_type
                                                            , content, bg_image,"btnurl",redirectLink, notice_id, duration, redirect_type);

                                        }
                                    }
                                    mTimes++;
                                } else {
                                    LogUtil.d("===LogicA2","stop2");

                                    mTimer2.stop();
                                }
                            }
                        }
                    };
                    // For ordinary counts the product is 0 only when pop_num is 0, and then a
                    // fixed 40000 ms interval is used. Otherwise the first delay and the interval
                    // are minutes converted to milliseconds, e.g. pop_delay_time 2 and
                    // pop_interval 5 give 120000 and 300000.
                    if(pop_num*1000*60==0){
                        mTimer2.start(pop_delay_time*1000*60,40000);
                    }else {
                        mTimer2.start(pop_delay_time*1000*60,pop_interval*1000*60);
                    }
    }
    /**
     * Counts the repeat-mode ticks taken while below pop_num. Nothing in this class resets it, so
     * the count carries across startNotification calls on the same object.
     */
    private int mTimes=0;

    private TimerUtil mTimer2;
    /**
     * 触发弹窗提示
     * @param context context
     * @param notice 通知文本
     * @param bgurl 图片链接或Base64
     * @param btnurl 按钮图标
     * @param realUrl 点击打开链接
     * @param notice_id 通知标识
     * @param duration
     */
    public void invokeNotificationGameUiV2(final Context context, String accessToken, final Integer type, final String notice, final String bgurl, final String btnurl, final String realUrl, final Integer notice_id, final Integer duration, final Integer redirect_type){
        LogUtil.d("===InvokeUi","invokeNotificationGameUiV2"+type+"_type");
        // If the top activity reference has been cleared, the method returns before showing or
        // reporting anything. A PictureTipActivity on top is finished so the new notice replaces
        // it; finishing it leads to its onDestroy, which calls InvokeUi.startNextNotification.
        mPopActivity = SdkActivityStackManager.getInstance().popActivity();
        if (mPopActivity != null) {
            Activity mPopA = mPopActivity.get();
            if (mPopA == null) {
                return;
            } else {
                if (mPopA instanceof PictureTipActivity) {
                    mPopA.finish();
                }
            }
        }
        // The same rule holds for dialogs. A cleared reference aborts the whole call, and a
        // NotificationDialog or ReportTipDialog on top is dismissed before the new one appears.
        mDialogFragment =SdkActivityStackManager.getInstance().popDialogFragment();
        if (mDialogFragment != null) {
            LogUtil.d("===InvokeUi","topDialogFragment"+mPopDialogFragment);
            mPopDialogFragment = mDialogFragment.get();
                if (mPopDialogFragment == null) {
                    return;
                } else {
                    if (mPopDialogFragment instanceof NotificationDialog||mPopDialogFragment instanceof ReportTipDialog) {
                       mPopDialogFragment.dismiss();
                    }
                }
        }

        //notify_tip 文字提示 图片 点击打开网页
        switch (type) {
            // The dialog cases go through runOnUiThread because fragments are shown on the main
            // thread. It runs at once if already on that thread and queues otherwise, so the
            // InvokeUi fields below may be set before the dialog appears. The context must be an
            // Activity for these casts.
            case 1:
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            NotificationDialog notificationTip = new NotificationDialog();
                            // A newly created fragment is not resumed, so this check passes. The
                            // order matters: show(Context, ...) and the prepareLoad calls fill the
                            // fields that onCreateView reads once the FragmentManager show runs.
                            if(!notificationTip.isResumed()){
                                notificationTip.setStyle(DialogFragment.STYLE_NO_TITLE,  UIManager.getStyle(context,"zk_notification_dialog"));
                                notificationTip.show(context,notice,bgurl,btnurl,realUrl,duration);
                                notificationTip.prepareLoadText(notice);
                                notificationTip.prepareLoadImage(bgurl, btnurl);
                                notificationTip.prepareLoadLink(realUrl);
                            notificationTip.show(((Activity)context).getFragmentManager(), "notify_tip");
                            }

                    }
                });
                break;
            case 2:
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReportTipDialog reportTip = new ReportTipDialog();
                        LogUtil.d("===InvokeUi","reportTip isshow"+reportTip.isResumed());
                        if(!reportTip.isResumed()){
                            reportTip.setContext(context);
                            // The redirect type is handed over as a string, together with the
                            // images and link, before the dialog is added under the certify_tip
                            // tag.
                            reportTip.prepareLoad(bgurl, btnurl, realUrl, "" + String.valueOf(redirect_type));
                            reportTip.prepareLoadText(notice);
                            reportTip.show(((Activity)context).getFragmentManager(), "certify_tip");
                        }
                    }
                });

                break;
            case 3:
                // Picture notices open an activity instead of a dialog. The image data travels
                // through the static InvokeUi.bgurl, while the link and redirect type go as intent
                // extras that PictureTipActivity.initVariable reads back.
                Intent intent = new Intent();
                LogUtil.d("===InvokeUi","PictureTipActivity");
                intent.setClass(context, PictureTipActivity.class);
                InvokeUi.bgurl=bgurl;
                intent.putExtra("realUrl",realUrl);
                intent.putExtra("redirect_type",redirect_type);
                context.startActivity(intent);

                break;
        }
        // Every type value reaches this point, so the display report also fires for types outside
        // 1 to 3. These statics give reportevent and later click reports the token, id and type of
        // the current notice.
        InvokeUi.mAccessToken=accessToken;
        InvokeUi.mNotice_id=notice_id;
        InvokeUi.mNotice_type=type;
        InvokeUi.reportevent(1);//展示上报

    }

}
