// Stand-in for OPPO's game-center SDK (com.nearme.game.sdk): the result callback of GameCenterSDK calls.
package com.nearme.game.sdk.callback;

public interface ApiCallback {

    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
