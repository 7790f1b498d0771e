/*
 * Counts down a "resend" label on a Button or a TextView. Giving it a target starts the countdown.
 * Each tick writes the remaining whole seconds followed by "秒后重发", and when it finishes the target
 * becomes clickable again and reads "重新发送".
 */
package com.galratro.core.usercenter.widgetv2;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 用于倒计时按钮
 */

public class ViewCountDownTimer extends CountDownTimer{

	public ViewCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Unlike setTargetTV, this does not disable clicking on the button.
     */
    public void setTargetBtn(Button targetBtn){
       this.targetBtn = targetBtn;
        start();
    }

    public void setTargetTV(TextView textView){
        targetTV = textView;
        // Disabling happens through post, so it runs on the view's UI thread after this call
        // returns.
        targetTV.post(new Runnable() {
            @Override
            public void run() {
                targetTV.setClickable(false);
            }
        });
        start();
    }

    Button targetBtn;
    TextView targetTV;
    @Override
    public void onTick(long millisUntilFinished) {
        if (targetTV!=null){
            // Integer division truncates, so 59,400 ms remaining shows as 59.
            targetTV.setText(millisUntilFinished / 1000 +"秒后重发");
        }
        if (targetBtn!=null){
            targetBtn.setText(millisUntilFinished / 1000 +"秒后重发");
        }
    }

    @Override
    public void onFinish() {
        cancel();
        if (targetTV!=null){
            targetTV.post(new Runnable() {
                @Override
                public void run() {
                    targetTV.setClickable(true);
                    targetTV.setText("重新发送");
                }
            });
        }
        if (targetBtn!=null){
            targetBtn.post(new Runnable() {
                @Override
                public void run() {

                    targetBtn.setClickable(true);
                    targetBtn.setText("重新发送");
                }
            });

        }
    }
}
