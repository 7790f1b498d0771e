package com.welrilio.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限请求工具，通过 {@link Builder} 创建；
 * 请求结果需由 Activity 的 onRequestPermissionsResult 转交给 {@link #onRequestPermissionsResult(int, String[], int[])}
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    private final Context context;

    private final String[] permissions;

    private final int requestCode;

    private final boolean hasCode;

    private final RequestStrategy strategy;

    private final AbsPermissionListener listener;

    private PermissionUtil(Builder builder) {
        this.context = builder.context;
        this.permissions = builder.permissions;
        this.requestCode = builder.code;
        this.hasCode = builder.hasCode;
        this.strategy = builder.strategy;
        this.listener = builder.listener;
    }

    public static class Builder {

        private Context context;

        private String[] permissions;

        private int code;

        private boolean hasCode;

        private RequestStrategy strategy = RequestStrategy.NORMAL;

        private AbsPermissionListener listener;

        public Builder() {
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder request(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            this.hasCode = true;
            return this;
        }

        public Builder strategy(RequestStrategy strategy) {
            if (strategy != null) {
                this.strategy = strategy;
            }
            return this;
        }

        public Builder setListener(AbsPermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionUtil build() {
            PermissionUtil permissionUtil = new PermissionUtil(this);
            // 同时设置了请求码和权限时才发起请求
            if (hasCode && permissions != null && permissions.length > 0) {
                permissionUtil.startRequest();
            }
            return permissionUtil;
        }
    }

    public RequestStrategy getStrategy() {
        return strategy;
    }

    private void startRequest() {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermissionCompatible(permission)) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            Log.d(TAG, "all permissions granted, code:" + requestCode);
            if (listener != null) {
                for (String permission : permissions) {
                    listener.onGrantedPermission(requestCode, permission);
                }
            }
            return;
        }
        if (listener != null) {
            for (String permission : permissions) {
                if (!deniedList.contains(permission)) {
                    listener.onGrantedPermission(requestCode, permission);
                }
            }
        }
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(TAG, "request permissions:" + deniedList + ", code:" + requestCode);
            ((Activity) context).requestPermissions(deniedList.toArray(new String[0]), requestCode);
        } else {
            // 非 Activity 无法发起请求，直接按拒绝处理
            if (listener != null) {
                for (String permission : deniedList) {
                    listener.onDeniedPermission(requestCode, permission);
                }
            }
        }
    }

    /**
     * 检查权限是否已授予，Application 的 Context 也可使用
     */
    public boolean checkPermissionCompatible(String permission) {
        if (context == null || permission == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!hasCode || requestCode != this.requestCode || permissions == null || grantResults == null) {
            return;
        }
        List<String> doNotAskList = new ArrayList<>();
        int count = Math.min(permissions.length, grantResults.length);
        for (int i = 0; i < count; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.onGrantedPermission(requestCode, permission);
                }
            } else if (shouldShowRationale(permission)) {
                if (listener != null) {
                    listener.onDeniedPermission(requestCode, permission);
                }
            } else {
                doNotAskList.add(permission);
            }
        }
        if (!doNotAskList.isEmpty() && listener != null) {
            listener.onDeniedPermissionAndDonAsk(doNotAskList, requestCode);
        }
    }

    private boolean shouldShowRationale(String permission) {
        return context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ((Activity) context).shouldShowRequestPermissionRationale(permission);
    }
}
