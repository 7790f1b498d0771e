// Stand-in for OPPO's game-center SDK (com.nearme.game.sdk): the token and ssoid sent to doGetUserInfo.
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {

    private final String token;
    private final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }

    public String getToken() {
        return token;
    }

    public String getSsoid() {
        return ssoid;
    }
}
