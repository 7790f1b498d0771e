/*
 * Holds resource names as string constants grouped by resource type; only the id group defines
 * entries, and the other groups are empty.
 */
package com.zk.chameleon.channel.res;

public class UIName {

    public static final class layout {
    }

    public static final class drawable {
    }

    public static final class anim {
    }

    public static final class id {
        public static final String dalan_uc_transparent = "dalan_uc_transparent";
        public static final String zk_new_main_wv_protocol = "zk_new_main_wv_protocol";
    }

    public static final class style {
    }

    public static final class string {
    }
}
