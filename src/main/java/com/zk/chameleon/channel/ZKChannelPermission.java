/*
 * Requests runtime permissions at most twice, counting answered requests in the private
 * permit_request preferences. It reports the outcome to a CallBackTask as a code: 1 granted, 2
 * denied, 3 denied with do-not-ask checked, and 4 skipped because the limit was reached. Each path
 * clears the static PermissionUtil reference once the result is known.
 */
package com.zk.chameleon.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.zk.chameleon.permission.ZKPermissionManager;
import com.welrilio.permission.AbsPermissionListener;
import com.welrilio.permission.PermissionUtil;

import java.util.List;

public class ZKChannelPermission {

    public static PermissionUtil permissionUtil = null;
    /**
     * Request code given to PermissionUtil for every request made here.
     */
    public static final int CODE = 9527;

    public interface CallBackTask {
        void doTask(int resultType);
    }

    public static void requestPermission(final Context context, final CallBackTask task, String... permissions) {
        ZKPermissionManager.getSingleInstance().createPermission("application", context, null);
        final SharedPreferences sp = context.getSharedPreferences("permit_request", Context.MODE_PRIVATE);
        // The count starts at 0, so a request is made only while it is 0 or 1. After two answered
        // requests the else branch reports 4 without asking.
        final int count = sp.getInt("count", 0);
        if (count < 2) {
            permissionUtil = new PermissionUtil.Builder().
                    with(context).
                    request(permissions).
                    code(CODE).
                    setListener(new AbsPermissionListener() {
                        @Override
                        public void onGrantedPermission(int requestCode, String perms) {
                            //申请成功
                            task.doTask(1);
                            // Stores the count read before the request plus one, so a count of 1
                            // becomes 2 and the next call goes straight to code 4.
                            updateSP(sp, count);
                            defendLeak();
                        }

                        @Override
                        public void onDeniedPermission(int requestCode, String perms) {
                            //申请失败，但不再提醒的选项并没有勾选
                            task.doTask(2);
                            updateSP(sp, count);
                            defendLeak();
                        }

                        @Override
                        public void onDeniedPermissionAndDonAsk(List<String> doNotAskPerms, int requestCode) {
                            //申请失败，但不再提醒的选项被勾选了
                            task.doTask(3);
                            updateSP(sp, count);
                            defendLeak();
                        }
                    }).build();
        } else {
            task.doTask(4);
            defendLeak();
        }
    }

    /**
     * apply() writes to disk in the background, while the in-memory preferences see the new count
     * at once.
     */
    private static void updateSP(SharedPreferences sp, int count) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("count", count + 1);
        editor.apply();
    }

    /**
     * Clears the static PermissionUtil reference, and does nothing when it is already null.
     */
    public static void defendLeak() {
        if (permissionUtil != null) {
            permissionUtil = null;
        }
    }

}
