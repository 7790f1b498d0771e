// Stand-in for Pangle (com.bytedance.sdk.openadsdk): a self-render feed ad whose texts and image address come from
// its slot. Once registered, the container reports show when attached and the click views report clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd extends StandInAd implements TTNativeAd {

    private final String name;

    TTFeedAd(String name) {
        this.name = name;
    }

    public String getTitle() {
        return "Ad " + name;
    }

    public String getDescription() {
        return "About ad " + name;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("https://ads.pangle.example/image/" + name + ".png"));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        whenAttached(container, () -> listener.onAdShow(this));
    }
}
