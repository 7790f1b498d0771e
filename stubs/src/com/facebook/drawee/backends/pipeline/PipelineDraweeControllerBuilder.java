// Stand-in for Fresco (com.facebook.drawee): collects the image URI and listener for a SimpleDraweeView.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class PipelineDraweeControllerBuilder {

    private static final AtomicInteger nextId = new AtomicInteger();

    private ControllerListener<? super ImageInfo> controllerListener;
    private boolean autoPlayAnimations;
    private Uri uri;

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
        this.controllerListener = listener;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        this.autoPlayAnimations = autoPlay;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public DraweeController build() {
        return new PipelineDraweeController(String.valueOf(nextId.getAndIncrement()), uri, controllerListener,
                autoPlayAnimations);
    }
}
