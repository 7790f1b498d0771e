package com.galratro.core.usercenter.widgetv2.bean;

public class LeftBarItemBean {
    String name;
    String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 菜单图标，Base64编码
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
