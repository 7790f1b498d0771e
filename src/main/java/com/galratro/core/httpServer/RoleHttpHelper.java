/*
 * Posts role-login and role-level-up reports, with caller-supplied parameters, to two fixed
 * endpoints through HttpUtil, using one lazily created shared instance. The two methods differ
 * only in their URL. Each reports a transport failure to its UnionCallBack, while a received
 * response of any status is only logged and the callback is not invoked.
 */
package com.galratro.core.httpServer;

import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RoleHttpHelper {
	private static RoleHttpHelper sInstance = null;
	
	private RoleHttpHelper() { }
	
	/**
	 * Double-checked creation: the inner null test under the class lock keeps two racing threads
	 * from building two instances.
	 */
	public static RoleHttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (RoleHttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new RoleHttpHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * 角色登录
     * @param params
     * @param unionCallBack
     */
    public void reportRoleLogin(Map<String, Object> params, final UnionCallBack unionCallBack){
        // This method adds nothing to params and checks none of its entries before handing the map
        // to the post.
        HttpUtil.getInstance().post("https://mapi.gamesdk.example/game/v1.0/role_login", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                // The callback is reached only on a transport failure. A reply with any HTTP
                // status lands in onResponse instead.
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("role response = "+response.toString());
                // The body is read only so it can be logged; its content decides nothing.
                String content = response.body().string();
                LogUtil.d("role response body = "+content);
            }
        });
    }

    /**
     * 角色等级升级
     * @param params
     * @param unionCallBack
     */
	public void reportRoleLevelUP(Map<String, Object> params, final UnionCallBack unionCallBack){
	    // Same flow as reportRoleLogin, with only the endpoint path changed.
	    HttpUtil.getInstance().post("https://mapi.gamesdk.example/game/v1.0/role_lvlup", params, new Callback() {
	        @Override
	        public void onFailure(Call call, IOException e) {
	            LogUtil.w(e.toString());
	            unionCallBack.onFailure("网络错误～");
	        }

	        @Override
	        public void onResponse(Call call, Response response) throws IOException {
	            LogUtil.d("role response = "+response.toString());
	            String content = response.body().string();
	            LogUtil.d("role response body = "+content);
	        }
	    });
    }

   
}
