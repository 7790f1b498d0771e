/*
 * Plain holder for one payment order: order id, product, amounts, server, role, notify URL and an
 * extension string. Product name, description, role level, notify URL and extend have public
 * accessors. The rest are package-private, so only code in this package can set or read them.
 */
package com.zk.chameleon.channel;

public class ZKAgentPayInfo {
    private String out_trade_no;
    private String product_id;
    /**
     * coin and total_fee are stored exactly as given; nothing here validates them or relates one
     * to the other.
     */
    private int coin;
    private int total_fee;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String notify_url;
    private String extend;
    private String role_level;
    private String product_name;
    private String product_desc;

    public String getProduct_name() {
        return product_name;

    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getNotify_url() {
        return notify_url;

    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Package-private setters and getters: code outside this package cannot fill or read the order
     * id, product id, amounts, server or role through this class.
     */
    void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    void setCoin(int coin) {
        this.coin = coin;
    }

    void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    String getOut_trade_no() {
        return out_trade_no;
    }

    String getProduct_id() {
        return product_id;
    }

    int getCoin() {
        return coin;
    }

    int getTotal_fee() {
        return total_fee;
    }

    String getServer_id() {
        return server_id;
    }

    String getServer_name() {
        return server_name;
    }

    String getRole_id() {
        return role_id;
    }

    String getRole_name() {
        return role_name;
    }

    /**
     * Lists only the package-private fields. Product name, description, role level, notify URL and
     * extend are left out, so a logged instance does not show them.
     */
    @Override
    public String toString() {
        return "ZKAgentPayInfo{" +
                "out_trade_no='" + out_trade_no + '\'' +
                ", product_id='" + product_id + '\'' +
                ", coin=" + coin +
                ", total_fee=" + total_fee +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                '}';
    }
}
