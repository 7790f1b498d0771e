package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener  {

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }



    FinishActivityClickListener(Activity activity) {
        this.activity = activity;
    }
    final Activity activity;
}
