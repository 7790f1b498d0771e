// Stand-in for Pangle (com.bytedance.sdk.openadsdk): what one ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private int imageWidth;
    private int imageHeight;
    private float expressWidth;
    private float expressHeight;
    private int adCount = 1;

    public String getCodeId() {
        return codeId;
    }

    int getAdCount() {
        return adCount;
    }

    float getExpressWidth() {
        return expressWidth > 0 ? expressWidth : imageWidth;
    }

    float getExpressHeight() {
        return expressHeight > 0 ? expressHeight : imageHeight;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
