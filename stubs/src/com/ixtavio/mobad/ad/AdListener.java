// Stand-in for the ad framework (com.ixtavio.mobad.ad): the calls every ad listener gets.
package com.ixtavio.mobad.ad;

public interface AdListener {

    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
