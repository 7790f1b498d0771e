// Stand-in for Fresco (com.facebook.drawee): the controller handed to SimpleDraweeView.setController.
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
