// Stand-in for Fresco (com.facebook.drawee): an ImageView that shows a data:image/...;base64,<b64> URI decoded with
// BitmapFactory, then reports the size to the controller listener (onFailure when the URI cannot be decoded).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy();
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setController(DraweeController draweeController) {
        this.controller = draweeController;
        if (!(draweeController instanceof PipelineDraweeController)) {
            return;
        }
        PipelineDraweeController pipeline = (PipelineDraweeController) draweeController;
        String id = pipeline.getId();
        ControllerListener<? super ImageInfo> listener = pipeline.getControllerListener();
        final Bitmap bitmap;
        try {
            bitmap = decode(pipeline.getUri() == null ? null : pipeline.getUri().toString());
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onFailure(id, e);
            }
            return;
        }
        setImageBitmap(bitmap);
        if (listener != null) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            listener.onFinalImageSet(id, new ImageInfo() {
                @Override
                public int getWidth() {
                    return width;
                }

                @Override
                public int getHeight() {
                    return height;
                }
            }, null);
        }
    }

    private static Bitmap decode(String uri) {
        if (uri == null || !uri.startsWith("data:image/")) {
            throw new IllegalArgumentException("not a data:image URI: " + uri);
        }
        int comma = uri.indexOf(',');
        if (comma < 0 || !uri.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("not a base64 data URI");
        }
        byte[] bytes = Base64.decode(uri.substring(comma + 1), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("image data cannot be decoded");
        }
        return bitmap;
    }
}
