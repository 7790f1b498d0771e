/*
 * Reports SDK lifecycle events (activation, login, server entry and role changes) to a channel
 * backend, and also runs the order and text-check requests. Each request is a POST through
 * HttpUtil with an okhttp Callback, and each carries a "time" value; the event and order requests
 * also carry game, package and channel ids. Results reach callers through IDispatcherCb, with 0
 * for success and -1 for failure. Two static fields are shared state: muserInfo gets its user id
 * from Login or loginWithoutCode, and access_token is set through setAccessToken. Login and
 * setAccessToken should therefore run before the role, server-entry, order and text-check calls,
 * or those calls send whatever the fields held before. Buy chains the order request and the
 * purchase-switch request before deciding whether to start PaManager payment.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.pa.PaInfo;
import com.zk.chameleon.channel.pa.PaManager;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.utils.TimeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ZKEventAnalysisCenter {


    /**
     * Endpoints for each reported event; all but the purchase switch and the text check share one
     * host.
     */
    private final static String ACTIVATE_URL = "https://fxapi.channel.example/activate/init";
    //授权
    private final static String Authorize_URL = "https://fxapi.channel.example/user/authorize";
    //无code
    private final static String Authorize_WithoutCode_URL = "https://fxapi.channel.example/user/custom/login";

    //登录
    private final static String Enter_Game_URL = "https://fxapi.channel.example/game/server_access";
    //进入游戏
    private final static String Enter_GameServer_URL = "https://fxapi.channel.example/game/game_access";
    //角色信息
    private final static String Role_Update_URL = "https://fxapi.channel.example/role/role_change";
    //下单
    private final static String Order_Game_URL = "https://fxapi.channel.example/v2/sdk/order";
    //游戏购买开关
    private static final String GET_BUY_ON_OFF = "https://payapi.channel.example/config?_action=hardcore_purchase";

    //购买折扣
    private static final String GET_BUY_DISCOUNT = "https://fxapi.channel.example/v2/sdk/game/discount";

    /**
     * Text-check endpoint; its reply signals success with "ret" rather than the "state" field that
     * the other endpoints' replies use.
     */
    private final static String Text_Detect_URL = "https://ares.channel.example/api/v1/text/detect";

    /**
     * Holds the logged-in user; Login and loginWithoutCode write its user id on success. It starts
     * as a new ZKChannelUserInfo, so reports sent before login carry whatever getUserId returns on
     * that fresh object.
     */
    private static ZKChannelUserInfo muserInfo = new ZKChannelUserInfo();
    /**
     * Form keys shared by the requests below; changing a value changes what every request using it
     * sends.
     */
    private final static String Channel_Info = "chl_info";
    private final static String Client_Info = "client_info";
    private final static String Channel_ID = "chl_id";
    private final static String Channel_U_ID = "user_id";
    private final static String AGENT_GAME_ID = "game_id";
    private final static String AGENT_PACKAGE_ID = "package_id";

    private final static String AGENT_GAME_Server_ID = "server_id";

    private final static String AGENT_GAME_Role_Info = "role_info";

    private final static String AGENT_GAME_IS_HasRole = "has_role";

    private final static String AGENT_GAME_IS_First = "is_first_access";

    private final static String AGENT_GAME_Role_Action_Type = "action_type";

    private final static String AGENT_GAME_Order_Info = "order_info";
    /**
     * Set by setAccessToken and sent with the purchase switch, the text check and the PaManager
     * payment set up in Buy; it is null until set.
     */
    private static String access_token;

    /**
     * Replaces the shared user object outright, so an id stored earlier by Login is lost unless
     * the new object carries it.
     */
    static void setMuserInfo(ZKChannelUserInfo userInfo) {
        muserInfo = userInfo;
    }

    static void setAccessToken(String token) {
        access_token = token;
    }

    /**
     * Sends the activation event with device data; nothing is reported back to the caller, and
     * transport failures are ignored.
     */
    static void Init(String gameID, String packageID, String channelID) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put(AGENT_GAME_ID, gameID);
        extraParams.put(AGENT_PACKAGE_ID, packageID);
        extraParams.put(Channel_ID, channelID);
        extraParams.put("time", TimeUtil.unixTimeString());
        Gson gson = new Gson();
        // Device extra data goes through MapUtil.sortMapByKey and is serialized by Gson into one
        // JSON string field.
        extraParams.put(Client_Info, gson.toJson(MapUtil.sortMapByKey(DeviceInfo.getInstance().getExtraData())));
        HttpUtil.getInstance().postByForm(ACTIVATE_URL, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the unread response releases the connection, since okhttp expects every
                // response to be closed.
                response.close();
            }
        });
    }

    /**
     * Authorizes with the channel login payload. On success it stores the returned user id in
     * muserInfo and hands cb the server's chl_info object, extended with cp_userID and
     * cp_sessionID.
     */
    static void Login(String gameID, String packageID, String channelID, Map<String, Object> channelInfo, IDispatcherCb cb) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put(AGENT_GAME_ID, gameID);
        extraParams.put(AGENT_PACKAGE_ID, packageID);
        extraParams.put(Channel_ID, channelID);
        // The channel map is sent as a single JSON string field, not as separate form fields.
        extraParams.put(Channel_Info, new Gson().toJson(channelInfo));
        extraParams.put("time", TimeUtil.unixTimeString());
        Gson gson = new Gson();
        extraParams.put(Client_Info, gson.toJson(MapUtil.sortMapByKey(DeviceInfo.getInstance().getExtraData())));
        HttpUtil.getInstance().postByForm(Authorize_URL, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure reports -1 with an empty object here, unlike Buy, which passes
                // null.
                cb.onFinished(-1, new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body as a string consumes and closes it, which is why this path has
                // no explicit close.
                String body = response.body().string();
                if (200 == response.code()) {
                    // 成功
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // HTTP 200 alone is not success; the JSON "state" must equal 1. For
                        // example, {"state":0,...} is passed whole to cb with -1, so the caller
                        // gets the server's reply.
                        if (jsonObject.optInt("state") == 1) {
                            JSONObject accountInfo = jsonObject.optJSONObject("data").optJSONObject("chl_info");
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Runs before cb, so any reporting call made from inside the callback
                            // already sees the new user id.
                            muserInfo.setUserId(data.optString(Channel_U_ID));
                            accountInfo.put("cp_userID",data.optString(Channel_U_ID));
                            accountInfo.put("cp_sessionID",data.optString("session_id"));
                            cb.onFinished(0, accountInfo);
                        } else {
                            cb.onFinished(-1, jsonObject);
                        }
                    } catch (JSONException e) {
                        cb.onFinished(-1, new JSONObject());
                        e.printStackTrace();
                    }
                } else {
                    cb.onFinished(-1, new JSONObject());
                }
            }
        });
    }


    /**
     * Same flow as Login, but it takes a JSONObject payload and posts to the custom-login
     * endpoint. It returns a new object holding only cp_userID and cp_sessionID instead of the
     * server's chl_info.
     */
    static void loginWithoutCode(String gameID, String packageID, String channelID, JSONObject channelInfo, IDispatcherCb cb) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put(AGENT_GAME_ID, gameID);
        extraParams.put(AGENT_PACKAGE_ID, packageID);
        extraParams.put(Channel_ID, channelID);
        extraParams.put(Channel_Info, channelInfo.toString());
        extraParams.put("time", TimeUtil.unixTimeString());
        Gson gson = new Gson();
        extraParams.put(Client_Info, gson.toJson(MapUtil.sortMapByKey(DeviceInfo.getInstance().getExtraData())));
        HttpUtil.getInstance().postByForm(Authorize_WithoutCode_URL, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFinished(-1, new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (200 == response.code()) {
                    // 成功
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.optInt("state") == 1) {
                            JSONObject accountInfo = new JSONObject();
                            JSONObject data = jsonObject.optJSONObject("data");
                            muserInfo.setUserId(data.optString(Channel_U_ID));
                            accountInfo.put("cp_userID",data.optString(Channel_U_ID));
                            accountInfo.put("cp_sessionID",data.optString("session_id"));
                            cb.onFinished(0, accountInfo);
                        } else {
                            cb.onFinished(-1, jsonObject);
                        }
                    } catch (JSONException e) {
                        cb.onFinished(-1, new JSONObject());
                        e.printStackTrace();
                    }
                } else {
                    cb.onFinished(-1, new JSONObject());
                }
            }
        });
    }


    /**
     * Reports a role change of the given action type for the current user; the reply is discarded.
     */
    static void UploadRoleInfo(String gameID, String packageID, String channelID, JSONObject roleinfo, String type, String serverID) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put(AGENT_GAME_ID, gameID);
        extraParams.put(AGENT_PACKAGE_ID, packageID);
        extraParams.put(Channel_ID, channelID);
        extraParams.put(AGENT_GAME_Server_ID, serverID);
        // Reads the id stored by a prior login; without one it sends what the initial
        // ZKChannelUserInfo holds.
        extraParams.put(Channel_U_ID, muserInfo.getUserId());
        extraParams.put(AGENT_GAME_Role_Info, roleinfo.toString());
        extraParams.put(AGENT_GAME_Role_Action_Type, type);
        extraParams.put("time", TimeUtil.unixTimeString());
        HttpUtil.getInstance().postByForm(Role_Update_URL, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }


    /**
     * Reports access to a game server; is_first_access and has_role are optional flags passed as
     * strings.
     */
    static void EnterGameInfo(String gameID, String packageID, String channelID,
                              String is_first_access,
                              String has_role,
                              String serverID) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put(AGENT_GAME_ID, gameID);
        extraParams.put(AGENT_PACKAGE_ID, packageID);
        extraParams.put(Channel_ID, channelID);
        extraParams.put(AGENT_GAME_Server_ID, serverID);
        extraParams.put(Channel_U_ID, muserInfo.getUserId());

        // Null or empty flags are left out of the form entirely instead of being sent blank. For
        // example, is_first_access "" with has_role "1" sends only has_role.
        if (is_first_access!=null&&!TextUtils.isEmpty(is_first_access)){
            extraParams.put(AGENT_GAME_IS_First,is_first_access);

        }

        if (has_role!=null&&!TextUtils.isEmpty(has_role)){
            extraParams.put(AGENT_GAME_IS_HasRole,has_role);

        }

        extraParams.put("time", TimeUtil.unixTimeString());
        LogUtil.d("zkfx", "EnterGameInfo:" + extraParams);
        HttpUtil.getInstance().postByForm(Enter_Game_URL, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Reports entry into a game server, with the role data sent as one JSON string field.
     */
    static void EnterGameServerInfo(String gameID, String packageID, String channelID, String serverID, JSONObject role_infos) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put(AGENT_GAME_ID, gameID);
        extraParams.put(AGENT_PACKAGE_ID, packageID);
        extraParams.put(Channel_ID, channelID);
        extraParams.put(AGENT_GAME_Server_ID, serverID);
        extraParams.put(Channel_U_ID, muserInfo.getUserId());
        extraParams.put(AGENT_GAME_Role_Info, role_infos.toString());
        extraParams.put("time", TimeUtil.unixTimeString());
        LogUtil.d("zkfx", "EnterGameServerInfo:" + extraParams);
        HttpUtil.getInstance().postByForm(Enter_GameServer_URL, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Places an order, then queries the purchase switch, then either starts PaManager payment or
     * returns the order data to cb. Nothing is decided until both requests have answered.
     */
    static void Buy(final Activity activity, String gameID, String packageID, String channelID, ZKAgentPayInfo info, IDispatcherCb cb) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put(AGENT_GAME_ID, gameID);
        extraParams.put(AGENT_PACKAGE_ID, packageID);
        extraParams.put(Channel_ID, channelID);
        extraParams.put(AGENT_GAME_Server_ID, info.getServer_id());
        extraParams.put(Channel_U_ID, muserInfo.getUserId());
        // The whole pay info object is serialized by Gson into one field.
        extraParams.put(AGENT_GAME_Order_Info, new Gson().toJson(info));
        extraParams.put("time", TimeUtil.unixTimeString());
        // The sign is computed over the fields put so far, so this must stay the last put; a field
        // added after it would not be in the map the sign was computed from.
        extraParams.put("sign", ServiceInfo.getChannelSign(extraParams));
        // Uses post rather than postByForm, unlike the reporting calls.
        HttpUtil.getInstance().post(Order_Game_URL, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("zkfx", "Buy onFailure:" + e.getMessage());
                cb.onFinished(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Declared final so the nested switch callback can parse the order reply after the
                // second request returns.
                final String body = response.body().string();
                LogUtil.d("zkfx", "Buy:" + body);
                if (200 == response.code()) {
                    // The switch query takes the role level and total fee from this order's pay
                    // info, so its answer depends on the order.
                    getBuyOnOff(info.getRole_level(), info.getTotal_fee(), new IDispatcherCb() {
                        @Override
                        public void onFinished(int status, JSONObject jsonObject) {
                            try {
                                // The order body is parsed only here, after the switch reply, so a
                                // malformed order body surfaces through the catch below as -1 with
                                // null.
                                JSONObject jsonObject1 = new JSONObject(body);
                                JSONObject data = jsonObject1.optJSONObject("data");
                                if (jsonObject1.optInt("state") == 1) {
                                    // status is tested first, so jsonObject (null when the switch
                                    // query failed) is not read in that case; getInt throws if
                                    // in_purchase is missing, which lands in the catch. Trace:
                                    // status 0 with in_purchase 0 starts payment; status -1, or
                                    // in_purchase 1, returns the order data with 0.
                                    if (status == 0 && (jsonObject.getInt("in_purchase") == 0)) {
                                        PaInfo payInfo = new PaInfo();
                                        // The charge comes from the server's real_price, not the
                                        // requested total_fee, and order_no fills both
                                        // trade-number fields.
                                        payInfo.setTotal_charge(data.optInt("real_price"));
                                        payInfo.setServer_id(info.getServer_id());
                                        payInfo.setRole_name(info.getRole_name());
                                        payInfo.setRole_id(info.getRole_id());
                                        payInfo.setProduct_name(info.getProduct_name());
                                        payInfo.setProduct_id(info.getProduct_id());
                                        payInfo.setProduct_desc(info.getProduct_desc());
                                        payInfo.setOut_trade_no(data.optString("order_no"));
                                        payInfo.setOrder_no(data.optString("order_no"));
                                        payInfo.setAsync_callback_url(data.optString("callback_url"));
                                        payInfo.setAccess_token(ZKEventAnalysisCenter.access_token);
                                        UnionUserInfo mUnionUserInfo = new UnionUserInfo();
                                        mUnionUserInfo.setUnion_user_account(ZKEventAnalysisCenter.muserInfo.getUserAccount());
                                        mUnionUserInfo.setUnion_user_id(ZKEventAnalysisCenter.muserInfo.getUserId());
                                        mUnionUserInfo.setAccess_token(ZKEventAnalysisCenter.access_token);
                                        PaManager.getInstance().init(mUnionUserInfo, payInfo);
                                        LogUtil.d("zkfx", "getBuyOnOff payInfo:" + payInfo);
                                        // This branch does not call cb; the payment outcome is
                                        // left to PaManager.
                                        PaManager.getInstance().getPayConfig(activity, payInfo);
                                    } else {
                                        // Reached when the switch query failed or in_purchase is
                                        // nonzero; the order still counts as placed, and cb gets
                                        // its data with 0.
                                        cb.onFinished(0, data);
                                    }
                                } else {
                                    cb.onFinished(-1, jsonObject1);
                                }
                            } catch (JSONException e) {
                                cb.onFinished(-1, null);
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    cb.onFinished(-1, null);
                }
            }
        });
    }

    /**
     * Asks whether in-app purchase applies for this user grade and charge. cb gets 0 with the
     * "data" object when state is 1, otherwise -1 with the whole reply or null.
     */
    static void getBuyOnOff(String level, int price, IDispatcherCb cb) {
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("access_token", access_token);
        extraParams.put("app_id", SdkInfo.getInstance().getAppId());
        extraParams.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        extraParams.put("app_version", DeviceInfo.getInstance().getVersionName());
        extraParams.put("time", TimeUtil.unixTimeString());
        extraParams.put("os", "1");
        // Both values go as strings; by string concatenation, a null level is sent as the text
        // "null".
        extraParams.put("total_charge", "" + price);
        extraParams.put("user_grade", "" + level);
        // Uses postByFormV2, unlike the other calls in this class.
        HttpUtil.getInstance().postByFormV2(GET_BUY_ON_OFF, extraParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFinished(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("zkfx", "getBuyOnOff body:" + body);
                if (200 == response.code()) {

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.optInt("state") == 1) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            cb.onFinished(0, data);
                        } else {
                            cb.onFinished(-1, jsonObject);
                        }
                    } catch (JSONException e) {
                        cb.onFinished(-1, null);
                        e.printStackTrace();
                    }
                } else {
                    cb.onFinished(-1, null);
                }
            }
        });
    }

    /**
     * Submits text for content checking in the given scene. Parameters start from ServiceInfo's
     * public params, and putSignV2 returns the map that is actually sent.
     */
    static void textDetect(Context context, int scene, String text, IDispatcherCb cb) {
        Map<String, Object> param = ServiceInfo.getServerPublicParamsV2(context);
        param.put("access_token", access_token);
        param.put("scene", scene);
        param.put("action", "find_any");
        param.put("content", text);
        param.put("system", "android " + DeviceInfo.getInstance().getSystemVersion());
        // Signing comes after every field is put, so any new parameter belongs above this line.
        Map<String, Object> signedParams = ServiceInfo.putSignV2(param);
        HttpUtil.getInstance().post(Text_Detect_URL, signedParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFinished(-1, new JSONObject());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status code is not checked here; a non-JSON error body falls into the
                // JSONException branch and reports -1 with an empty object.
                String body = response.body().string();
                LogUtil.d("zkfx", "textDetect body:" + body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("ret") == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        cb.onFinished(0, data);
                    } else {
                        cb.onFinished(-1, jsonObject);
                    }
                } catch (JSONException e) {
                    cb.onFinished(-1, new JSONObject());
                    e.printStackTrace();
                }
            }
        });
    }
}
