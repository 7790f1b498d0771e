// Stand-in for OPPO's game-center SDK (com.nearme.game.sdk): the role data sent to doReportUserGameInfoData.
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {

    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String realmId;
    private final String realmName;
    private final String chapter;
    private final Map<String, Number> ext;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId, String realmName,
                                   String chapter, Map<String, Number> ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.ext = ext;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public Map<String, Number> getExt() {
        return ext;
    }
}
