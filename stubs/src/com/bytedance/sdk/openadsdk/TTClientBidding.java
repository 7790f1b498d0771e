// Stand-in for Pangle (com.bytedance.sdk.openadsdk): the app tells an ad whether it won the app's own bidding.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {

    void win(Double price);

    void loss(Double price, String reason, String winBidder);
}
