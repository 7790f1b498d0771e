// Stand-in for the ad framework (com.ixtavio.mobad.ad): the result of an ad network's initSdk.
package com.ixtavio.mobad.ad;

public interface InitListener {

    void onSuccess();

    void onFailed(String msg);
}
