/*
 * Builds the JSON objects handed back to the game after login, in three shapes: a full session
 * record, a code with an account, or a code alone.
 */
package com.zk.chameleon.channel;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    /**
     * 成功响应从SDK 到游戏
     */
    public static JSONObject makeLoginResponse(
            String uid, String user_name, String session_id, String channel,
            boolean isGuest, String others) {

        // Only session_id and channel are required. A null uid or user_name is passed to put,
        // which org.json treats as removing the key, so the result then simply lacks that field.
        if (session_id == null || channel == null) {
            return null;
        }

        try {
            JSONObject jo = new JSONObject();
            if (others != null) {
                jo.put("others", others);
            }
            jo.put("uid", uid);
            jo.put("user_name", user_name);
            jo.put("session_id", session_id);
            jo.put("channel", channel);
            // guest is encoded as 1 or 0 rather than as a boolean.
            if (isGuest) {
                jo.put("guest", 1);
            } else {
                jo.put("guest", 0);
            }
            return jo;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(Constants.TAG, "fail to make json", e);
            return null;
        }
    }


    public static JSONObject makeLoginResponse(String code, String account) {

        // TextUtils.isEmpty is true for both null and "", so an empty code or account also throws,
        // despite the exception's message.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(account)) {
            throw new NullPointerException("code or account is null");
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(Constants.LOGIN_RSP.CODE, code);
            jsonObject.put("account", account);
        } catch (JSONException e) {
            Log.e(Constants.TAG, "fail to make json", e);
            e.printStackTrace();
        }
        return jsonObject;
    }


    public static JSONObject makeLoginResponse(String code) {

        if (TextUtils.isEmpty(code)) {
            throw new NullPointerException("code is null");
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(Constants.LOGIN_RSP.CODE, code);
        } catch (JSONException e) {
            Log.e(Constants.TAG, "fail to make json", e);
            e.printStackTrace();
        }
        return jsonObject;
    }
}
