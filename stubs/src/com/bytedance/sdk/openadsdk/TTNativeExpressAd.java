// Stand-in for Pangle (com.bytedance.sdk.openadsdk): an express (SDK-drawn) banner. render() succeeds at the slot's
// size; its view reports show when attached and click when clicked; its one child is the "not interested" button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd extends StandInAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdSlot slot;
    private final FrameLayout expressView;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        expressView = new FrameLayout(context);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 1);
            }
        });
        View dislike = new View(context);
        dislike.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "not interested", false);
            }
        });
        expressView.addView(dislike);
        whenAttached(expressView, () -> {
            if (listener != null) {
                listener.onAdShow(expressView, 1);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        listener.onRenderSuccess(expressView, slot.getExpressWidth(), slot.getExpressHeight());
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}
