/*
 * Names of UI resources as string constants, grouped in nested classes by kind: layouts, view ids
 * and a style. The values are resource names, not numeric ids.
 */
package com.zk.chameleon.res;

public class UIName {
    public final static class layout {

        public final static String zk_dialog_pay_quit = "zk_dialog_pay_quit";
        public final static String zk_dialog_loading = "zk_dialog_loading";


        public final static String zk_core_toast = "zk_core_toast";//通用提示框
    }

    public final static class id {

        /**
         * The field name and its string value differ. The value is what a name lookup uses.
         */
        public final static String dalan_tv_message = "zk_res2_tv_message";

        public final static String dalan_btn_pay_cancel = "dalan_btn_pay_cancel";
        public final static String dalan_btn_pay_continue = "dalan_btn_pay_continue";

        public final static String zk_pb_loading_progress_bar = "zk_pb_loading_progress_bar";
        public final static String zk_tv_loading_remind = "zk_tv_loading_remind";
        public final static String zk_ll_loading_dialog = "zk_ll_loading_dialog";
    }

    public final static class drawable {

    }

    public final static class anim {

    }
    public final static class style {
        /**
         * Holds the same text as layout.zk_dialog_loading; a name lookup matches it within the
         * style kind.
         */
        public final static String zk_load_dialog = "zk_dialog_loading";
    }
}
