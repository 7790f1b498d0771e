// Stand-in for the ad framework (com.ixtavio.mobad.ad): the message for an error code.
package com.ixtavio.mobad.ad;

public final class AdError {

    private AdError() {
    }

    public static String getMessage(int code) {
        return code == -1 ? "no ad" : "error " + code;
    }
}
