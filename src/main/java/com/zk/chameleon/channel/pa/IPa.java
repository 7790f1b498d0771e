package com.zk.chameleon.channel.pa;

import android.app.Activity;
import android.content.Intent;

public interface IPa {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
