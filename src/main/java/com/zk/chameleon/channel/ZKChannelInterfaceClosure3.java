package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.DialogInterface;

class ZKChannelInterfaceClosure3 implements DialogInterface.OnClickListener  {

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.val$activity.finish();
    }



    ZKChannelInterfaceClosure3(Activity activity) {
        this.val$activity = activity;
    }
    final Activity val$activity;
}
