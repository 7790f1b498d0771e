// Stand-in for Fresco (com.facebook.drawee): a ControllerListener that ignores every callback.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public class BaseControllerListener<INFO> implements ControllerListener<INFO> {

    @Override
    public void onIntermediateImageSet(String id, INFO imageInfo) {
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }
}
