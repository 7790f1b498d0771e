/*
 * Adapts the shared channel interface to the union SDK singleton. init registers a logout callback
 * and initializes the SDK. login hands the authorization code back through the dispatcher, and
 * onLoginRsp stores the access token that both buy overloads and logReport later send. Results
 * reach callers as integer codes through IDispatcherCb.onFinished. The activity from init and the
 * listener from login are kept in fields for later callbacks, while lifecycle events are either
 * forwarded to the SDK or ignored.
 */
package com.zk.xg.oppo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.gson.Gson;
import com.nearme.game.sdk.GameCenterSDK;
import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.server.role.RoleManager;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.Constants;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import org.json.JSONObject;

import java.util.Map;

public class GalraTroOPChannelAPI extends ChannelAPI {
	/**
	 * Null until onLoginRsp runs; both buy overloads and logReport send whatever value it holds at
	 * call time.
	 */
	private String accessToken;
	/**
	 * Assigned only at the end of init; onLoginRsp and the preference cache in logReport both read
	 * it.
	 */
	private Activity activity;
	private IAccountActionListener accountActionListener; // 登录广播监听

	public void init(final Activity activity, final IDispatcherCb iDispatcherCb) {

		// Registered before SDK init so that a logout raised by the SDK reaches the listener
		// stored by login; before login sets it, the listener is null and the event is dropped.
		UnionOPSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
			@Override
			public void onSuccess(Object object) {
				// 执行原活动的登出的业务
				if (accountActionListener != null) {
					accountActionListener.onAccountLogout();
				}
			}

			@Override
			public void onFailure(String msg) {
			}
		});

		UnionOPSDK.getInstance().init(activity, new UnionCallBack<Integer>() {
			@Override
			public void onSuccess(Integer status) {
				// The SDK's status integer is passed through unchanged as the dispatcher code.
				iDispatcherCb.onFinished(status, null);
			}

			@Override
			public void onFailure(String msg) {
				iDispatcherCb.onFinished(Constants.ErrorCode.INIT_FAIL, null);
			}
		});
		this.activity=activity;
	}

	public void logout(Activity activity, final IDispatcherCb iDispatcherCb) {
		// iDispatcherCb is not invoked here; the caller hears of the logout only through the
		// account listener, when the SDK fires the callback registered in init.
		UnionOPSDK.getInstance().logout(activity);
	}

	public void login(final Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener accountActionListener) {

		// Stored before the SDK call, so the logout callback from init can reach it even if this
		// login fails.
		this.accountActionListener = accountActionListener;

		UnionOPSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
			@Override
			public void onSuccess(LoginResponse response) {
				// The authorization code is wrapped by JsonMaker as the login payload with code 0;
				// a failure reports 1004 with no payload and discards the message.
				String token = response.getAuthorizeCode();
				iDispatcherCb.onFinished(0, JsonMaker.makeLoginResponse(token));
			}

			@Override
			public void onFailure(String msg) {
				iDispatcherCb.onFinished(1004, null);
			}
		});

	}

	public boolean onLoginRsp(final ZKChannelUserInfo zkUserInfo) {
		// Must run before buy or logReport, which read this token. It passes the activity saved by
		// init, so init must come first. It always returns false.
		accessToken = zkUserInfo.getAccesstoken();
		UnionUserInfo unionUserInfo = new UnionUserInfo();
		unionUserInfo.setAccess_token(accessToken);
		unionUserInfo.setUnion_user_id(zkUserInfo.getUserId());
		unionUserInfo.setUnion_user_account(zkUserInfo.getUserAccount());
		UnionOPSDK.getInstance().onLoginRsp(this.activity,unionUserInfo);
		return false;
	}

	@Override
	public void buy(Activity activity, String out_trade_no, int total_charge,
					   String async_callback_url, String product_id,
					   String product_name, int product_amount,
					   String product_desc, String role_id, String role_name,
					   String server_id, String extend, final IDispatcherCb iDispatcherCb) {
		LogUtil.d("===GalraTroOPChannelAPI","buy3");
		PayInfo payInfo = new PayInfo();
		payInfo.setOut_trade_no(out_trade_no);
		payInfo.setTotal_charge(total_charge);
		payInfo.setAccess_token(accessToken);
		payInfo.setAsync_callback_url(async_callback_url);
		payInfo.setProduct_id(product_id);
		payInfo.setProduct_name(product_name);
		payInfo.setProduct_amount(product_amount);
		payInfo.setProduct_desc(product_desc);
		// Integer arithmetic: product_amount 60 with total_charge 600 gives 100*60/600 = 10, and 7
		// with 600 gives 1 because the fraction is dropped; a total_charge of 0 throws
		// ArithmeticException.
		payInfo.setRate(100 * product_amount / total_charge);
		payInfo.setRole_id(role_id);
		payInfo.setRole_name(role_name);
		payInfo.setServer_id(server_id);
		payInfo.setExtend(extend);
		// Currency and pay type are the same fixed values for every order, whatever the input.
		payInfo.setCurrency_code("CNY");
		payInfo.setPay_type(97);
		LogUtil.d("===GalraTroOPChannelAPI","buy2");

		UnionOPSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
			@Override
			public void onSuccess(Void t) {
				iDispatcherCb.onFinished(0, null);
			}
			@Override
			public void onFailure(String msg) {
				// Any SDK failure maps to code 11, and the failure message is discarded.
				iDispatcherCb.onFinished(11, null);
			}
		});
	}

	public void exit(Activity activity, final IDispatcherCb iDispatcherCb) {

		UnionOPSDK.getInstance().exit(activity, new ExitCallBack() {
			@Override
			public void onContinueGame() {
				// Continuing maps to 1 and a confirmed exit maps to 0, so 0 is the only code
				// meaning the player chose to leave.
				iDispatcherCb.onFinished(1, null);
			}

			@Override
			public void onExitGame() {
				iDispatcherCb.onFinished(0, null);
			}
		});
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		UnionOPSDK.getInstance().onCreate(activity, savedInstanceState);
	}

	public void onStart(Activity activity) {
		// 当前渠道不处理onStart相关回调
	}

	public void onPause(Activity activity) {
		UnionOPSDK.getInstance().onPause(activity);
	}

	public void onResume(Activity activity) {
		UnionOPSDK.getInstance().onResume(activity);
	}

	public void onStop(Activity activity) {
		UnionOPSDK.getInstance().onStop(activity);
	}

	public void onDestroy(Activity activity) {
		UnionOPSDK.getInstance().onDestroy(activity);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		// 当前渠道不处理onRequestPermissionsResult相关回调
	}

	public void onConfigurationChanged(Activity activity, Configuration config) {
		// 当前渠道不处理onConfigurationChanged相关回调
	}

	public void onBackPressed(Activity activity) {
		// 当前渠道不处理onBackPressed相关回调
	}

	public void onRestart(Activity activity) {
		UnionOPSDK.getInstance().onRestart(activity);
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// The activity argument is dropped; the SDK receives only the request code, result code
		// and intent.
		UnionOPSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		UnionOPSDK.getInstance().onNewIntent(activity,intent);
	}

	public void onSaveInstanceState(Activity activity, Bundle outState) {
		// 当前渠道不处理onSaveInstanceState相关回调
	}

	public boolean logReport(Activity activity,InfomationType logType, JSONObject extraData) {
		LogUtil.d("===zhangkunopC","logReport:logType:"+logType);
		String role_id,role_name,role_level,balance,union,vip,server_id,server_name;
		// optString yields an empty string for an absent key, so missing text fields fall back to
		// "0" or "unknow". The "0" defaults keep the parseInt and parseLong calls below from
		// failing on a missing key, but non-numeric text still throws NumberFormatException.
		role_id=extraData.optString("role_id").equals("")?"0":extraData.optString("role_id");
		role_name=extraData.optString("role_name").equals("")?"unknow":extraData.optString("role_name");
		role_level=extraData.optString("role_level").equals("")?"0":extraData.optString("role_level");
		server_id=extraData.optString("server_id").equals("")?"0":extraData.optString("server_id");
		server_name=extraData.optString("server_name").equals("")?"unknow":extraData.optString("server_name");
		vip=extraData.optString("vip").equals("")?"0":extraData.optString("vip");
		union=extraData.optString("union").equals("")?"unknow":extraData.optString("union");
		balance=extraData.optString("balance").equals("")?"0":extraData.optString("balance");
		long role_cts = extraData.optLong("create_time", 0);
		long open_server_time = 0;
		if(extraData.has("open_server_time")){
			open_server_time = extraData.optLong("open_server_time", 0);
		}
		extraData.optLong("repo_time", 0);
		// Throws NumberFormatException if the ogame_id metadata is missing or not a number, and
		// this happens before anything is cached or reported.
		int ogameID = Integer.parseInt(SdkInfo.getInstance().getMetaData("ogame_id"));
		LogUtil.d("===zhangkunopC","logReport:role_id:"+role_id+"role_name:"+role_name+"server_id:"+server_id+"server_name:"+server_name);

		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRole_id_s(role_id);
		roleInfo.setRoleName(role_name);
		roleInfo.setRoleLevel(Integer.parseInt(role_level));
		roleInfo.setServerID(Long.parseLong(server_id));
		roleInfo.setServerName(server_name);
		roleInfo.setVipLevel(vip);
		roleInfo.setGroupName(union);
		roleInfo.setGameCoin(balance);
		roleInfo.setRole_cts(role_cts);
		String server_zone = "0";
		// Falls back to "0" only when the metadata lookup returns null.
		if(null != SdkInfo.getInstance().getMetaData("zk_server_zone")){
			server_zone = SdkInfo.getInstance().getMetaData("zk_server_zone");
		}
		roleInfo.setServer_zone(server_zone);
		roleInfo.setOpen_server_time(open_server_time);
		RoleManager mRoleManager = new RoleManager();
		if(null == roleInfo.getRole_id_s()){
			roleInfo.setRole_id_s(String.valueOf(roleInfo.getRoleID()));
		}
		// The RoleInfo is cached as JSON under the preference key "logReport", replacing the
		// previous entry. Because it is serialized before setType runs in the switch, the cached
		// JSON does not carry the type chosen there. Nothing is cached until init has set the
		// activity field.
		String rolejson = new Gson().toJson(roleInfo);
		if(null != activity){
			PreferenceUtil.putString(activity, "logReport", rolejson);
		}

		LogUtil.d("===zhangkunopC","ROLE_info");
		// Login-server entry, game-server entry and role creation all go to the login report with
		// type 0. Level-up goes to the level-up report with type 1. Any other type skips the role
		// manager, and the results of both reports are ignored.
		switch (logType) {
			case ENTER_LOGIN_SERVER:
			case ENTER_GAME_SERVER:
			case ROLE_CREATE:
				LogUtil.d("===zhangkunopC","ROLE_CREATE"+logType);
				roleInfo.setType(0);
				mRoleManager.reportRoleLoginInfo(accessToken, ogameID, roleInfo, new UnionCallBack<Boolean>(){
					@Override
					public void onSuccess(Boolean value) {
					}
					@Override
					public void onFailure(String msg) {
					}
				});
				break;
			case ROLE_LEVEL_UP:
				roleInfo.setType(1);
				mRoleManager.reportRoleLevelUp(accessToken, ogameID, roleInfo, new UnionCallBack<Boolean>(){
					@Override
					public void onSuccess(Boolean value) {
					}
					@Override
					public void onFailure(String msg) {
					}
				});
				break;
			default:
				break;
		}

		// Runs for every log type, after any role manager report has been started.
		UnionOPSDK.logreport(roleInfo);

		return false;
	}
	
	/**
	 * Builds the same PayInfo as the shorter overload, with identical rate arithmetic, currency,
	 * pay type and dispatcher result codes.
	 */
	public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl,
			String productId, String productName, int productAmount, String productDesc, String roleId,
			String roleName, String roleLevel, int balance, String vipLevel, String unionName,
			String serverName, String serverId, String extend, final IDispatcherCb iDispatcherCb) {
		LogUtil.d("===GalraTroOPChannelAPI","buy1");
		PayInfo payInfo = new PayInfo();
		payInfo.setOut_trade_no(outTradeNo);
		payInfo.setTotal_charge(totalCharge);
		payInfo.setAccess_token(accessToken);
		payInfo.setAsync_callback_url(asyncCallbackUrl);
		payInfo.setProduct_id(productId);
		payInfo.setProduct_name(productName);
		payInfo.setProduct_amount(productAmount);
		payInfo.setProduct_desc(productDesc);
		payInfo.setRate(100 * productAmount / totalCharge);
		payInfo.setRole_id(roleId);
		payInfo.setRole_name(roleName);
		payInfo.setServer_id(serverId);
		payInfo.setExtend(extend);
		payInfo.setCurrency_code("CNY");
		payInfo.setPay_type(97);
		UnionOPSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
			@Override
			public void onSuccess(Void t) {
				iDispatcherCb.onFinished(0, null);
			}
			@Override
			public void onFailure(String msg) {
				iDispatcherCb.onFinished(11, null);
			}
		});
	}

	public void openMiniGame(Activity activity, Map<String, Object> params) {
		LogUtil.d("===GalraTroOPChannelAPI", "openMiniGame level:" + params.get("level"));
		// params is read only for the log line; the jump itself takes no arguments.
		GameCenterSDK.getInstance().jumpLeisureSubject();
	}
}
