package com.ixtavio.mobad.tt;

import android.view.View;

/**
 * TtBannerAd 的具体实现（模板 banner / 卡片样式）
 * */
public interface BannerDelegate {

    void load(String requestId, long requestTime);

    View getView();

    int getEcpm();

    void setWidth(int widthDp);

    void sendEvent(int event, String eventInfo, int eventCode);

    void setMode(int mode);

    void destroy();
}
