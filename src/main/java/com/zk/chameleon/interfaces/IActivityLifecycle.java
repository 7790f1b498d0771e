/*
 * Declares callbacks that mirror Android Activity lifecycle and result events, so an implementer
 * receives each lifecycle event together with its Activity. The permission, activity-result and
 * configuration callbacks carry no Activity argument. Only onActivityResult may throw
 * JSONException, so callers must handle it.
 */
package com.zk.chameleon.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONException;

public interface IActivityLifecycle {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data) throws JSONException;

    //屏幕横竖屏切换
    void onConfigurationChanged(Configuration newConfig);

}
