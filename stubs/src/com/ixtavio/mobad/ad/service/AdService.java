// Stand-in for the ad framework (com.ixtavio.mobad.ad.service): the settings and reports an ad network's adapter
// uses. It keeps every report in order so a test can read what reached it.
package com.ixtavio.mobad.ad.service;

import android.content.Context;

import com.ixtavio.mobad.ad.privacy.PrivacyController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AdService {

    private final PrivacyController privacyController;
    private final List<List<Object>> reports = new ArrayList<>();

    // ---- test hooks: the host's settings ----
    public boolean personalized = true;
    public boolean vip;
    public long priceThreshold;

    public AdService(PrivacyController privacyController) {
        this.privacyController = privacyController;
    }

    public PrivacyController getPrivacyConfig() {
        return privacyController;
    }

    public boolean isPersonalizedAdEnabled() {
        return personalized;
    }

    public AdService getAdConfig() {
        return this;
    }

    public boolean isVipEnabled(int adType) {
        return vip;
    }

    public long getPriceThreshold() {
        return priceThreshold;
    }

    public void onStartLoad() {
        record("onStartLoad");
    }

    public void reportRequest(Context context, String appId, int adType) {
        record("reportRequest", appId, adType);
    }

    public void reportClose(String sdk, String sdkVersion) {
        record("reportClose", sdk, sdkVersion);
    }

    public void reportLoadFailed(String rspData, String sdk, int nwType, long timeCost) {
        record("reportLoadFailed", rspData, sdk, nwType, timeCost);
    }

    public void reportEvent(String event, Map<String, String> params) {
        record("reportEvent", event, params);
    }

    public void reportLoadFailedWithExtras(String appId, String requestId, int code, long timeCost,
                                           Map<String, String> extras) {
        record("reportLoadFailedWithExtras", appId, requestId, code, timeCost, extras);
    }

    public void reportLoadSuccess(String sdk, String requestId, long timeCost, int ecpm) {
        record("reportLoadSuccess", sdk, requestId, timeCost, ecpm);
    }

    public void reportExpose(String sdk, String requestId, String adInfo, boolean first, float visibleRatio,
                             Map<String, String> stats) {
        record("reportExpose", sdk, requestId, adInfo, first, visibleRatio, stats);
    }

    public void reportClick(String sdk, String requestId, boolean first, int price, Map<String, String> stats) {
        record("reportClick", sdk, requestId, first, price, stats);
    }

    private synchronized void record(Object... call) {
        reports.add(Arrays.asList(call));
    }

    // ---- test hook: the last report of that name ([name, args...]), or null ----
    public synchronized List<Object> last(String name) {
        for (int i = reports.size() - 1; i >= 0; i--) {
            if (reports.get(i).get(0).equals(name)) {
                return reports.get(i);
            }
        }
        return null;
    }
}
