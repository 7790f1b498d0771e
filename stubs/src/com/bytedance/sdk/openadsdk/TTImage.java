// Stand-in for Pangle (com.bytedance.sdk.openadsdk): an image of a feed ad.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
