// Stand-in for Fresco (com.facebook.drawee): image load callbacks of a controller.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {

    void onIntermediateImageSet(String id, INFO imageInfo);

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
