/*
 * A ScaleGestureDetector subclass that adds nothing: its single constructor passes the context and
 * listener to the platform class.
 */
package com.lorrarex.walsworth.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

public class FolioViewScaleGestureDetector extends ScaleGestureDetector {
    public FolioViewScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }
}
