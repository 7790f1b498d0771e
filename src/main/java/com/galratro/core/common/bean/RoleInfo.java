/*
 * Plain mutable holder for a game role's server and character details, read and written only
 * through paired getters and setters with no validation, no derived values and no link between
 * fields. Callers must fill each field themselves.
 */
package com.galratro.core.common.bean;

public class RoleInfo {
    /**
     * This is the only field with an initial value. A fresh instance reports zone "0", while every
     * other String field starts null and every numeric field starts at 0 until its setter runs.
     */
    String server_zone = "0";
    int type;
    long serverID;
    String serverName;
    long roleID;
    String roleName;
    /**
     * A String form of a role identifier, kept apart from the long roleID. The two are set
     * independently and nothing here keeps them in step.
     */
    String role_id_s;
    /**
     * Stored as an int rather than a boolean, so any value is accepted. It is 0 when never set.
     */
    int is_test_server;
    int roleLevel;
    String groupName;
    /**
     * Level and coin are held as Strings, so no numeric range or format is enforced on them.
     */
    String vipLevel;
    String gameCoin;
    long open_server_time;

    public long getOpen_server_time() {
        return open_server_time;
    }

    public void setOpen_server_time(long open_server_time) {
        this.open_server_time = open_server_time;
    }

    public String getServer_zone() {
        return server_zone;
    }

    public void setServer_zone(String server_zone) {
        this.server_zone = server_zone;
    }
    /**
     * Declared among the methods, but it is an ordinary package-private field like the rest and
     * defaults to 0.
     */
    long role_cts;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getServerID() {
        return serverID;
    }

    public void setServerID(long serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRoleID() {
        return roleID;
    }

    public void setRoleID(long roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getIs_test_server() {
        return is_test_server;
    }

    public void setIs_test_server(int is_test_server) {
        this.is_test_server = is_test_server;
    }

    public long getRole_cts() {
        return role_cts;
    }

    public void setRole_cts(long role_cts) {
        this.role_cts = role_cts;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(String gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getRole_id_s() {
        return role_id_s;
    }

    public void setRole_id_s(String role_id_s) {
        this.role_id_s = role_id_s;
    }
}
