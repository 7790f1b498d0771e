package com.zk.xg.oppo;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static final int zk_pay_fx_color = 0x7f0400c5;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int zk_fx_common_root_shape = 0x7f0601cd;

        public static final int zk_fx_pa_webview_root_shape = 0x7f0601ce;
    }

    public static final class id {
        private id() {
        }

        public static final int ad_test = 0x7f07001b;

    }

    public static final class layout {

        private layout() {
        }

        public static final int activity_zktest = 0x7f09001c;
    }

    public static final class string {

        private string() {
        }

        public static final int ZK_CHANNEL_APPID = 0x7f0c0000;
    }

}
