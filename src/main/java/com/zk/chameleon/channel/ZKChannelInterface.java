/*
 * Static entry point the game calls to drive a pluggable channel implementation and third-party
 * plugins through init, login, payment, reporting and Activity lifecycle. loadChannelImp must run
 * first: it fills _channelAPI and the three ids, and init then prepares device and SDK info,
 * starts the channel's own init (which sets isInit on success) and initialises the plugins. Login
 * and payment each chain a channel call, a ZKEventAnalysisCenter server call and a UI-thread
 * callback to the caller. State is held in statics: the context Activity, the logged-in
 * zkUserInfo, the first reported role, the isOpen flag read from metadata that enables a floating
 * user-centre adapter, and an "is_login" preference. Ad and notice modules are reached by
 * reflection, so a missing module only prints a stack trace.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.galratro.core.adapter.UserCenterAdapter;
import com.galratro.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.UserManager;
import com.zk.chameleon.channel.ad.ZKAdListener;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.exception.GalraTroRuntimeException;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.plugin.ThirdPluginManager;
import com.zk.chameleon.ui.dialog.ProtocolDialog;
import com.zk.chameleon.ui.dialog.ProtocolDialogV2;
import com.zk.chameleon.ui.h5.OpenLinkActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZKChannelInterface {

    /**
     * Channel login result from the most recent status-0 login; after a successful code-based
     * server login the access_token is added to this same object.
     */
    public static JSONObject mJSONObject;

    /**
     * Null until loadChannelImp runs; init, login, onCreate and onActivityResult call it without a
     * null check, so they require loadChannelImp to have run first.
     */
    public static ChannelAPI _channelAPI = null;
    /**
     * The three ids are read from SDK info in loadChannelImp; init stops with a blocking exit
     * dialog when any of them is still null.
     */
    public static String channel_id;
    public static String game_id;
    public static String package_id;
    /**
     * Set to true only in channelInit, on one of three success statuses, and never reset here;
     * buy, logout and onLoginRsp throw while it is false, and getZKChannelInfo only logs.
     */
    public static boolean isInit = false;
	/**
	 * Metadata value read during init; only the exact string "true" enables the floating user
	 * centre, so the initial empty string means disabled.
	 */
	private static String isOpen = "";
	/**
	 * Charge requested by the latest buy call of any overload, overwritten on every call even if
	 * the order later fails.
	 */
	public static int originalTotal;

	/**
	 * Order number returned by the server order step, stored just before the channel payment is
	 * started.
	 */
	public static String fxOder = "";

    public static boolean isH5GameBoot;
    /**
     * Set by showProtocol on every call, but by init only while still null; show, onLoginRsp,
     * logout and openMiniGame use it instead of their own Activity argument.
     */
    public static Activity context;

	/**
	 * Created afresh on each onLoginRsp only when isOpen is "true", so it stays null when the
	 * feature is off and every use checks for null.
	 */
	private static UserCenterAdapter mUserCenterAdpater;
	
	public static ZKChannelUnionCallBack<Integer> mUnionCallBack;
	
	/**
	 * First non-empty role JSON reported after login; onResume uses it to show the notice again,
	 * and once set it blocks further notice calls from uploadInformation.
	 */
	private static JSONObject mRoleInfo = null;
	public static RoleInfo currentRoleInfo;

	/**
	 * Null until a code-based server login succeeds; onResume reads its token only when mRoleInfo
	 * is non-empty, which uploadInformation sets only while this is non-null.
	 */
	private static ZKChannelUserInfo zkUserInfo;

	/**
	 * Static guard so registerUserContactInfo is tried at most once per process, even when it
	 * returns early.
	 */
	private static boolean isSegisterUserContactInfo = false;

	/**
	 * Button of the most recently shown contact dialog; the shared timer writes to whatever this
	 * points at.
	 */
	private static TextView getVerifyCode;
	/**
	 * One 60-second countdown with 1-second ticks, shared by every contact dialog; a tick at 59999
	 * ms shows "59" (integer division) and keeps the button disabled.
	 */
	private static CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			if(getVerifyCode != null) {
				getVerifyCode.setEnabled(false);
				getVerifyCode.setText(millisUntilFinished / 1000 + "");
			}
		}

		@Override
		public void onFinish() {
			// Re-enables the button and sets a "get again" label; it is also called directly after
			// cancel() to reset the button, because cancel() does not run onFinish.
			if(getVerifyCode != null) {
				getVerifyCode.setEnabled(true);
				getVerifyCode.setText("重新获取");
			}
		}
	};

	public static void loadChannelImp(Context context) {

		// Picks the implementation by the channel project name from SDK info; the ids read next
		// are later sent with every analytics and order request.
		_channelAPI = ChannelManager.getInstance().loadChannelAPI(ZKChannelSdkInfo.getChannelProject(context));
		game_id = ZKChannelSdkInfo.getAgentGameID(context);
		channel_id = ZKChannelSdkInfo.getAgentChannelID(context);
		package_id = ZKChannelSdkInfo.getAgentPackageID(context);

	}

	public static String[] getZKChannelInfo() {
		// Before init this only logs, so the returned array, ordered game, channel, package, may
		// hold nulls.
		if (!isInit) {
			LogUtil.d("UnionSDK", "u should do init frist");
		}
		return new String[]{game_id, channel_id, package_id};
	}



	public static void showProtocol(Activity activity,
									final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
		// Records the Activity for later dialog and login work, then reports success with 0
		// straight away without showing any agreement.
		context = activity;


		channelUnionCallBack.onSuccess(0);


	}


    private static void zkProtocol(Activity activity,
                                   final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {

        // SdkInfo must be initialised before the metadata and channel lookups below.
        SdkInfo.getInstance().init(activity);

		Log.d("Union", "zkProtocol");

		// A stored agreement from an earlier run skips the network request and goes straight on.
		boolean isagree = PreferenceUtil.getBoolean(activity, "isAgree");

		Log.d("Union", "zkProtocol_isagree:" + isagree);
		if (isagree) {
			start(channelUnionCallBack);
		} else {

			Log.d("zkProtocol", "ADID:" + SdkInfo.getInstance().getUnionChannel());
			// If either id cannot be parsed, both keep the value they had, 0 when the first parse
			// fails, and the request still goes out.
			int game_id = 0,ad_id = 0;
			String oaid = "";
			try {
				game_id = Integer.parseInt(SdkInfo.getInstance().getMetaData("ZK_APPID"));
				ad_id = Integer.parseInt(SdkInfo.getInstance().getUnionChannel());

			} catch (Exception e) {
				e.printStackTrace();
			}

			oaid = PreferenceUtil.getString(activity,"zkOaid");

			// A fresh trace id per request and a timestamp in whole seconds since the epoch.
			String trace_id = UUID.randomUUID().toString().toLowerCase();
			int ts = (int) (System.currentTimeMillis() / 1000);
			// sorted so that the signature is computed over ordered keys
			Map<String, Object> params = new TreeMap<>();
			params.put("game_id", game_id);
			params.put("ad_id", ad_id);
			params.put("client_id", oaid);
			params.put("trace_id", trace_id);
			params.put("ts", ts);

			// The signature is computed before "sign" is inserted, so the sign value is not part
			// of its own input.
			String sign = ServiceInfo.getSign(params);
			params.put("sign", sign);
			// OkHttp runs these callbacks on a background thread; on a network failure nothing is
			// called back and the flow stops here.
			HttpUtil.getInstance().post("https://ares.protocol-host.example/api/v1/agreement/get", params, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {

				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String resp = response.body().string();
					Log.d("Union ProtocolActivity", "response body = " + resp);
					JSONObject jsob, data;
					int ret = -1;
					try {
						jsob = new JSONObject(resp);
						data = jsob.optJSONObject("data");
						// getInt throws when "ret" is missing, which leads to the catch below and
						// straight on; only ret 1 reads the dialog texts.
						ret = jsob.getInt("ret");
						if (ret == 1) {
							String _main_title = data.optString("main_title");
							String _main_content = data.optString("main_content");
							String _agree_button = data.optString("agree_button");
							String _disagree_button = data.optString("disagree_button");
							String _confirm_content = data.optString("confirm_content");
							String _exit_button = data.optString("exit_button");
							String _review_button = data.optString("review_button");
							Boolean _show = data.optBoolean("show");
							// The dialog has to be built and shown on the UI thread, so the choice
							// between showing and continuing is posted there.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A "show" flag of false, or a missing one (optBoolean gives
									// false), continues without a dialog.
									if (_show)
										show(_main_title, _main_content, _agree_button, _disagree_button, _confirm_content, _review_button, _exit_button, channelUnionCallBack);
									else start(channelUnionCallBack);
								}
							});
						} else {
							start(channelUnionCallBack);
						}
					} catch (JSONException e) {
						start(channelUnionCallBack);
					}
				}
			});
		}

    }



    private static void start(final ZKChannelUnionCallBack<Integer> channelUnionCallBack){
        // Shared continuation for every protocol branch; it always reports success with 0.
        channelUnionCallBack.onSuccess(0);
    }

    private static void show(String _main_title,
                             String _main_content,
                             String _agree_button,
                             String _disagree_button,
                             String _confirm_content,
							 String _review_button,
                             String _exit_button,final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {

        // Builds the agreement dialog from the server texts and shows it on the static context;
        // only its success callback continues, and its failure callback does nothing.
        ProtocolDialogV2 dialog = new ProtocolDialogV2();
        dialog.setContext(context);

        dialog.setAgree_button(_agree_button);
        dialog.setMain_content(_main_content);
        dialog.setMain_title(_main_title);
        dialog.setDisagree_button(_disagree_button);
        dialog.setConfirm_content(_confirm_content);
        dialog.setExit_button(_exit_button);
        dialog.setReview_button(_review_button);


        dialog.setCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                start(channelUnionCallBack);
            }

            @Override
            public void onFailure(String msg) {

            }
        });

        try{
            dialog.show(context.getFragmentManager(), "ProtocolDialog");
        }catch (Exception e){
            start(channelUnionCallBack);
            Log.e("Union","dialog show error"+e.toString());
        }

    }

    public static void init(Activity activity,
            final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
		// Only the first Activity is kept, so a later init from another Activity does not replace
		// the context.
		if(context==null)
        	context = activity;
        // Missing ids end init here: the player sees a toast and a dialog that cannot be cancelled
        // and whose only button exits, and the callback is never called.
        if(game_id==null||package_id==null||channel_id==null){
            Toast.makeText(activity,"初始化失败,渠道信息不能为空",Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setPositiveButton("退出游戏", new FinishActivityClickListener(activity));
            builder.setMessage("初始化失败,渠道信息为空").create().show();
            return;
        }


        DeviceInfo.getInstance().init(activity);
        SdkInfo.getInstance().init(activity);

        // Extra device data is prepared after DeviceInfo.init, whose state it uses.
        DeviceInfo.getInstance().prepareExtraData();

		// Channel init is asynchronous; isInit turns true only later, in its callback.
		channelInit(activity,channelUnionCallBack);


		isOpen = SdkInfo.getInstance().getMetaData("ZK_FX_REDPACKET");

		LogUtil.d("===ZKChannelInterface", "init 是否开启红包功能" + isOpen);

        // The plugins get the same caller callback as the channel init.
        ThirdPluginManager.getInstance().init(activity, channelUnionCallBack);

    }


	private static void channelInit(final Activity activity,
									final ZKChannelUnionCallBack<Integer> channelUnionCallBack){
		// The result is posted to the UI thread; the analytics centre is initialised on every
		// result, even a failed one.
		_channelAPI.init(activity,new IDispatcherCb() {

			@Override
			public void onFinished(final int status,final JSONObject jSONObject) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						ZKEventAnalysisCenter.Init(game_id, package_id, channel_id);
						switch (status) {
							// Three statuses count as success and set isInit; INIT_FAIL reports
							// failure, and any other status calls nothing.
							case Constants.ErrorCode.STATUS_OK:
							case Constants.ErrorCode.INIT_SUCCESS_CHANNEL:
							case Constants.ErrorCode.INIT_SUCCESS_SDK:
								isInit = true;
								channelUnionCallBack.onSuccess(0);
								break;

							case Constants.ErrorCode.INIT_FAIL:
								channelUnionCallBack.onFailure(Constants.ErrorCode.INIT_FAIL,
										"初始化失败");
								break;

							default:
								break;
						}

					}
				});

			}
		});
	}

    public static void login(final Activity activity,
            final ZKChannelUnionCallBack<JSONObject> unionCallBack,
            final ZKChannelAccountActionListener accountActionListener) {
        // The whole login runs on the UI thread, and each nested result is posted back to it
        // before the caller is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _channelAPI.login(activity, new IDispatcherCb() {
                    @Override
                    public void onFinished(final int status,
                            final JSONObject jSONObject) {

                        if (jSONObject != null) {
                            Log.d("UnionSDK", "买量接口登录返回结果：" + jSONObject.toString());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status 0 is split three ways by the channel result: a non-empty
                                // session_id, a non-empty "code", or neither.
                                if (status == 0) {
                                    Map<String,Object> respinfo = new HashMap<String,Object>();
                                    String auth_code = jSONObject.optString("code");
                                    mJSONObject = jSONObject;

                                    Log.d("UnionSDK","渠道登录回传的参数："+jSONObject.toString());

                                    // With a session id the channel result goes straight to the
                                    // caller: only the user id is recorded for analytics, there is
                                    // no server login, and zkUserInfo and onLoginRsp are left
                                    // alone.
                                    if(!TextUtils.isEmpty(jSONObject.optString("session_id"))){
                                    	Log.d("UnionSDK","特殊渠道 yyb");
                                    	ZKChannelUserInfo zkmUserInfo = new ZKChannelUserInfo();
									    zkmUserInfo.setUserId(jSONObject.optString("user_id"));
									    ZKEventAnalysisCenter.setMuserInfo(zkmUserInfo);
									    unionCallBack.onSuccess(jSONObject);
                                    }else if(!TextUtils.isEmpty(auth_code)) {

                                        // The server exchanges the channel code, together with the
                                        // app id and any loginExtra set by the channel, for the
                                        // account.
                                        respinfo.put("code", auth_code);
                                        respinfo.put("app_id", SdkInfo.getInstance().getAgentAppId());

                                        if(_channelAPI.loginExtra != null){
                                            respinfo.put("extra", _channelAPI.loginExtra);
                                        }

                                        LogUtil.d("UnionSDK", "channelLoginInfo:" + new JSONObject(respinfo).toString());
                                        ZKEventAnalysisCenter.Login(game_id, package_id, channel_id, respinfo, new IDispatcherCb() {
                                            @Override
                                            public void onFinished(final int status,
                                                                   final JSONObject jSONObject) {
                                                Log.d("UnionSDK", "发行登录返回结果：" + jSONObject.toString());

                                                if (status == 0) {
                                                    // VIP is always false here; the token is also handed
                                                    // to the analytics centre for later requests.
                                                    zkUserInfo = new ZKChannelUserInfo();
                                                    zkUserInfo.setUserId(jSONObject.optString("user_id"));
                                                    zkUserInfo.setUserAccount(jSONObject.optString("user_name"));
                                                    zkUserInfo.setAccesstoken(jSONObject.optString("access_token"));
                                                    zkUserInfo.setVip(false);

                                                    ZKEventAnalysisCenter.setAccessToken(jSONObject.optString("access_token"));

                                                    JSONObject cp_jsonObject = new JSONObject();
                                                    try {
                                                        // mJSONObject is the outer channel result, so it now
                                                        // carries the server token as well.
                                                        mJSONObject.put("access_token", jSONObject.optString("access_token"));
                                                        cp_jsonObject.put("user_id", jSONObject.optString("cp_userID"));
                                                        cp_jsonObject.put("session_id", jSONObject.optString("cp_sessionID"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The order is: channel hook, then onLoginRsp (user
                                                    // manager, prefs, user centre), then the caller gets
                                                    // only user_id and session_id mapped from cp_userID
                                                    // and cp_sessionID, then the plugins log in.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            _channelAPI.onLoginRsp(zkUserInfo);
                                                            onLoginRsp(zkUserInfo);
                                                            unionCallBack.onSuccess(cp_jsonObject);
                                                            ThirdPluginManager.getInstance().login(activity,unionCallBack);

                                                        }
                                                    });


                                                } else {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            unionCallBack.onFailure(status, jSONObject.toString());
                                                        }
                                                    });

                                                }
                                            }
                                        });
                                    } else{
										Log.d("UnionSDK", "channelLoginInfo:" + jSONObject.toString());
                                        // With neither a code nor a session id, the whole channel
                                        // result is posted; success gives the caller the cp ids
                                        // only and stores no user info.
                                        ZKEventAnalysisCenter.loginWithoutCode(game_id, package_id, channel_id, jSONObject, new IDispatcherCb() {
                                            @Override
                                            public void onFinished(final int status, final JSONObject jSONObject) {
                                            	Log.d("UnionSDK", "loginWithoutCode接口登录返回结果：" + jSONObject.toString());
                                                if (status == 0) {
                                                    JSONObject cp_jsonObject = new JSONObject();
                                                    try {
                                                        cp_jsonObject.put("user_id", jSONObject.optString("cp_userID"));
                                                        cp_jsonObject.put("session_id", jSONObject.optString("cp_sessionID"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
													LogUtil.d("UnionSDK", "trans2cp:" + cp_jsonObject.toString());
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            unionCallBack.onSuccess(cp_jsonObject);
                                                        }
                                                    });

                                                } else {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            unionCallBack.onFailure(status, jSONObject.toString());
                                                        }
                                                    });

                                                }
                                            }
                                        });
                                    }


                                }else if(status == Constants.ErrorCode.STATUS_LOGIN_LOGOUT){
                                    // A logout status during login is routed to the caller's
                                    // account listener, not to the login callback.
                                    accountActionListener.onAccountLogout();
                                }else{
                                    // A null result is reported as the text "{}" so the callback
                                    // never receives null.
                                    if(jSONObject==null) {
                                        unionCallBack.onFailure(status, new JSONObject().toString());
                                    }else {
                                        Log.d("UnionSDK", "其它登录返回结果：" + jSONObject.toString());
                                        unionCallBack.onFailure(status, jSONObject.toString());
                                    }
                                }
                            }
                        });

                    }
                }, new ZKChannelAccountActionListener() {
                    // Logout started by the channel itself is posted to the UI thread before it
                    // reaches the game's listener.
                    @Override
                    public void onAccountLogout() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                accountActionListener.onAccountLogout();
                            }
                        });
                    }
                });

            }
        });

    }

    public static void logout(final Activity activity) {
            if (!isInit) {
                throw new GalraTroRuntimeException(
                        "invoke logout, sdk not init");
            }

        // The channel logout runs on the UI thread; the user-centre cleanup below uses the static
        // context, not the argument.
        activity.runOnUiThread(new ChannelLogoutRunnable(activity));
        if ("true".equals(isOpen) && mUserCenterAdpater != null) {
            // Clearing "is_login" stops onResume from showing the floating window or the notice
            // until the next login.
            PreferenceUtil.putBoolean(context.getApplicationContext(),"is_login",false);
            mUserCenterAdpater.hideFloatWindow();
            mUserCenterAdpater.hideFloatWindowDetail();
        }
    }

    public static boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        if (!isInit) {
            throw new GalraTroRuntimeException(
                    "invoke onLoginRsp, sdk not init");
        }

        // Copies token, id and account into the shared user manager, then tells the plugins, sets
        // "is_login", initialises Fresco and, when enabled, builds a new user-centre adapter; it
        // returns false on every path.
        UnionUserInfo userInfo = new UnionUserInfo();

        userInfo.setAccess_token(zkUserInfo.getAccesstoken());
        userInfo.setUnion_user_id(zkUserInfo.getUserId());
        userInfo.setUnion_user_account(zkUserInfo.getUserAccount());
        UserManager.getInstance().setUserInfo(userInfo);
        LogUtil.d("===onLoginRsp", "userInfo:" + userInfo.toString());
        ThirdPluginManager.getInstance().onLoginRsp(context,zkUserInfo);
        PreferenceUtil.putBoolean(context.getApplicationContext(), "is_login",true);
        // Fresco is initialised here, after login, before the user-centre adapter is created.
        Fresco.initialize(context);
        if("true".equals(isOpen)) {
			mUserCenterAdpater = new UserCenterAdapter(context);
			mUserCenterAdpater.setUserInfo(userInfo);
		}

        return false;
    }

    public static void exit(final Activity activity,
            final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack) {
        // With no channel loaded nothing runs and the callback is never called.
        if (_channelAPI != null) {
            activity.runOnUiThread(new ChannelExitRunnable(activity, zkChannelUnionCallBack));
        }
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // Channel first, then plugins; this has no null check on _channelAPI.
        _channelAPI.onCreate(activity, savedInstanceState);
        ThirdPluginManager.getInstance().onCreate(activity, savedInstanceState);
    }

    public static void hookProtocol(Context context){
    	// Shows the older agreement dialog every time; the context must be an Activity or the cast
    	// throws.
    	boolean isagree = PreferenceUtil.getBoolean(context, "isAgree");
        ProtocolDialog dialog = new ProtocolDialog();
        dialog.setContext(context);
        dialog.show(((Activity)context).getFragmentManager(), "ProtocolDialog");
    }

    @Deprecated
    public static void buy(Activity activity, String out_trade_no, int totalCharge,
            String product_id, String product_name, int product_amount,
            String product_desc, String role_id, String role_name,String server_id,
            String server_name, String extend, ZKChannelUnionCallBack<Integer> unionCallBack) {
        // The isInit check is repeated by the overload called below, so only the extra log
        // differs.
        if (!isInit) {
            throw new GalraTroRuntimeException("invoke buy, sdk not init");
        }else{
            Log.d("UnionSDK", "buy0:");
        }
        // Fills the newer overload with role level "1", balance 0, VIP level "1" and a "no guild"
        // text.
        buy(activity,out_trade_no,totalCharge,product_id,product_name,product_amount,product_desc,role_id,role_name,"1",0,"1","无帮派",server_id,server_name,extend,unionCallBack);
    }

	public static void buy(final Activity activity, String out_trade_no,int totalCharge,
			String product_id, String product_name, int product_amount,
			String product_desc, String role_id, String role_name,String role_level,int balance,String vip_Level,
						   String union_name,String server_id, String server_name, String extend, final ZKChannelUnionCallBack<Integer> unionCallBack) {
		if (!isInit) {
			throw new GalraTroRuntimeException("invoke buy, sdk not init");
		}
		// Only order, role, product, server, fee and extend go into the server order; balance, VIP
		// level and guild name go only to the channel payment.
		final ZKAgentPayInfo payinfo = new ZKAgentPayInfo();
		payinfo.setOut_trade_no(out_trade_no);
		payinfo.setRole_name(role_name);
		payinfo.setRole_id(role_id);
		payinfo.setCoin(product_amount);
		payinfo.setServer_name(server_name);
		payinfo.setProduct_id(product_id);
		payinfo.setTotal_fee(totalCharge);
		payinfo.setServer_id(server_id);
		payinfo.setRole_level(role_level);
		payinfo.setExtend(extend);
		payinfo.setProduct_desc(product_desc);
		payinfo.setProduct_name(product_name);
		Log.d("UnionSDK", "payinfo2Server:" + payinfo.toString());


		originalTotal = totalCharge;

		// Two steps: the server creates the order, then the channel charges using the order
		// number, callback URL and real_price the server returns.
		final IDispatcherCb dispatcherCallBack = new IDispatcherCb() {
			@Override
			public void onFinished(int status, final JSONObject jSONObject) {
				// Only status -1 counts as an order failure, and that failure is not posted to the
				// UI thread.
				if (status != -1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d("UnionSDK", "buy1:");
							fxOder = jSONObject.optString("order_no");
							final String notify_url = jSONObject.optString("callback_url");
							// The channel charges the server's real_price, not totalCharge: a
							// request of 600 with real_price 480 charges 480, while originalTotal
							// keeps 600.
							final int amount = jSONObject.optInt("real_price");
							_channelAPI.buy(activity, fxOder, amount, notify_url, product_id, product_name, product_amount,
									product_desc, role_id, role_name,role_level,balance,vip_Level,union_name,server_name,server_id,extend, new IDispatcherCb() {
										@Override
										public void onFinished(final int status, JSONObject jSONObject) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													// On channel success the plugins are told about the
													// payment before the caller's callback.
													if (status == 0) {

														ThirdPluginManager.getInstance().pay(activity, payinfo, unionCallBack);

														unionCallBack.onSuccess(0);
													} else {
														unionCallBack.onFailure(status, "支付失败");
													}
												}
											});

										}
									});
						}
					});

				} else {
					unionCallBack.onFailure(status, "获取订单失败");
				}
			}
		};

		ZKEventAnalysisCenter.Buy(activity,game_id,package_id,channel_id,payinfo,dispatcherCallBack);
	}

	/**
	 * Like the main overload, but the game's notify_url is stored in the server order and the
	 * channel gets the shorter buy call without level, balance, VIP or guild.
	 */
	public static void buy(final Activity activity, String out_trade_no,int totalCharge,
						   String product_id, String product_name, int product_amount,
						   String product_desc, String role_id, String role_name,String role_level,int balance,String vip_Level,
						   String union_name, String server_id, String server_name, String notify_url,String extend,JSONObject expandFromGame, final ZKChannelUnionCallBack<Integer> unionCallBack) {
		if (!isInit) {
			throw new GalraTroRuntimeException("invoke buy, sdk not init");
		}

		Log.d("UnionSDK","cp_extend:"+extend);
		final ZKAgentPayInfo payinfo = new ZKAgentPayInfo();
		payinfo.setOut_trade_no(out_trade_no);
		payinfo.setRole_name(role_name);
		payinfo.setRole_id(role_id);
		payinfo.setCoin(product_amount);
		payinfo.setServer_name(server_name);
		payinfo.setProduct_id(product_id);
		payinfo.setTotal_fee(totalCharge);
		payinfo.setServer_id(server_id);
		payinfo.setNotify_url(notify_url);
		payinfo.setRole_level(role_level);
		payinfo.setExtend(extend);
		payinfo.setProduct_desc(product_desc);
		payinfo.setProduct_name(product_name);

		Log.d("UnionSDK", "payinfo2Server3:" + payinfo.toString());

		final ZKChannelUnionCallBack<Integer> zkCallBack = unionCallBack;

		originalTotal = totalCharge;

		ZKEventAnalysisCenter.Buy(activity, game_id, package_id, ZKChannelInterface.channel_id,payinfo, new IDispatcherCb() {
			@Override
			public void onFinished(int status, final JSONObject jSONObject) {
				if (status != -1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d("UnionSDK", "buy2:");
							fxOder = jSONObject.optString("order_no");
							// This local notify_url is the server's callback_url and hides the
							// game's parameter inside this block.
							final String notify_url = jSONObject.optString("callback_url");
							final int amount = jSONObject.optInt("real_price");
							_channelAPI.buy(activity, fxOder, amount, notify_url, product_id, product_name, product_amount,
									product_desc, role_id, role_name,server_name,server_id,extend, new IDispatcherCb() {
										@Override
										public void onFinished(final int status, JSONObject jSONObject) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (status == 0) {


														ThirdPluginManager.getInstance().pay(activity, payinfo, unionCallBack);

														zkCallBack.onSuccess(0);
													} else {
														zkCallBack.onFailure(status, "支付失败");
													}
												}
											});

										}
									});
						}
					});

				} else {
					zkCallBack.onFailure(status, "获取订单失败");
				}
			}
		});
	}

	/**
	 * Same flow as the overload above, but without a notify_url in the server order.
	 */
	public static void buy(final Activity activity, String out_trade_no,int totalCharge,
						   String product_id, String product_name, int product_amount,
						   String product_desc, String role_id, String role_name,String role_level,int balance,String vip_Level,
						   String union_name,String server_id, String server_name, String extend,JSONObject expandFromGame, final ZKChannelUnionCallBack<Integer> unionCallBack) {
		if (!isInit) {
			throw new GalraTroRuntimeException("invoke buy, sdk not init");
		}

		Log.d("UnionSDK","cp_extend:"+extend);
		final ZKAgentPayInfo payinfo = new ZKAgentPayInfo();
		payinfo.setOut_trade_no(out_trade_no);
		payinfo.setRole_name(role_name);
		payinfo.setRole_id(role_id);
		payinfo.setCoin(product_amount);
		payinfo.setServer_name(server_name);
		payinfo.setProduct_id(product_id);
		payinfo.setTotal_fee(totalCharge);
		payinfo.setServer_id(server_id);
		payinfo.setRole_level(role_level);
		payinfo.setExtend(extend);
		payinfo.setProduct_desc(product_desc);
		payinfo.setProduct_name(product_name);
		Log.d("UnionSDK", "payinfo2Server2:" + payinfo.toString());


		final ZKChannelUnionCallBack<Integer> zkCallBack = unionCallBack;

		originalTotal = totalCharge;

		ZKEventAnalysisCenter.Buy(activity, game_id, package_id, ZKChannelInterface.channel_id,payinfo, new IDispatcherCb() {
			@Override
			public void onFinished(int status, final JSONObject jSONObject) {
				if (status != -1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d("UnionSDK", "buy2:");
							// The returned order number replaces fxOder before the channel payment
							// starts.
							fxOder = jSONObject.optString("order_no");
							final String notify_url = jSONObject.optString("callback_url");
							final int amount = jSONObject.optInt("real_price");
							_channelAPI.buy(activity, fxOder, amount, notify_url, product_id, product_name, product_amount,
									product_desc, role_id, role_name,server_name,server_id,extend, new IDispatcherCb() {
										@Override
										public void onFinished(final int status, JSONObject jSONObject) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (status == 0) {


														ThirdPluginManager.getInstance().pay(activity, payinfo, unionCallBack);

														zkCallBack.onSuccess(0);
													} else {
														zkCallBack.onFailure(status, "支付失败");
													}
												}
											});

										}
									});
						}
					});

				} else {
					zkCallBack.onFailure(status, "获取订单失败");
				}
			}
		});
	}



	public static void onPause(final Activity activity) {
		if(_channelAPI!=null){
			_channelAPI.onPause(activity);
		}
		ThirdPluginManager.getInstance().onPause(activity);
		if("true".equals(isOpen)){
			if(mUserCenterAdpater != null) {
				// Only hides the floating window; the adapter stays alive for onResume.
				mUserCenterAdpater.hideFloatWindow();
			}
		}
	}

	public static void onResume(Activity activity) {
		if(_channelAPI!=null){
			_channelAPI.onResume(activity);
		}
		ThirdPluginManager.getInstance().onResume(activity);
		if("true".equals(isOpen)){

			// The floating window returns only while the "is_login" preference is set.
			if(PreferenceUtil.getBoolean(activity.getApplicationContext(),"is_login")) {

				if(mUserCenterAdpater!=null) {
					mUserCenterAdpater.showFloatWindow();
				}
			}
		}

		if(PreferenceUtil.getBoolean(activity.getApplicationContext(),"is_login")){
			// A stored role means a user was logged in when it was saved, so the notice is fetched
			// again on each resume while logged in.
			if(mRoleInfo != null && mRoleInfo.length() != 0 && !TextUtils.isEmpty(zkUserInfo.getAccesstoken())){
				invokeNotificationUi(activity, zkUserInfo.getAccesstoken(), mRoleInfo);
				Log.d("UnionSDK", "获取公告");
			}
		}

	}

	public static void onStop(Activity activity) {
		if(_channelAPI!=null){
			_channelAPI.onStop(activity);
		}
		ThirdPluginManager.getInstance().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		if(_channelAPI!=null){
			_channelAPI.onDestroy(activity);
		}
		ThirdPluginManager.getInstance().onDestroy(activity);

		// Clearing "is_login" here means a new process or Activity starts logged out until
		// onLoginRsp runs.
		PreferenceUtil.putBoolean(activity.getApplicationContext(),"is_login",false);

		if("true".equals(isOpen)) {
			if(mUserCenterAdpater != null) {
				mUserCenterAdpater.release();
			}
		}
	}

	public static void onRestart(Activity activity) {
		if(_channelAPI!=null){
			_channelAPI.onRestart(activity);
		}
		ThirdPluginManager.getInstance().onRestart(activity);
	}

	public static void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// No null check on _channelAPI; the user centre receives the result before the plugins.
		_channelAPI.onActivityResult(activity, requestCode, resultCode, data);
		if("true".equals(isOpen)) {
			if(mUserCenterAdpater != null) {
				mUserCenterAdpater.onActivityResult(requestCode, resultCode, data);
			}
		}
		ThirdPluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		if(_channelAPI!=null){
			_channelAPI.onNewIntent(activity, intent);
		}
		ThirdPluginManager.getInstance().onNewIntent(activity,intent);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		if (_channelAPI !=null) {
			Log.d("UnionSDK", "onrequestPermission");
			_channelAPI.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		}
		ThirdPluginManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
		// Results are also passed to the shared permission helper when one has been set.
		if (ZKChannelPermission.permissionUtil != null) {
			ZKChannelPermission.permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private static void uploadRoleInfo(JSONObject jsonObject,String action,String serverId){
		// The action string is "0" for role creation and "1" for a level-up, as chosen in
		// uploadInformation.
		ZKEventAnalysisCenter.UploadRoleInfo(game_id, package_id, channel_id, jsonObject, action, serverId);
	}

	private static void enterGameInfo(String isFirstAccess,String hasRole,String serverId){
		ZKEventAnalysisCenter.EnterGameInfo(game_id, package_id, channel_id, isFirstAccess, hasRole, serverId);
	}

	private static void enterGameServerInfo(JSONObject jsonObject,String serverId){
		ZKEventAnalysisCenter.EnterGameServerInfo(game_id, package_id, channel_id, serverId, jsonObject);
	}


	// loaded by reflection since the notice module may not be packaged
	private static void invokeNotificationUi(Context activity, String access_token, JSONObject jsonObject) {
		// A new instance is built on every call; any failure, including a missing class, is only
		// printed.
		LogUtil.d("===LogicA2", "invokeNotificationUi");
		try{
			Class cls = Class.forName("com.galratro.core.notice.InvokeUi");
			Method method = cls.getDeclaredMethod("configReport",Context.class,String.class,JSONObject.class);
			method.invoke(cls.newInstance(),activity,access_token,jsonObject);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	public static void uploadInformation(final Activity activity,
			InfomationType iType, JSONObject jsonObject) {
		Log.d("UnionSDK", "uploadInfomationFromCP:" + iType + "_"
				+ jsonObject.toString());
		// Every report goes to the channel first, whatever its type.
		if(_channelAPI!=null){
			_channelAPI.logReport(activity, iType, jsonObject);
			Log.d("UnionSDK", "uploadInfomationFromCP:logReport");
		}
		// Only the first role report after login fetches the notice and is kept; later reports
		// skip this once mRoleInfo is non-empty.
		if((mRoleInfo == null || mRoleInfo.length() == 0) && zkUserInfo != null) {
			invokeNotificationUi(activity, zkUserInfo.getAccesstoken(), jsonObject);
			mRoleInfo = jsonObject;
			Log.i("UnionSDK", "角色这获取公告");
		}

		// Runs once per process for host packages whose name contains a fixed substring; the flag
		// is set even if registration returns early.
		if (!isSegisterUserContactInfo && activity != null && activity.getPackageName().contains("bytedance.gamecenter")) {
			registerUserContactInfo(activity);
			isSegisterUserContactInfo = true;
		}

		// Only these four types reach the analytics centre; other types go to the channel only.
		switch (iType) {
		case ENTER_LOGIN_SERVER:
			try {
				enterGameInfo(jsonObject.optString("is_first_access"),jsonObject.optString("has_role"),jsonObject.optString("server_id"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case ENTER_GAME_SERVER:
			try {
				enterGameServerInfo(jsonObject,jsonObject.optString("server_id"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case ROLE_CREATE:
			try {
				uploadRoleInfo(jsonObject, "0",jsonObject.optString("server_id"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case ROLE_LEVEL_UP:
			try {
				uploadRoleInfo(jsonObject, "1",jsonObject.optString("server_id"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
		
	}

	private static void registerUserContactInfo(Activity context) {
		LogUtil.d("UnionSDK", "registerUserContactInfo:");
		long currentTime = System.currentTimeMillis();
		// Both times read as 0 when unset; 0 for base_time means no prompt has been recorded.
		long baseTime = PreferenceUtil.getLong(context, "base_time");
		long install_time = PreferenceUtil.getLong(context, "install_time");
		
		// The stored install time counts from the next call on, while this call keeps install_time
		// 0, so threeDaysSinceInstall is true now.
		if (install_time == 0L) {
			PreferenceUtil.putLong(context, "install_time", currentTime);
		}

		// prompt again after one day within the first three days of install, afterwards every three days
		boolean oneDaySincePrompt = currentTime - baseTime >= 24 * 60 * 60 * 1000;
		boolean threeDaysSinceInstall = currentTime - install_time >= 72 * 60 * 60 * 1000;
		boolean threeDaysSincePrompt =  currentTime - baseTime >= 72 * 60 * 60 * 1000;

		LogUtil.d("===zkfx弹窗间隔时间:", (oneDaySincePrompt + "_" + threeDaysSinceInstall));
		// Example with install on day 0: no prompt yet, so ask; on day 1.5 (under three days, a
		// day since prompt) ask again; on day 4 ask only if 72 hours have passed since the last
		// prompt.
		if (baseTime == 0 || (!threeDaysSinceInstall && oneDaySincePrompt) || (threeDaysSinceInstall && threeDaysSincePrompt)) {
			// The server query needs the access token, so nothing happens before a code-based
			// login.
			if(zkUserInfo == null) return;
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("access_token", zkUserInfo.getAccesstoken());

			AccountHttpHelper.getInstance().getContactInfoConfig(context, paramsMap, new UnionCallBack<Integer>() {
				@Override
				public void onSuccess(Integer o) {
					// Only a result of 1 shows the dialog and records the prompt time; any other
					// value leaves base_time, so the next eligible run asks again.
					if(o == 1) {
						PreferenceUtil.putLong(context, "base_time", currentTime);
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog(context);
							}
						});
					}
				}

				@Override
				public void onFailure(String msg) {

				}
			});
		}
	}
	private static void showDialog(final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(UIManager.getLayout(context,"zk_register_user_contact_info"), null);
		// Reassigning the static button points the shared timer at this dialog's button.
		getVerifyCode = v.findViewById(UIManager.getID(context,"zk_dialog_get_verify_code"));
		ImageView close = v.findViewById(UIManager.getID(context,"zk_im_dialog_close"));
		Button btnSure = v.findViewById(UIManager.getID(context,"zk_dialog_sure"));
		final EditText phoneNumber = v.findViewById(UIManager.getID(context,"zk_dialog_edt_phone_number"));
		final EditText verifyCode = v.findViewById(UIManager.getID(context,"zk_dialog_edt_verify_code"));

		final Dialog dialog = builder.create();
		dialog.show();
		// allow the soft keyboard to appear for the input fields
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// The layout is set on the window after show(), so the builder's dialog starts with no
		// content of its own.
		dialog.getWindow().setContentView(v);
		dialog.setCancelable(false);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(countDownTimer != null) {
					// cancel() does not call onFinish, so it is called directly to re-enable the
					// button.
					countDownTimer.cancel();
					countDownTimer.onFinish();
				}
			}
		});

		getVerifyCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The timer starts before the request, so a fast failure cancels a running
				// countdown.
				if(validatePhoneNum(phoneNumber.getText().toString())) {
					if(countDownTimer != null) {
						countDownTimer.start();
					}

					Map<String, Object> map = new HashMap<>();
					map.put("phone", phoneNumber.getText().toString());
					map.put("app_id", SdkInfo.getInstance().getAppId());
					// The time is sent in milliseconds, unlike the seconds used in the agreement
					// request.
					map.put("time", System.currentTimeMillis());

					// Success keeps the countdown running; failure stops it, resets the button and
					// shows the server message.
					AccountHttpHelper.getInstance().getVerifyCode(context, map, new UnionCallBack() {
						@Override
						public void onSuccess(Object o) {

						}

						@Override
						public void onFailure(String msg) {
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									countDownTimer.cancel();
									countDownTimer.onFinish();
									Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
								}
							});
						}
					});
				} else{
					Toast.makeText(context,"请输入正确的手机号",Toast.LENGTH_LONG).show();
				}
			}
		});

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submit only checks that both fields are non-empty, without validatePhoneNum; the
				// dialog closes only on success.
				if(!phoneNumber.getText().toString().isEmpty() && !verifyCode.getText().toString().isEmpty()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("access_token", zkUserInfo.getAccesstoken());
					map.put("contact_type", "phone");
					map.put("contact_number", phoneNumber.getText().toString());
					map.put("verify_code", verifyCode.getText().toString());
					AccountHttpHelper.getInstance().registerUserContactInfo(context, map, new UnionCallBack() {
						@Override
						public void onSuccess(Object o) {

							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "关联成功", Toast.LENGTH_LONG).show();
									dialog.dismiss();
								}
							});
						}

						@Override
						public void onFailure(String msg) {

							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
								}
							});
						}
					});
				} else{
					Toast.makeText(context, "请输入正确的手机号和验证码", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public static boolean validatePhoneNum(String phone) {
		// Accepts exactly 11 characters whose first is "1" and which all parse as a long:
		// "13800000000" passes, "23800000000" and "1380000000a" fail.
		if(phone==null || phone.length()!=11) {
			return false;
		}

		try {
			// A non-digit first character makes valueOf throw, which the catch turns into false.
			int begin = Integer.valueOf(phone.substring(0,1));
			LogUtil.d("begin: " + begin);
			if(begin == 1) {
				Long.parseLong(phone);
				return true;
			} else{
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("validatePhoneNum: " + phone + ", is not number");
			return false;
		}
	}

	public static void onConfigurationChanged(Activity activity,Configuration newConfig){
		if(_channelAPI!=null){
			// Channel first, then plugins; the plugins get only the new configuration.
			_channelAPI.onConfigurationChanged(activity,newConfig);
		}
        ThirdPluginManager.getInstance().onConfigurationChanged(newConfig);
	}


	public static void onBackPressed(Activity activity){
		if(_channelAPI!=null){
			_channelAPI.onBackPressed(activity);
		}
	}


	public static void onSaveInstanceState(Activity activity,Bundle outState){
		if(_channelAPI!=null){
			_channelAPI.onSaveInstanceState(activity,outState);
		}
	}


	public static void openMiniGame(Map<String, Object> params) {
		LogUtil.d("openMiniGame:" + params);
		if (_channelAPI != null) {
			// Uses the static context set by init or showProtocol.
			_channelAPI.openMiniGame(context, params);
		}
	}

	public static void onStart(Activity activity){
		if(_channelAPI!=null){
			_channelAPI.onStart(activity);
		}
		ThirdPluginManager.getInstance().onStart(activity);
	}

	public static void openLink(Activity activity, String url){
		LogUtil.d("openLink:" + url);
		// The URL is passed to the link Activity under the extra "link_url".
		Intent intent=new Intent(activity, OpenLinkActivity.class);
		intent.putExtra("link_url", url);
		activity.startActivity(intent);
	}

	// the ad module is optional and resolved by reflection
	public static void initAd(Context context, ZKAdListener zkAdListener) {
		// A new manager instance is made by reflection on every call; a missing module or any
		// failure is only printed.
		LogUtil.d("initAd");

		try{
			Class<?> cls = Class.forName("com.zk.chameleon.channel.ad.ZKAdManager");
			Method method = cls.getDeclaredMethod("initAd", Context.class, ZKAdListener.class);
			method.invoke(cls.newInstance(), context, zkAdListener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void adShow(Activity context) {
		LogUtil.d("adShow");

		// Looked up by name at run time, so without the ad module this only prints a stack trace.
		try{
			Class<?> cls = Class.forName("com.zk.chameleon.channel.ad.ZKAdManager");
			Method method = cls.getDeclaredMethod("adShow", Activity.class);
			method.invoke(cls.newInstance(), context);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void releaseAd() {
		LogUtil.d("releaseAd");
		try{
			// The same lookup as initAd, calling the method with no arguments.
			Class<?> cls = Class.forName("com.zk.chameleon.channel.ad.ZKAdManager");
			Method method = cls.getDeclaredMethod("releaseAd");
			method.invoke(cls.newInstance());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void textDetect(Context context, int type,String text,final ZKChannelUnionCallBack<JSONObject> unionCallBack){
		LogUtil.d("textDetect");
		ZKEventAnalysisCenter.textDetect(context,type,text,new IDispatcherCb(){
			@Override
			public void onFinished(int status, JSONObject jSONObject) {
				// Any non-zero status is reported as -1 with a fixed "detection failed" message,
				// so the original status is lost.
				if (status == 0) {
					unionCallBack.onSuccess(jSONObject);
				} else {
					unionCallBack.onFailure(-1,"检测失败");
				}
			}
		});

	}
}
