/*
 * Lazily created singleton that maps a caller-chosen flag to a PermissionUtil built with
 * RequestStrategy.ONCSPASS for a context and listener. createPermission builds a util and
 * registers it under its flag. getPermissiom looks a flag up and falls back to the entry under
 * "application". The map is static and is created together with the single instance.
 */
package com.zk.chameleon.permission;

import android.content.Context;

import com.welrilio.permission.AbsPermissionListener;
import com.welrilio.permission.PermissionUtil;
import com.welrilio.permission.RequestStrategy;

import java.util.HashMap;

public class ZKPermissionManager {
    private Context context;

    /**
     * volatile so the double-checked locking in getSingleInstance never hands out a half-built
     * instance.
     */
    private static volatile ZKPermissionManager manager;
    //key:flag ,value:permission request util
    private static HashMap<String, PermissionUtil> p_map;

    private ZKPermissionManager(){

    }

    public static ZKPermissionManager getSingleInstance(){
        if (manager == null) {
            synchronized (ZKPermissionManager.class) {
                if (manager == null) {
                    // The map is created inside the lock with the instance, so it exists whenever
                    // an instance has been returned.
                    p_map = new HashMap<>();
                    manager = new ZKPermissionManager();
                }
            }
        }
        return manager;
    }

    /**
     * 创建请求工具类的对象并与参数进行绑定
     */
    public void createPermission(String flag, Context ctx, AbsPermissionListener listener){
        // A null listener is replaced with one that ignores both results, so build always gets a
        // listener.
        if (listener == null) {
            listener = new AbsPermissionListener() {
                @Override
                public void onGrantedPermission(int requestCode, String permission) {

                }

                @Override
                public void onDeniedPermission(int requestCode, String permission) {

                }
            };
        }
        PermissionUtil util = new PermissionUtil.Builder()
                .strategy(RequestStrategy.ONCSPASS)
                .with(ctx)
                .setListener(listener).build();
        // A second call with the same flag replaces the earlier util.
        p_map.put(flag,util);
    }

    public PermissionUtil getPermissiom(String flag){

        // An unknown flag falls back to the "application" entry, which is itself null if no caller
        // registered that flag.
        if (p_map.get(flag) == null) {
            return p_map.get("application");
        }
        return p_map.get(flag);
    }
}
