package com.prilelor.sijin;

import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.openapi.JyslSDK;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InBreakInterface {

    /**
     * 通过结果回调上报是否开启小游戏
     *
     * @param isOpen 是否开启小游戏
     */
    public static void registerBool(final boolean isOpen) {
        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DcLogUtil.d("registerBool 上报  类型：" + isOpen);
                    JSONObject initInfo = new JSONObject();
                    initInfo.put("openMinGame", isOpen);
                    JyslSDK.getInstance().getResultCallback().onResult(18, initInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 通过反射调用渠道的小游戏入口
     *
     * @param level 作为 level 传给渠道
     */
    public static void openGameCard(final int level) {
        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class c = Class.forName("com.zk.chameleon.channel.ZKChannelInterface");
                    Method method = c.getMethod("openMiniGame", Map.class);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("level", level);
                    method.invoke(null, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
