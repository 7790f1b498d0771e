/*
 * Holds static helpers the TT adapters share. The price helpers read a "price" entry from each SDK
 * ad's media extra info, falling back to 0. The view-stats helpers pack transparency and cover
 * ratio into a one-entry map that exposure and click reports send. The bidding helpers forward win
 * and loss results to a TTClientBidding.
 */
package com.ixtavio.mobad.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * csj 下的一些公用逻辑
 * */
public class TtAdUtils {

    /**
     * Each overload is null-safe: a null ad yields 0 and never reaches parsePrice.
     */
    public final static int getAdPrice(CSJSplashAd ad){
        return (null!=ad)?parsePrice(ad.getMediaExtraInfo()):0;
    }

    public final static int getAdPrice(TTFeedAd ad){
        return (null!=ad)?parsePrice(ad.getMediaExtraInfo()):0;
    }

    public final static int getAdPrice(TTFullScreenVideoAd ad){
        return (null!=ad)?parsePrice(ad.getMediaExtraInfo()):0;
    }

    public final static int getAdPrice(TTNativeExpressAd ad){
        return (null!=ad)?parsePrice(ad.getMediaExtraInfo()):0;
    }

    public final static int getAdPrice(TTRewardVideoAd ad){
        return (null!=ad)?parsePrice(ad.getMediaExtraInfo()):0;
    }

    /**
     * The cast unboxes through Integer, so {"price": 150} gives 150. A Long or String value throws
     * ClassCastException and a null value throws NullPointerException. Both are swallowed, and 0
     * is returned, as it is for a missing map or key.
     */
    private final static int parsePrice(Map<String,Object> map){
        try{
            if(null == map ||
                    !map.containsKey("price")) return 0;
                    return (int) map.get("price");
            }catch (Exception e){}
            return 0;
    }

    /**
     * 添加视图曝光数据
     * */
    public static Map<String, String> getViewStats(View v) {
        //transparency-0.0;coverRatio-0

        float viewTransparency =  com.ixtavio.mobad.common.util.ViewUtils.getTransparency(v);
        // Builds a string such as "transparency-0.5;coverRatio-20" and returns it under the single
        // key "cTransport". Both figures come from the same view.
        int coverRatio = com.ixtavio.mobad.common.util.ViewUtils.getCoverRatio(v);

        StringBuilder sb = new StringBuilder();
        sb.append("transparency-").append(viewTransparency);
        sb.append(";");
        sb.append("coverRatio-").append(coverRatio);
        Map<String, String> adSdkInfo = new HashMap<>();
        adSdkInfo.put("cTransport", sb.toString());
        return adSdkInfo;
    }

    public static Map<String, String> getViewStats(View closeView, View adView) {
        //transparency-0.0;coverRatio-0

        float viewTransparency =  com.ixtavio.mobad.common.util.ViewUtils.getTransparency(closeView);
        // Same format, but transparency is measured on closeView while cover ratio is measured on
        // adView.
        int coverRatio = com.ixtavio.mobad.common.util.ViewUtils.getCoverRatio(adView);

        StringBuilder sb = new StringBuilder();
        sb.append("transparency-").append(viewTransparency);
        sb.append(";");
        sb.append("coverRatio-").append(coverRatio);
        Map<String, String> adSdkInfo = new HashMap<>();
        adSdkInfo.put("cTransport", sb.toString());
        return adSdkInfo;
    }

    /**
     * 向穿TT 上报竞价结果
     * */
    public final static void notifyWin(TTClientBidding clientBidding ){
        // A null bidding object is ignored, and the win is reported with a null argument.
        if(null != clientBidding){
            clientBidding.win(null);
        }
    }
    /**
     * 向穿TT 上报竞价结果
     * */
    public final static void notifyLoss(TTClientBidding clientBidding ,int reason ){
        if(null != clientBidding){
            // Translates the caller's reason before sending: 1 becomes 102, 2 stays 2, and any
            // other value, 0 or negative included, becomes 1. The result is sent as a string such
            // as "102".
            switch (reason){
                case 1:
                    reason = 102;
                    break;
                case 2:
                    reason = 2;
                    break;
                default:
                    reason = 1;
                    break;
            }
            clientBidding.loss(null,String.valueOf(reason),null);
        }
    }
}
