/*
 * Shared string keys for login responses and integer status codes used across the channel layer.
 */
package com.zk.chameleon.channel;

public class Constants {

    public static String TAG ="GALRATRO";

    /** 登录返回内容 key*/
    public static final class LOGIN_RSP {
        public static final String CODE  = "code";
        public static final String UID   = "uid";
        public static final String TOKEN = "token";

        public static final String LOGIN_INFO = "loginInfo";
    }

    /** 错误码。*/
    public static final class ErrorCode{
        /**
         * Codes are not unique: 1 means both INIT_SUCCESS_SDK and STATUS_EXIT_FAILURE, and 0 means
         * both STATUS_OK and STATUS_EXIT_SUCCESS. A code is only meaningful together with the call
         * that produced it.
         */
        public static final int INIT_SUCCESS_SDK = 1;
        public static final int INIT_SUCCESS_CHANNEL = 2;
        public static final int INIT_SUCCESS_OPPO = 3;

        public static final int STATUS_LOGIN_LOGOUT = 4;
        public static final int STATUS_EXIT_FAILURE = 1;
        public static final int STATUS_OK = 0;

        public static final int STATUS_EXIT_SUCCESS = 0;

        public static final int AGENT_STATUS_FAIL = -1;

        public static final int INIT_FAIL = 1008;
    }
}
