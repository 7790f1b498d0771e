// Stand-in for the Jysl host framework (com.obnetia.framework): the signed-in user's id, shared by the plug-ins.
package com.obnetia.framework;

public class PrileLorConfig {
    public static String sNewUid;
}
