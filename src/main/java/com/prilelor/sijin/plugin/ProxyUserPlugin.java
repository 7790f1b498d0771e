/*
 * Implements the framework's user plugin by forwarding SDK setup, login, logout, role events and
 * activity lifecycle callbacks to the ProxyPluginSDK singleton, one call per method with the
 * arguments unchanged. The class keeps no state, and each forwarded call fetches the singleton
 * through getInstance. Thirteen hooks, including push setup, saved state, certification, marquee,
 * ID check, floating view, tips, arriveRole, the enter button and update checks, have empty bodies
 * and do nothing.
 */
package com.prilelor.sijin.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.plugin.IUserPlugin;
import com.prilelor.sijin.ProxyPluginSDK;

import org.json.JSONObject;

public class ProxyUserPlugin extends IUserPlugin {
    @Override
    public void  applicationOnCreate(Context context)
    {
        ProxyPluginSDK.getInstance().applicationOnCreate(context);

    }
    /**
     * Nothing runs at base-context attach time, so the proxy SDK's first application-level call is
     * applicationOnCreate.
     */
    @Override
    public void attachBaseContext(android.content.Context context)
    {

    }
    @Override
    public void initPushSDK(Context context)
    {

    }
    /**
     * The override keeps the interface's IninSDK spelling but calls the SDK's InitSDK.
     * initChannelSDK below is a separate call, also forwarded as is.
     */
    @Override
    public void IninSDK()
    {
        ProxyPluginSDK.getInstance().InitSDK();
    }

    @Override
    public void initChannelSDK() {
        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    @Override
    public void login() {
        ProxyPluginSDK.getInstance().login();
    }

    @Override
    public void logout() {
        ProxyPluginSDK.getInstance().logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes pass through untouched, so any matching against codes happens
        // inside ProxyPluginSDK.
        ProxyPluginSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        ProxyPluginSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The SDK receives the saved-state bundle here, but onSaveInstanceState below is empty, so
        // this plugin writes nothing into that bundle.
        ProxyPluginSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        ProxyPluginSDK.getInstance().onStart();
    }

    @Override
    public void onPause() {
        ProxyPluginSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        ProxyPluginSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        ProxyPluginSDK.getInstance().onNewIntent(newIntent);
    }

    @Override
    public void onStop() {
        ProxyPluginSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        ProxyPluginSDK.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        ProxyPluginSDK.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ProxyPluginSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * This and the following certification, marquee and ID-check hooks are empty. Calling them has
     * no effect.
     */
    @Override
    public void getCertificationInfo() {

    }

    @Override
    public void showMarqueeView(JSONObject data) {

    }

    @Override
    public void openIdCheck() {

    }

    @Override
    public boolean onBackPressed() {
        // The boolean comes straight from ProxyPluginSDK, so the SDK alone decides whether the
        // back press counts as handled.
        return ProxyPluginSDK.getInstance().onBackPressed();
    }

    @Override
    public void showFloat() {

    }

    @Override
    public void closeFloat() {

    }

    @Override
    public void showTips(boolean bShow) {

    }

    @Override
    public void createRole() {
        // createRole, enterGame and roleUpLevel are forwarded with no arguments. Any role data
        // must reach the SDK by another path.
        ProxyPluginSDK.getInstance().createRole();
    }

    @Override
    public void enterGame() {
        ProxyPluginSDK.getInstance().enterGame();
    }

    @Override
    public void roleUpLevel() {
        ProxyPluginSDK.getInstance().roleUpLevel();
    }

    /**
     * arriveRole and ClickEnterGameButton are not forwarded, unlike the other role events above.
     */
    @Override
    public void arriveRole() {
    }

    @Override
    public void ClickEnterGameButton() {
    }

    /**
     * Both update-check hooks are empty, so starting or finishing an update check does nothing
     * here.
     */
    @Override
    public void CheckUpdateStart() {

    }

    @Override
    public void CheckUpdateFinish() {

    }

}
