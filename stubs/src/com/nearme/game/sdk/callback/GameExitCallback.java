// Stand-in for OPPO's game-center SDK (com.nearme.game.sdk): the callback of GameCenterSDK.onExit.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {

    void exitGame();
}
