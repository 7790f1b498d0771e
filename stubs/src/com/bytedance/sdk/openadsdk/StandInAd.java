// Stand-in for Pangle (com.bytedance.sdk.openadsdk): what every ad of the stand-in shares - its price under "price"
// in the media extra info (an Integer, as the SDK hands it), the bidding results it is told (kept in
// TTAdManager.biddings), and the "shown when attached" rule for its views.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

abstract class StandInAd implements TTClientBidding {

    private final int price = TTAdManager.price;

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    @Override
    public void win(Double price) {
        TTAdManager.biddings.add("win(" + price + ")");
    }

    @Override
    public void loss(Double price, String reason, String winBidder) {
        TTAdManager.biddings.add("loss(" + price + "," + reason + "," + winBidder + ")");
    }

    /** Runs onShow once the view is on a window (now if it is already). */
    static void whenAttached(final View view, final Runnable onShow) {
        if (view.isAttachedToWindow()) {
            onShow.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
