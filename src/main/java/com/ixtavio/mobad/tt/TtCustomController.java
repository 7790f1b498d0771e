package com.ixtavio.mobad.tt;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.ixtavio.mobad.ad.privacy.PrivacyController;

/**
 * 按宿主的隐私设置控制 csj 可读取的信息
 * */
public class TtCustomController extends TTCustomController {
    private final PrivacyController privacyController;

    public TtCustomController(PrivacyController privacyController) {
        this.privacyController = privacyController;
    }

    @Override
    public boolean isCanUseLocation() {
        return privacyController.canUseLocation();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return privacyController.canUsePhoneState();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return privacyController.canUseAndroidId();
    }

    @Override
    public String getDevOaid() {
        return privacyController.getOaid();
    }
}
