// Stand-in for the Jysl host framework (com.obnetia.framework): the user plug-in the host calls; empty defaults.
package com.obnetia.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class IUserPlugin {
    public void applicationOnCreate(Context context) {}
    public void attachBaseContext(Context context) {}
    public void initPushSDK(Context context) {}
    public void IninSDK() {}
    public void initChannelSDK() {}
    public void login() {}
    public void logout() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onCreate(Bundle savedInstanceState) {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onStart() {}
    public void onPause() {}
    public void onResume() {}
    public void onNewIntent(Intent intent) {}
    public void onStop() {}
    public void onDestroy() {}
    public void onRestart() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void getCertificationInfo() {}
    public void showMarqueeView(JSONObject data) {}
    public void openIdCheck() {}
    public boolean onBackPressed() {
        return false;
    }
    public void showFloat() {}
    public void closeFloat() {}
    public void showTips(boolean show) {}
    public void createRole() {}
    public void enterGame() {}
    public void roleUpLevel() {}
    public void arriveRole() {}
    public void ClickEnterGameButton() {}
    public void CheckUpdateStart() {}
    public void CheckUpdateFinish() {}
}
