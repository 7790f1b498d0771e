/*
 * Builds and sends two role reports, one at each login and one on level-up, which fill the same
 * parameter map from a RoleInfo and differ only in the RoleHttpHelper call that receives it. Each
 * starts from the shared public parameters, adds the token, game ID and role fields, then passes
 * the map through ServiceInfo.putClientInfoAndSign and forwards the result with the caller's
 * callback.
 */
package com.galratro.core.server.role;

import com.galratro.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.galratro.core.httpServer.RoleHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.Map;

public class RoleManager {
    /*
        角色信息上报，玩家每次登录进入游戏时调用
     */
    public void reportRoleLoginInfo(String appToken, int gameId, RoleInfo roleInfo, UnionCallBack<Boolean> unionCallBack){
        LogUtil.i("ZKVV","-----reportRoleLoginInfo");
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", appToken);
        params.put("ogame_id", gameId);
        // A role is identified by role_id when its numeric ID is non-zero, otherwise by the string
        // role_id_s, so only one of the two keys is ever sent; for example a roleID of 0 sends
        // only role_id_s.
        if (0 != roleInfo.getRoleID()) {
            params.put("role_id", roleInfo.getRoleID());
        } else{
            params.put("role_id_s", roleInfo.getRole_id_s());
        }
        params.put("role_name", roleInfo.getRoleName());
        params.put("server_id", roleInfo.getServerID());
        params.put("server_zone", roleInfo.getServer_zone());
        params.put("server_name", roleInfo.getServerName());
        params.put("role_level", roleInfo.getRoleLevel());
        params.put("role_cts", roleInfo.getRole_cts());
        params.put("is_test_server", roleInfo.getIs_test_server());
        params.put("role_info", ServiceInfo.getRoleModel(roleInfo));

        // Runs only after every field is in place, and the map it returns, not the one built
        // above, is what goes to the server.
        params = ServiceInfo.putClientInfoAndSign(params);
        LogUtil.i("ZKVV","-----reportRoleLoginInfo1");
        RoleHttpHelper.getInstance().reportRoleLogin( params, unionCallBack);
    }
    /**
     * 角色升级上报
     * @param appToken   应用appToken
     * @param gameId    渠道游戏ID
     * @param roleInfo  角色基本信息
     * @param unionCallBack  接口回调
     */
    public void reportRoleLevelUp(String appToken, int gameId, RoleInfo roleInfo, UnionCallBack<Boolean> unionCallBack){
        LogUtil.i("ZKVV","-----reportRoleLevelUp");
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", appToken);
        params.put("ogame_id", gameId);
        // Same identification rule as the login report: the numeric role_id unless it is 0.
        if (0 != roleInfo.getRoleID()) {
            params.put("role_id", roleInfo.getRoleID());
        } else{
            params.put("role_id_s", roleInfo.getRole_id_s());
        }
        LogUtil.i("ZKVV","-----reportRoleLevelUp2");

        params.put("role_name", roleInfo.getRoleName());
        params.put("server_id", roleInfo.getServerID());
        params.put("server_zone", roleInfo.getServer_zone());
        params.put("server_name", roleInfo.getServerName());
        params.put("role_level", roleInfo.getRoleLevel());
        params.put("role_cts", roleInfo.getRole_cts());
        params.put("is_test_server", roleInfo.getIs_test_server());
        params.put("role_info", ServiceInfo.getRoleModel(roleInfo));

        // Must stay after the last put, as the returned map replaces params before it is sent.
        params = ServiceInfo.putClientInfoAndSign(params);
        LogUtil.i("ZKVV","-----reportRoleLevelUp3");
        RoleHttpHelper.getInstance().reportRoleLevelUP( params, unionCallBack);
    }
}
