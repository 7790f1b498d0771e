package com.welrilio.permission;

import java.util.List;

/**
 * 权限请求结果回调
 */
public abstract class AbsPermissionListener {

    /**
     * 权限已授予
     */
    public abstract void onGrantedPermission(int requestCode, String permission);

    /**
     * 权限被拒绝，但"不再询问"未勾选
     */
    public abstract void onDeniedPermission(int requestCode, String permission);

    /**
     * 权限被拒绝，且"不再询问"已勾选；按需覆写
     */
    public void onDeniedPermissionAndDonAsk(List<String> doNotAskPermissions, int requestCode) {

    }
}
