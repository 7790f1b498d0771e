// Stand-in for Fresco (com.facebook.drawee): what the builder made, read by SimpleDraweeView.setController.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class PipelineDraweeController implements DraweeController {

    private final String id;
    private final Uri uri;
    private final ControllerListener<? super ImageInfo> controllerListener;
    private final boolean autoPlayAnimations;

    PipelineDraweeController(String id, Uri uri, ControllerListener<? super ImageInfo> controllerListener,
                             boolean autoPlayAnimations) {
        this.id = id;
        this.uri = uri;
        this.controllerListener = controllerListener;
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public ControllerListener<? super ImageInfo> getControllerListener() {
        return controllerListener;
    }

}
