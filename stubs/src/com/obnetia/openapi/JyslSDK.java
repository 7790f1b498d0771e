// Stand-in for the Jysl host framework's entry (com.obnetia.openapi.JyslSDK): keeps the host's Activity, its result
// callback and the game's current role, and at application start creates the channel's user plug-in by name.
package com.obnetia.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.plugin.IUserPlugin;
import com.obnetia.framework.util.DcLogUtil;

import org.json.JSONObject;

public class JyslSDK {

    private static final JyslSDK INSTANCE = new JyslSDK();
    private static final DcResultCallback NONE = (code, data) -> DcLogUtil.d("onResult " + code + " " + data);

    private Activity activity;
    private Context baseContext;
    private DcResultCallback resultCallback = NONE;
    private JSONObject roleInfo = new JSONObject();

    public static JyslSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setResultCallback(DcResultCallback callback) {
        resultCallback = callback == null ? NONE : callback;
    }

    public DcResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setRoleInfo(JSONObject role) {
        roleInfo = role;
    }

    public JSONObject getRoleInfo() {
        return roleInfo;
    }

    public void attachBaseContext(Context base, Application app) {
        baseContext = base;
    }

    public Context getBaseContext() {
        return baseContext;
    }

    public void applicationOnCreate(Context ctx, Application app) {
        try {
            IUserPlugin plugin = (IUserPlugin) Class.forName("com.prilelor.sijin.plugin.ProxyUserPlugin")
                    .getDeclaredConstructor().newInstance();
            plugin.applicationOnCreate(ctx);
        } catch (ReflectiveOperationException e) {
            DcLogUtil.d("no user plugin: " + e);
        }
    }
}
