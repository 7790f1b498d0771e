// Stand-in for Fresco (com.facebook.drawee): the view's drawable hierarchy (nothing in it is used).
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
}
