/*
 * A bean with getters and setters for three tt-prefixed strings: an app name, an app ID and a
 * channel. All three are null until set.
 */
package com.zk.chameleon.channel.common.bean;

public class InitInfoBean {
    private String tt_app_name;
    private String tt_app_id;
    private String tt_channel;

    public String getTt_app_name() {
        return tt_app_name;
    }

    public void setTt_app_name(String tt_app_name) {
        this.tt_app_name = tt_app_name;
    }

    public String getTt_app_id() {
        return tt_app_id;
    }

    public void setTt_app_id(String tt_app_id) {
        this.tt_app_id = tt_app_id;
    }

    public String getTt_channel() {
        return tt_channel;
    }

    public void setTt_channel(String tt_channel) {
        this.tt_channel = tt_channel;
    }
}
