package com.galratro.core.common.constants;

public class Url {

    /**
     * H5支付页面，获取支付配置后更新
     */
    public static String SHOW_PAY_UI_V2 = "https://pay.example/h5-pay/pay-center-oppo.html";

    /**
     * 通告内容
     */
    public static final String NOTICE_CONTENT = "https://mapi.gamesdk.example/notice/v1.0/content";

    /**
     * 通告事件上报
     */
    public static final String NOTICE_EVENT = "https://mapi.gamesdk.example/notice/v1.0/event";

    /**
     * 用户中心信息
     */
    public static final String USER_CENTER_INFO = "https://userapi.sdkvendor.example/v2/user/center";

    /**
     * H5支付配置
     */
    public static final String PAY_CONFIG = "https://payapi.sdk.example/h5pay/config";

    /**
     * H5支付会话
     */
    public static final String PAY_ORDER_SESSION = "https://payapi.sdk.example/h5pay/session";

    /**
     * 支付防沉迷检查
     */
    public static final String ANTI_ADDICTION = "https://payapi.sdk.example/h5pay/anti_addiction";

    /**
     * 实名认证
     */
    public static final String REAL_NAME_CHECK = "https://userapi.sdkvendor.example/v2/user/certify";

    /**
     * 提审开关
     */
    public static final String REVIEW_SWITCH = "https://trackapi.sdkvendor.example/v2/review/switch";
}
